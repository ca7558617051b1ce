/*
 * Full-screen main menu. paint draws the background image, an arrow beside the selected row and
 * the best score as digit images, and keyPressed moves the selection or acts on it and then
 * repaints. The selection is held as the arrow's y, one of six rows 21 px apart from 68 to 173.
 * Selecting a row hands a choice name to the midlet or quits.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuCanvas extends Canvas {

    private int state;
    private int counter = 0;
    boolean active;
    int option;
    Image backgroundImage;
    /**
     * keyPressed compares this by exact value, so it must stay on the 68, 89, 110, 131, 152, 173
     * grid.
     */
    private int cursorY;
    private int cursorIndex;
    GameMIDlet midlet;
    Image arrowImage;

    public MenuCanvas(GameMIDlet midlet) {
        state = 0;
        active = true;
        cursorIndex = 0;
        option = 0;
        this.midlet = midlet;
        cursorY = 0;
        try {
            arrowImage = Image.createImage("/arrow.png");
            backgroundImage = Image.createImage("/bg11");
        } catch (Exception exception) {
            midlet.ErrorQuit("Error3903:" + exception);
        }
        cursorY = 68;
        Font.getDefaultFont();
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();

        g.setColor(0x208FFF);
        g.fillRect(0, 0, w, h);

        g.drawImage(backgroundImage, 0, 0, 0);

        // The arrow sits at x 22, 6 px above the cursor row.
        g.drawImage(arrowImage, 22, cursorY - 6, 0);

        String scoreStr = "" + midlet.bestScore;
        Image[] scoreImgs = FontGlyphs.toImages(scoreStr);

        for (int i = 0; i < scoreImgs.length; i++) {
            // Score digits sit 7 px apart.
            g.drawImage(scoreImgs[i], 96 + i * 7, 192, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected final void keyPressed(int keyCode) {
        int key = getGameAction(keyCode);

        getKeyName(keyCode);

        // Game actions 1 and 6 are Canvas.UP and Canvas.DOWN; moving up from row 68 wraps to 173,
        // and moving down from 173 wraps to 68.
        if (key == 1) {
            if (cursorY == 68) {
                cursorY = 173;
                cursorIndex = 4;
            } else {
                cursorY -= 21;
                cursorIndex--;
            }
        } else if (key == 6) {
            if (cursorY == 173) {
                cursorY = 68;
                cursorIndex = 0;
            } else {
                cursorY += 21;
                cursorIndex++;
            }
        }
        else if (keyCode == 53 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
            active = false;
            if (cursorY == 173) {
                midlet.stage.setVolume(GameMIDlet.volume);
                midlet.quitApp();
            } else {
                // map the cursor row to a menu action
                String choice = "";
                if (cursorY == 68) {
                    choice = "start";
                } else if (cursorY == 89) {
                    choice = "load";
                } else if (cursorY == 110) {
                    choice = "options";
                } else if (cursorY == 131) {
                    choice = "help";
                } else if (cursorY == 152) {
                    choice = "about";
                } else if (cursorY == 173) {
                    choice = "quit";
                }
                midlet.next(choice);
            }
        } else if (keyCode == -7) {
            active = false;
            midlet.stage.setVolume(GameMIDlet.volume);
            midlet.quitApp();
        }
        repaint();
    }
}
