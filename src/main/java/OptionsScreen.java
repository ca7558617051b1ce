/*
 * Lets the player set GameMIDlet.volume with left and right, showing the value as glyph images
 * over the options image. Confirming with the -7 soft key or 1 stores the value as decimal text in
 * record 1 of the s_extreme store, then calls setMain_Options.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class OptionsScreen extends Canvas {

    Image optionsImage;
    GameMIDlet midlet;
    Font font;

    /**
     * Creates the options screen
     */
    OptionsScreen(GameMIDlet game) {
        midlet = game;
        font = Font.getDefaultFont();
        try {
            optionsImage = Image.createImage(this.getClass().getResourceAsStream("/options.png"));
        } catch (Exception e) {
        }
        setFullScreenMode(true);
    }

    /**
     * Options screen paint method
     */
    public void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.drawImage(optionsImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        String maxScoreTxt = new Integer(GameMIDlet.volume).toString();
        int width = maxScoreTxt.length() * 6;
        Image[] number = FontGlyphs.toImages(maxScoreTxt);
        for (int index = 0; index < number.length; index++) {
            // The volume digits start at x 79, y 125, 7 pixels apart, so 100 covers three glyph
            // positions.
            g.drawImage(number[index], 79 + index * 7, 125, Graphics.LEFT | Graphics.TOP);
        }

        g.setColor(255, 162, 1);
        g.drawString("Ok", this.getWidth() - font.stringWidth("Ok"), this.getHeight() - font.getHeight(), Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Key press events
     */
    protected void keyPressed(int keycode) {
        this.getKeyName(keycode);
        // -7 is the soft key that confirms
        if ((keycode == -7) || (keycode == Canvas.KEY_NUM1)) {
            try {
                String str = new Integer(GameMIDlet.volume).toString();
                byte[] data = str.getBytes();
                // RecordStore.setRecord needs record 1 to already exist. Otherwise the exception
                // is printed and the screen change below still happens.
                RecordStore rs = RecordStore.openRecordStore("s_extreme", true);
                // record 1 holds the volume
                rs.setRecord(1, data, 0, data.length);
                rs.closeRecordStore();
            } catch (Exception e) {
                System.out.println("rmsExcep:" + e);
            }
            // After confirming, the key is still checked as left or right below.
            midlet.setMain_Options();
        }
        int code = this.getGameAction(keycode);
        if (code == Canvas.RIGHT) {
            // Volume moves in steps of 10 and stops only at exactly 100 or 0, so it stays within 0
            // to 100 only when it starts as a multiple of 10 in that range.
            if (GameMIDlet.volume != 100) {
                GameMIDlet.volume += 10;
            }
            repaint();
        } else if (code == Canvas.LEFT) {
            if (GameMIDlet.volume != 0) {
                GameMIDlet.volume -= 10;
            }
            repaint();
        }
    }
}
