import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Keeps the scene's sprites, steps and draws them each frame, and plays MIDI music on its own
 * thread.
 */
final class GameScene implements Runnable {
    GameScreen canvas;

    private String midiName;

    private Thread playerThread;

    private Player player;

    private int loopCount;

    /**
     * Zero means music is off; playMusic and stopMusic then return at once.
     */
    private int volume;

    private GameState errorHandler;

	int frameCount;
    
    int width;

    int height;
    Vector sprites;

    GameScene() {
    }

    GameScene(GameScreen gc, boolean clearBackground) {
        try {
            canvas = gc;
            // Scene size is fixed at 176 by 208, whatever the canvas reports; updateSprites
            // measures against this height.
            width = 176;
            height = 208;
            errorHandler = new GameState();
            sprites = new Vector();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Stops music, paints the message in black on a white screen at half canvas height, then
     * passes it to ErrorQuit.
     */
    final void showError(String message) {
        stopMusic(volume);
        GameScreen.graphics.setColor(255, 255, 255);
        GameScreen.graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        GameScreen.graphics.setColor(0, 0, 0);
        // Anchor 20 is TOP | LEFT.
        GameScreen.graphics.drawString(message, 0, canvas.getHeight() / 2, 20);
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
            s.draw(g, s.getPosition().x, s.getPosition().y);
        }
    }

    final void updateSprites() {
        Sprite s, s2;
        Bounds b;
        int i, j;
        boolean hit = false;
        // A sprite whose update returns 1002 is removed, and i steps back so the element shifted
        // into slot i is not skipped.
        for (i = 0; i < sprites.size(); i++) {
            s = (Sprite) sprites.elementAt(i);
            b = new Bounds(s.position); // bounds before the update, handed to handleHit

            if (s.update() == 1002) {
                sprites.removeElementAt(i);
                i--;
                continue;
            }
            hit = false;
            // Type 100 sprites still update but never test for collisions.
            if (s.type != 100)
                for (j = 0; j != sprites.size(); j++) {
                    s2 = (Sprite) sprites.elementAt(j);
                    if (s != s2 && s.collidesWith(s2)) {
                        // the sprite of type 99 is passed first where both are passed
                        if (s2.type == 99 && s.type == 121 || s2.type == 121 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.collidePair(s2, s) : SpriteUtil.collidePair(s, s2);
                        } else if (s2.type == 99 && s.type == 123 || s2.type == 123 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.playerTouch(s2) : SpriteUtil.playerTouch(s);
                        } else if (s2.type == 99 && s.type == 124 || s2.type == 124 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.collidePair(s2, s) : SpriteUtil.collidePair(s, s2);
                        } else if (s2.type == 99 && s.type == 130 || s2.type == 130 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.otherTouch(s) : SpriteUtil.otherTouch(s2);
                        } else if (s2.type == 99 && s.type == 133 || s2.type == 133 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.collidePair(s2, s) : SpriteUtil.collidePair(s, s2);
                        } else if (s2.type == 99 && s.type == 134 || s2.type == 134 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.collidePair(s2, s) : SpriteUtil.collidePair(s, s2);
                        } else if (s2.type == 99 && s.type == 122 || s2.type == 122 && s.type == 99) {
                            hit = s2.type == 99 ? SpriteUtil.playerBump(s2) : SpriteUtil.playerBump(s);
                        } else if (s2.type == 99 && s.type == 125 || s2.type == 125 && s.type == 99) {
                            hit = SpriteUtil.plainContact();
                        } else {
                            hit = false;
                        }
                        // Only the first overlapping sprite is considered each frame; pairs not
                        // listed above give no hit.
                        break;
                    }
                }
            // Only s receives handleHit; the other sprite of the pair is not told here.
            if (hit) {
                s.handleHit(b);
            }
            // With height 208, types 133 and 134 get horizontal speed -2 and 2 once y exceeds 108;
            // vertical speed is kept.
            if ((s.type == 133)
                    && (s.getPosition().y > (height - 100))) {
                s.setVelocity(-2, s.getVelocity().y);
            }
            if ((s.type == 134)
                    && (s.getPosition().y > (height - 100))) {
                s.setVelocity(2, s.getVelocity().y);
            }
        }
    }

    /**
     * True if any sprite not of the types listed below overlaps the point; those types never
     * block.
     */
    final boolean collidesAt(int x, int y) {
        Sprite sp;
        for (int z = 0; z != sprites.size(); z++) {
            sp = (Sprite) sprites.elementAt(z);
            if (sp.type != 121 && sp.type != 123
                    && sp.type != 126
                    && sp.type != 127
                    && sp.type != 131
                    && sp.type != 132
                    && sp.type != 128
                    && sp.type != 129
                    && sp.type != 130
                    && sp.type != 133 && sp.type != 134
                    && sp.type != 122 && sp.type != 124) {
                if (sp.overlaps(x, y))
                    return true;
            }
        }
        return false;
    }

    /**
     * Loads /audio/<midi> on a new thread so the caller does not wait; volume 0 starts nothing.
     */
    final void playMusic(String midi, int repeat, int volume) {
        this.volume = volume;
        if (volume == 0)
            return;
        midiName = midi;
        loopCount = repeat;
        playerThread = new Thread(this);
        playerThread.start();
    }

    /**
     * Any failure while creating or starting the player only prints a code, leaving the scene
     * silent.
     */
    public final void run() {
        try {
            player = Manager.createPlayer(this.getClass()
                    .getResourceAsStream("/audio/" + midiName), "audio/midi");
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

    /**
     * If no player exists yet, the exception from stop is caught and ignored.
     */
    final void stopMusic(int volume) {
        this.volume = volume;
        if (volume == 0)
            return;
        try {
            player.stop();
            player.close();
        } catch (Exception e2) {
            return;
        }
    }
}
