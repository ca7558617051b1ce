/*
 * Full-screen credits screen. paint fills white, draws two orange text lines and overlays the
 * "/aboutstr" image if it loaded. "Back" is drawn as glyph images at the bottom right. The right
 * soft key (-7), the 1 key or a tap in the bottom-right corner returns through
 * midlet.setMain_about.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AboutCanvas extends Canvas {
    GameMIDlet midlet;
    Font font;
    Image aboutImage;
    AboutCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
      
        // If the image fails to load, the error is swallowed and aboutImage stays null, which
        // paint checks before drawing.
        try{
            aboutImage=Image.createImage(getClass().getResourceAsStream("/aboutstr"));
        }catch(Exception e){
      
        }
            font=Font.getDefaultFont();
         setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
       
        g.setColor(255,255,255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255,162,1);
        g.drawString("Developed by",5,5,Graphics.TOP|Graphics.LEFT);
        g.drawString("Jordan Avery",5,7+font.getHeight(),Graphics.TOP|Graphics.LEFT);
        if(aboutImage!=null)
            g.drawImage(aboutImage,0,0,Graphics.TOP|Graphics.LEFT);
        
            Image sub[]=FontSheet.toGlyphs("Back");
            for (int i = 0; i < sub.length; i++) {
                // Glyphs advance 14 px from x = 300, so the letters of "Back" start at x 300, 314,
                // 328 and 342, the area pointerPressed tests with x >= 300.
                g.drawImage(sub[i], 300 + i*14, getHeight()-25, Graphics.TOP | Graphics.LEFT);
            }

    }

    protected final void keyPressed(int keyCode) {
        String keyname=getKeyName(keyCode);
         if(keyCode==-7 || keyCode==KEY_NUM1 ){
            midlet.setMain_about();
         }
    }

    protected final void pointerPressed(int x, int y) {
        if(x>=300 && y>=615 ){
            midlet.setMain_about();
        }
    }
}
