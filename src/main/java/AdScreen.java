/*
 * Shows a full-screen ad page with a centred "Advertisement" header, the image in
 * GameMIDlet.adImage, and "Skip" and "Go" labels in the bottom corners. Skip returns to the main
 * menu through setMain_canvas. Go passes adUrl to platformRequest and quits the app when that call
 * returns true. The first accepted input sets skipping, which blocks all later input and adds a
 * "Please wait..." line to paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AdScreen extends Canvas {


    private GameMIDlet midlet;
    private Font font;
    /**
     * Once this is true, keyPressed returns at once, so a second key or tap cannot start another
     * menu switch or URL request.
     */
    private boolean skipping = false;

    AdScreen(GameMIDlet me, GameCanvas gameCanvas, Game game) {

        this.midlet=me;

        try {
            Image.createImage(getClass().getResourceAsStream("/infoText1.png"));
        } catch (Exception e) {
            System.out.println("gover error:093n" + e);
        }
        font = Font.getDefaultFont();
        setFullScreenMode(true);
    }



    public final void paint(Graphics g) {
        if (midlet.adUrl.equals("noAd")) {
            // no ad available: leave the screen right away, as Skip does
            keyPressed(-5);
        }
        g.setColor(0x00, 0x00, 0x00);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xff, 0xff, 0xff);
        int x;
        x = getWidth() / 2 - font.stringWidth("Advertisement") / 2;
        g.drawString("Advertisement", x, 2, 0);


        if (midlet.adImage != null) {

            // The image is centred on the screen, and pointerPressed repeats this arithmetic for
            // its hit test, so both must change together.
            g.drawImage(midlet.adImage, getWidth() / 2 - midlet.adImage.getWidth() / 2, getHeight() / 2 - midlet.adImage.getHeight() / 2, 0);
        }


        if (skipping) {
            x = 0;
            // Glyphs start 5 pixels in from the left and 30 pixels above the bottom, and each one
            // sits one pixel past the previous glyph's width.
            Image img[] = FontSheet.toGlyphs("Please wait...");
            for (int i = 0; i < img.length; i++) {
                g.drawImage(img[i], x + 5, getHeight() - 30, 0);
                x += img[i].getWidth();
                x++;
            }
        }


        g.setColor(0xff, 0xff, 0xff);
        g.drawString("Skip", 3, getHeight() - font.getHeight() - 3, 0);
        g.drawString("Go", getWidth() - font.stringWidth("Go") - 2, getHeight() - font.getHeight() - 3, 0);
    }



    protected final void keyPressed(final int keyCode) {
        if (skipping)
            return;

        if (keyCode == Canvas.KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode==-10) {
            skipping = true;
            repaint();
            // serviceRepaints forces the "Please wait..." frame onto the screen before
            // setMain_canvas releases the game screen and builds the menu.
            serviceRepaints();

            midlet.setMain_canvas();
        } else if (keyCode == -7 || keyCode == Canvas.KEY_NUM1) {
            skipping = true;
            repaint();
            serviceRepaints();
            try {
				// platformRequest returns true when the MIDlet must exit before the platform can
				// open the URL, so the app quits in that case; otherwise control goes on to the
				// menu.
				if(midlet.platformRequest(midlet.adUrl)) {
					midlet.quitMyApp();
				}
            } catch (Exception e) {}
            midlet.setMain_canvas();
        }
    }

    public final void pointerPressed(int x, int y) {

        if (midlet.adImage != null && !midlet.adUrl.equals("noAd")) {
            boolean insideImage_x = false;
            boolean insideImage_y = false;

            // Edges count as inside, so a 240-wide screen with a 100-wide image accepts taps with
            // x from 70 to 170.
            if (x >= getWidth() / 2 - midlet.adImage.getWidth() / 2 && x <= getWidth() / 2 - midlet.adImage.getWidth() / 2 + midlet.adImage.getWidth()) {
                insideImage_x = true;
            }
            if (y >= getHeight() / 2 - midlet.adImage.getHeight() / 2 && y <= getHeight() / 2 - midlet.adImage.getHeight() / 2 + midlet.adImage.getHeight()) {
                insideImage_y = true;
            }

            if (insideImage_x && insideImage_y) {
                try {
					if(midlet.platformRequest(midlet.adUrl)) {
						midlet.quitMyApp();
					}					
                } catch (Exception e) {}
                // skipping is now true, so the corner checks below still run, but keyPressed
                // returns without doing anything.
                skipping = true;

                midlet.setMain_canvas();
            }
        }

        // bottom-left corner acts as "Skip", bottom-right as "Go"
        if (x <= (getWidth() << 1) / 10 && y >= (getHeight() << 3) / 10) {
            // On a 240 by 320 screen, Skip takes taps with x up to 48 and y at least 256, and Go
            // takes taps with x from 192 and the same y.
            keyPressed(Canvas.KEY_NUM5);
        } else if (x >= (getWidth() << 3) / 10 && y >= (getHeight() << 3) / 10) {
            keyPressed(-7);
        }

    }
}
