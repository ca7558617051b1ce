/*
 * Startup prompt asking whether to turn sound on. paint centers the "/company" image and draws
 * "activate sound?" above a "yes" at the bottom left and a "no" at the bottom right, all from
 * glyph images. The select keys or a bottom-left tap call midlet.Go(true); the right soft key, the
 * 1 key or a bottom-right tap call midlet.Go(false).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundCanvas extends Canvas {

    Image companyImage;
    GameMIDlet midlet;

    SoundCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        try {
            Font.getDefaultFont();
            companyImage=Image.createImage(getClass().getResourceAsStream("/company"));
        } catch (Exception e) { }
        setFullScreenMode(true);
    }
    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(companyImage,getWidth()/2-companyImage.getWidth()/2-7,getHeight()/2-companyImage.getHeight()/2,Graphics.TOP|Graphics.LEFT);
        String disable="activate sound?";
        Image sub[]=FontSheet.toGlyphs(disable);
        // Width is estimated at 12 px per character, though glyphs advance 14 px. For 15
        // characters the estimate is 180 px, so the text starts at getWidth()/2 - 100.
        int disablestrWidth = disable.length() *12;

            for (int i = 0; i < sub.length; i++) {
                g.drawImage(sub[i], getWidth()/2 - disablestrWidth/ 2 -10 + i*14, getHeight()-60, Graphics.TOP | Graphics.LEFT);
            }

            Image sub1[]=FontSheet.toGlyphs("yes");
            String str=new String("yes");
            disablestrWidth = str.length() *12;
            for(int i=0;i<sub1.length;i++){
                g.drawImage(sub1[i],4+ i*14, getHeight()-24, Graphics.TOP | Graphics.LEFT);
            }

            Image sub2[]=FontSheet.toGlyphs("no");
            String stre=new String("no");
            // For "no", 2 * 12 = 24, so the first glyph starts at getWidth() - 28.
            disablestrWidth = stre.length() *12;
            for(int i=0;i<sub2.length;i++){
                g.drawImage(sub2[i],getWidth()-disablestrWidth-4+ i*14, getHeight()-24, Graphics.TOP | Graphics.LEFT);
            }

    }

    protected final void keyPressed(int keyCode) {
        String keyname=getKeyName(keyCode);
         if(keyCode==KEY_NUM5 || keyCode==-5|| keyCode==-6 ||
                 keyCode==-10  ){
          
            midlet.Go(true);
            System.out.println("sound enabled");
         }else if(keyCode==-7 || keyCode==KEY_NUM1){
             midlet.Go(false);
             System.out.println("sound disabled");
         }
    }

    protected final void pointerPressed(int x, int y) {
        // Taps reuse keyPressed with raw codes: -5 counts as a select key (yes) and -7 as no.
        if(x<=60 && y>=615 ){
            keyPressed(-5);
        }else if(x>=300 && y>=615 ){
            keyPressed(-7);
        }
    }

}
