/*
 * Shows the options picture with the current volume and an Ok label, and changes GameMIDlet.volume
 * with the left and right actions or the plus and minus tap boxes. On -7 or key 1 it writes the
 * volume as decimal text to record 1 of the "s_extreme" store and hands control back through
 * setMain_Options.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Volume screen; GameMIDlet.volume runs 0 to 100 in steps of 10.
 */
final class OptionsCanvas extends Canvas
{
    GameMIDlet midlet;
    Image optionsImage;

    OptionsCanvas(final GameMIDlet midlet) {
        this.midlet = midlet;
        Font.getDefaultFont();
        try {
            // A load failure is swallowed, leaving optionsImage null.
            this.optionsImage = Image.createImage(this.getClass().getResourceAsStream("/options.png"));
        }
        catch (Exception ex) {
        }
        this.setFullScreenMode(true);
    }
    
    public final void paint(final Graphics graphics) {
        graphics.setColor(0,0,0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.drawImage(this.optionsImage, 0, 0, 0);
        // The volume is drawn as decimal digits from x 161 at y 350, 14 pixels apart; e.g. 100
        // puts its glyphs at x 161, 175 and 189.
        final String string = new Integer(GameMIDlet.volume).toString();
        final Image[] toGlyphs = FontSheet.toGlyphs(string);
        final int n2 = 161;
        final int n3 = 350;
        int n4 = 0;
        int n5 = 0;
        for (int i = 0; i < toGlyphs.length; ++i) {
            n4 = n2 + i * 14;
            n5 = n3;
            graphics.drawImage(toGlyphs[i], n4, n5, Graphics.TOP | Graphics.LEFT);
        }
        final Image[] toGlyphs2 = FontSheet.toGlyphs("Ok");
        for (int j = 0; j < toGlyphs2.length; ++j) {
            n4 = 300 + j * 14;
            n5 = this.getHeight() - 25;
            graphics.drawImage(toGlyphs2[j], n4, n5, Graphics.TOP | Graphics.LEFT);
        }
    }
 
    protected final void keyPressed(final int ikeyCode) {
        this.getKeyName(ikeyCode);
        // setRecord needs record 1 to exist already; a failure is only logged and the screen still
        // returns. The direction checks below still run for this key.
        if (ikeyCode == -7 || ikeyCode == KEY_NUM1) {
            RecordStore openRecordStore = null;
            try {
                final byte[] bytes = new Integer(GameMIDlet.volume).toString().getBytes();
                openRecordStore = RecordStore.openRecordStore("s_extreme", true);
                openRecordStore.setRecord(1, bytes, 0, bytes.length);
                openRecordStore.closeRecordStore();
            }
            catch (Exception ex) {
                System.out.println(new StringBuffer().append("rmsExcep:").append(ex).toString());
            }
            this.midlet.setMain_Options();
        }
        final int gameAction = this.getGameAction(ikeyCode);
        if (gameAction == RIGHT) {
            // The != bounds stop exactly at 100 and 0, so each press moves one step only while
            // inside the range.
            if (GameMIDlet.volume != 100) {
                GameMIDlet.volume += 10;
            }
            this.repaint();
        }
        else if (gameAction == LEFT) {
            if (GameMIDlet.volume != 0) {
                GameMIDlet.volume -= 10;
            }
            this.repaint();
        }
    }

    protected final void pointerPressed(final int x, final int y) {
       // A tap at the bottom-right reuses the Ok key path, and the two boxes at y 343 to 371
       // mirror the right and left actions; every tap's coordinates are printed.
       if(x >= 300 && y >= 615){
            this.keyPressed(-7);
        }
        else if(x >= 290 && x <= 318 && y >= 343 && y <= 371){
            if (GameMIDlet.volume != 100) {
                GameMIDlet.volume += 10;
            }
            this.repaint();
        }
        else if(x >= 39 && x <= 75 && y >= 343 && y <= 371){

            if (GameMIDlet.volume != 0) {
                GameMIDlet.volume -= 10;
            }
            this.repaint();
        }
      System.out.println(new StringBuffer().append(x).append(":").append(y).toString());
    }
}
