/*
 * Shows the "/helpstr" image full screen on black with a Back label, and hands control back to the
 * midlet through setMain_help when the -7 soft key or 1 is pressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class HelpScreen extends Canvas {

    GameMIDlet midlet;
    Image helpImage;
    Font font;

    /**
     * Creates the help screen
     */
    HelpScreen(GameMIDlet game) {
        midlet = game;
        font = Font.getDefaultFont();
        try {
            helpImage = Image.createImage(this.getClass().getResourceAsStream("/helpstr"));
        } catch (Exception e) {
        }
        setFullScreenMode(true);
    }

    /**
     * Help screen paint method
     */
    public void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(255, 162, 1);
        g.drawImage(helpImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        // "Back" is right-aligned on the bottom line, over the soft key that leaves this screen.
        g.drawString("Back", this.getWidth() - font.stringWidth("Back"), this.getHeight() - font.getHeight(), Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Key press events
     */
    protected void keyPressed(int keycode) {
        this.getKeyName(keycode);
        // -7 is the soft key that goes back
        if ((keycode == -7) || (keycode == Canvas.KEY_NUM1)) {
            midlet.setMain_help();
        }
        // All other keys are ignored and the screen stays.
        return;
    }
}
