/*
 * Full-screen help screen: paints black, draws the "/helpstr" image at the top left and "Back"
 * glyphs from x = 300 at the bottom. The right soft key, the 1 key or a bottom-right tap returns
 * through midlet.setMain_help.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class HelpCanvas extends Canvas {

    GameMIDlet midlet;
    Image helpImage;

    HelpCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        Font.getDefaultFont();
        try{
            helpImage=Image.createImage(getClass().getResourceAsStream("/helpstr"));
        }catch(Exception e){}
        setFullScreenMode(true);
    }

     public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255,162,1);
        g.drawImage(helpImage,0,0,Graphics.TOP|Graphics.LEFT);
        
        Image sub[]=FontSheet.toGlyphs("Back");
            for (int i = 0; i < sub.length; i++) {
                g.drawImage(sub[i], 300 + i*14, getHeight()-25, Graphics.TOP | Graphics.LEFT);
            }
        
    }

    protected final void keyPressed(int keyCode) {
        String keyname=getKeyName(keyCode);
         // -7 is compared as a raw key code together with KEY_NUM1, the same pair AboutCanvas
         // accepts.
         if(keyCode==-7 || keyCode==KEY_NUM1){
            midlet.setMain_help();
         }
    }

   protected final void pointerPressed(int x, int y) {
        if(x>=300 && y>=615 ){
            midlet.setMain_help();
        }
    }
}
