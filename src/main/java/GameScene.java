/*
 * Keeps the scene's sprites in one list, moves them, resolves collisions between them by each
 * sprite's depth value, paints them, and plays MIDI music on a separate thread. Every collision
 * rule pairs a depth-99 sprite with another depth and leaves the reaction to SpriteUtil. playMusic
 * starts a thread that executes run, and stopMusic joins that thread before closing the player.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class GameScene implements Runnable {
    GameScreen canvas;

    private String midiName;

    private Thread playerThread;

    private Player player;

    private int loopCount;

    /**
     * Last level passed to playMusic or stopMusic. A value of 0 makes both return at once, and
     * showError reuses it.
     */
    private int volume;

    private GameState state;

	int framesPerSecond;
    
    int width;

    int height;
    Vector sprites;

    GameScene() {
    }

    /**
     * Size is fixed at 176 by 208 and not read from the canvas, so the y threshold in
     * updateSprites is always 108 (208 - 100).
     */
    GameScene(GameScreen gc, boolean clearBackground) {
        try {
            canvas = gc;
            width = 176;
            height = 208;
            state = new GameState();
            sprites = new Vector();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Stops music first, then paints the message on a white screen at half the canvas height,
     * repaints, and hands the message to the midlet's ErrorQuit.
     */
    final void showError(String message) {
        stopMusic(volume);
        GameScreen.screenGraphics.setColor(255, 255, 255);
        GameScreen.screenGraphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        GameScreen.screenGraphics.setColor(0, 0, 0);
        GameScreen.screenGraphics.drawString(message, 0, canvas.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        canvas.repaint();
        GameScreen.midlet.ErrorQuit(message);
    }

    final void addSprite(Sprite s) {
        if (s != null)
            sprites.addElement(s);
    }

    final void paintSprites(Graphics g) {
        Sprite s;
        for (int i = 0; i < sprites.size(); i++) {
            s = ((Sprite) sprites.elementAt(i));
            s.draw(g, s.getBounds().x, s.getBounds().y);
        }
    }

    final void updateSprites() {
        Sprite s, s2;
        Rect b;
        int i, j;
        boolean hit = false;
        for (i = 0; i < sprites.size(); i++) {
            s = (Sprite) sprites.elementAt(i);
            b = new Rect(s.bounds); // bounds before the update, handed to setBounds

            // Removing at i shifts the next sprite down into slot i, so i is stepped back to avoid
            // skipping it.
            if (s.update() == 1002) {
                sprites.removeElementAt(i);
                i--;
                continue;
            }
            hit = false;
            // Depth 100 sprites never start a check, though others can still hit them as s2. s is
            // tested after its own update, against sprites earlier in the list that have already
            // moved this frame and later ones that have not.
            if (s.depth != 100)
                for (j = 0; j != sprites.size(); j++) {
                    s2 = (Sprite) sprites.elementAt(j);
                    // The scan stops at the first colliding sprite in list order even when that
                    // pair matches no rule, so a second overlap in the same frame is not seen.
                    if (s != s2 && s.collidesWith(s2)) {
                        // the sprite of type 99 is passed first where both are passed
                        if (s2.depth == 99 && s.depth == 121 || s2.depth == 121 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.changeLane(s2, s) : SpriteUtil.changeLane(s, s2);
                        } else if (s2.depth == 99 && s.depth == 123 || s2.depth == 123 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.updateCar(s2) : SpriteUtil.updateCar(s);
                        } else if (s2.depth == 99 && s.depth == 124 || s2.depth == 124 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.changeLane(s2, s) : SpriteUtil.changeLane(s, s2);
                        } else if (s2.depth == 99 && s.depth == 130 || s2.depth == 130 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.collect(s) : SpriteUtil.collect(s2);
                        } else if (s2.depth == 99 && s.depth == 133 || s2.depth == 133 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.changeLane(s2, s) : SpriteUtil.changeLane(s, s2);
                        } else if (s2.depth == 99 && s.depth == 134 || s2.depth == 134 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.changeLane(s2, s) : SpriteUtil.changeLane(s, s2);
                        } else if (s2.depth == 99 && s.depth == 122 || s2.depth == 122 && s.depth == 99) {
                            hit = s2.depth == 99 ? SpriteUtil.explodeCar(s2) : SpriteUtil.explodeCar(s);
                        } else if (s2.depth == 99 && s.depth == 125 || s2.depth == 125 && s.depth == 99) {
                            hit = SpriteUtil.advanceStage();
                        } else {
                            hit = false;
                        }
                        break;
                    }
                }
            // Only s receives setBounds; the other sprite of the pair is not told here.
            if (hit) {
                // A true result from the handler puts s back where it was before update, which
                // undoes its move for this frame.
                s.setBounds(b);
            }
            // Past y 108, a depth 133 sprite turns to x speed -2 and a depth 134 sprite to +2,
            // keeping their y speed. A sprite at y 120 turns; one at y 108 does not.
            if ((s.depth == 133)
                    && (s.getBounds().y > (height - 100))) {
                s.setVelocity(-2, s.getVelocity().second);
            }
            if ((s.depth == 134)
                    && (s.getBounds().y > (height - 100))) {
                s.setVelocity(2, s.getVelocity().second);
            }
        }
    }

    /**
     * Returns true if any sprite whose depth is outside the 13 listed values contains the point.
     * An empty list gives false.
     */
    final boolean collidesAt(int x, int y) {
        Sprite sp;
        for (int z = 0; z != sprites.size(); z++) {
            sp = (Sprite) sprites.elementAt(z);
            if (sp.depth != 121 && sp.depth != 123
                    && sp.depth != 126
                    && sp.depth != 127
                    && sp.depth != 131
                    && sp.depth != 132
                    && sp.depth != 128
                    && sp.depth != 129
                    && sp.depth != 130
                    && sp.depth != 133 && sp.depth != 134
                    && sp.depth != 122 && sp.depth != 124) {
                if (sp.contains(x, y))
                    return true;
            }
        }
        return false;
    }

    final void playMusic(String midi, int repeat, int volume) {
        this.volume = volume;
        // Volume 0 starts no thread, and stopMusic called with 0 likewise does nothing.
        if (volume == 0)
            return;
        midiName = midi;
        loopCount = repeat;
        playerThread = new Thread(this);
        playerThread.start();
    }

    public final void run() {
        try {
            player = Manager.createPlayer(this.getClass()
                    .getResourceAsStream("/audio/" + midiName), "audio/midi");
            // The loop count is set before realize and start. Any failure is printed, and the
            // thread ends with player left as it was.
            player.setLoopCount(loopCount);
            player.realize();
            VolumeControl vc;
            if ((vc = (VolumeControl) player
                    .getControl("VolumeControl")) != null) {
                vc.setLevel(volume);
            }
            player.start();
        } catch (Exception ex) {
            System.out.println("Code:55a8");
            return;
        }
    }

    final void stopMusic(int volume) {
        this.volume = volume;
        if (volume == 0)
            return;
        // If no thread was ever started or no player was made, the resulting exception is
        // swallowed and nothing is stopped.
        try {
            // Waits for a player that playMusic is still making, so that it is the one stopped.
            playerThread.join();
            player.stop();
            player.close();
        } catch (Exception e2) {
            return;
        }
    }
}
