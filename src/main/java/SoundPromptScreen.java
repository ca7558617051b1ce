/*
 * Shows a logo and an "activate sound?" prompt with yes and no in the bottom corners, and passes
 * the player's answer to midlet.Go as true for yes or false for no.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundPromptScreen extends Canvas {

    GameMIDlet midlet;
    Image companyLogo;

    SoundPromptScreen(GameMIDlet game) {
        this.midlet = game;
        try {
            Font.getDefaultFont();
            companyLogo = Image.createImage(this.getClass().getResourceAsStream("/company"));
        } catch (Exception e) {
        }
        setFullScreenMode(true);
    }

    /**
     * Paints user interface.
     */
    public void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        // The logo is centred on the canvas, then shifted 7 pixels left.
        g.drawImage(companyLogo, this.getWidth() / 2 - companyLogo.getWidth() / 2 - 7, this.getHeight() / 2 - companyLogo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        String str = "activate sound?";
        int width = str.length() * 6;
        Image[] number = FontGlyphs.toImages(str);
        for (int index = 0; index < number.length; index++) {
            // Centring uses 6 pixels per character. "activate sound?" is 15 characters, width 90,
            // so on a 176-wide canvas the first glyph is at 88 - 45 - 5 = 38, with later glyphs 7
            // pixels apart.
            g.drawImage(number[index], this.getWidth() / 2 - width / 2 - 5 + index * 7, this.getHeight() - 30, Graphics.LEFT | Graphics.TOP);
        }

        str = "yes";
        width = str.length() * 6;
        number = FontGlyphs.toImages(str);
        for (int index = 0; index < number.length; index++) {
            // "yes" sits at the bottom-left, over the answer keys listed in keyPressed.
            g.drawImage(number[index], 2 + index * 7, this.getHeight() - 12, Graphics.LEFT | Graphics.TOP);
        }

        str = "no";
        width = str.length() * 6;
        number = FontGlyphs.toImages(str);
        for (int index = 0; index < number.length; index++) {
            // "no" has width 12, so it starts 14 pixels from the right edge, under the -7 soft
            // key.
            g.drawImage(number[index], this.getWidth() - width - 2 + index * 7, this.getHeight() - 12, Graphics.LEFT | Graphics.TOP);
        }


    }

    /**
     * Keys other than the yes and no keys are ignored, so the prompt stays up until one of them is
     * pressed.
     */
    protected void keyPressed(int keycode) {
        this.getKeyName(keycode);
        // 5 and the -5, -6 and -10 select keys answer yes; -7 and 1 answer no
        if ((keycode == Canvas.KEY_NUM5) || (keycode == -5) || (keycode == -6) || (keycode == -10)) {
            midlet.Go(true);
            System.out.println("sound enabled");
        } else if ((keycode == -7) || (keycode == Canvas.KEY_NUM1)) {
            midlet.Go(false);
            System.out.println("sound disabled");
        }


    }
}
