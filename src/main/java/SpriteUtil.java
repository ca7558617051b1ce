/*
 * Static helpers cut images out of sprite sheets, draw them, queue draws in Level's two vectors
 * and spawn effect sprites into GameState.world. The other static methods are callbacks that
 * change the shared GameState fields and the world's sprite list: they steer the car back toward x
 * 70, crash it, push it sideways or collect fuel. advanceStage moves to the next stage and reloads
 * its images and map. Each callback returns false. An instance is a separate table of animation
 * sets, each holding an image array, a delay and the size of its first image.
 */
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteUtil {

    /**
     * One image array per animation set; widths, heights and delays use the same index, and count
     * is the number of sets added.
     */
    Image[][] frames;
    int[] delays;
    int[] widths;
    int[] heights;
    int count;

    public SpriteUtil() {
    }

    /**
     * max is not used; each table starts with 4 slots, and addFrames grows them.
     */
    public SpriteUtil(int max) {
        delays = new int[4];
        widths = new int[4];
        heights = new int[4];
        frames = new Image[4][];
    }

    /**
     * When every slot is used, frames is copied into an array one longer and the other three
     * tables go through ArrayUtil.grow, so the fifth call lands in slot 4. aimg needs at least one
     * image, because the set's size is read from aimg[0].
     */
    public void addFrames(Image[] aimg, int i) {
        int j = count++;
        if (j >= frames.length) {
            delays = ArrayUtil.grow(delays, 1);
            widths = ArrayUtil.grow(widths, 1);
            heights = ArrayUtil.grow(heights, 1);
            Image[][] new_frames = new Image[frames.length + 1][];
            System.arraycopy(frames, 0, new_frames, 0, frames.length);
            frames = new_frames;
        }
        delays[j] = i;
        widths[j] = aimg[0].getWidth();
        heights[j] = aimg[0].getHeight();
        frames[j] = aimg;
    }

    public int getFrameCount(int i) {
        return frames[i].length;
    }

    public int getDelay(int i) {
        return delays[i];
    }

    /**
     * Spreads the set's delay over its frames by integer division: 1000 over 7 frames gives 142.
     */
    public int getFrameDelay(int i) {
        return delays[i] / frames[i].length;
    }

    public void drawFrame(Graphics g, int animIndex, int frameIndex, int x, int y) {
        if (frames[animIndex][frameIndex] == null) {
            return;
        } else {
            g.drawImage(frames[animIndex][frameIndex], x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawImage(Graphics g, Image img, int x, int y) {
        g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Copies the area's ARGB pixels into a w × h buffer and builds a new image that keeps alpha.
     * An area past the image's edge only prints a warning here, and getRGB then rejects it with an
     * exception.
     */
    public static Image extractImage(Image img, int x0, int y0, int w, int h) {
        int[] rgb = new int[w * h];
        if (x0 + w > img.getWidth() || y0 + h > img.getHeight()) {
            System.out.println("Warning: attempting extract using (" + x0 + "," + y0 + "," + w + "," + h + ") when image is (" + img.getWidth() + "," + img.getHeight() + ")");

        }
        img.getRGB(rgb, 0, w, x0, y0, w, h);
        return Image.createRGBImage(rgb, w, h, true);
    }

    /**
     * Cuts w columns by h rows of tw × th tiles in row order; tile dy × w + dx comes from (x0 + dx
     * × tw, y0 + dy × th). With x0 36, w 7 and tw 18 the tiles start at x 36, 54 and so on up to
     * 144.
     */
    public static Image[] extractTiles(Image img, int x0, int y0, int w, int h, int tw, int th) {
        Image[] tiles = new Image[w * h];
        for (int i = 0, dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                tiles[i++] = extractImage(img, x0 + dx * tw, y0 + dy * th, tw, th);
            }

        }
        return tiles;
    }

    /**
     * Prints the exception and returns null when the image can't be created, instead of throwing.
     */
    public static Image loadImage(String s) {
        try {
            return Image.createImage(s);
        } catch (Exception exception) {
            System.out.println("Error 44843:" + exception);

        }
        return null;
    }

    /**
     * The image and its position go into two parallel vectors, kept in step so drawQueued can pair
     * them by index.
     */
    public static void queueDraw(Image image, int x, int y) {
        Level.queuedImages.addElement(image);
        Level.queuedPositions.addElement(new Pair(x, y));
    }

    /**
     * Draws the queued images in the order they were queued, then empties both vectors, so each
     * queued draw happens once.
     */
    public static void drawQueued(Graphics g) {
        for (int i = 0; i < Level.queuedImages.size(); i++) {
            drawImage(g, (Image) Level.queuedImages.elementAt(i), ((Pair) Level.queuedPositions.elementAt(i)).first, ((Pair) Level.queuedPositions.elementAt(i)).second);
        }

        Level.queuedImages.removeAllElements();
        Level.queuedPositions.removeAllElements();
    }

    /*****
     * EFFECTS                                                           *
     *========================================================================
     */
    public static void spawnEffect(Image img, int type, int x, int y) {
        // Adds one effect sprite for each known type; any other type adds nothing. Types 121, 122,
        // 123, 124, 125, 130, 133 and 134 keep their own type, while 126 to 129, 131 and 132 are
        // added as type 121. Every type except 123 starts 20 px above y. Velocities: (0, −6) for
        // 121, 122 and 130; (0, −8) for 128, 133 and 134; (0, −9) for 129; (−1, −6) for 126 and
        // 131; (−2, −7) for 127 and 132; and (0, 0) for 123, 124 and 125.
        Sprite sprite;
        if (type == 121 || type == 122) {
            // Most types get the rectangle (0, −20, 176, 250). The others get one built from x: x
            // to x + 30 for 126 and 127, x to x + 60 for 131 and 132, x to x + 35 for 134, and x −
            // 35 to x for 133.
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, type);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, -6);
            GameState.world.addSprite(sprite);
        } else if (type == 123) {
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, type);
            sprite.setPosition(x, y);
            sprite.setVelocity(0, 0);
            GameState.world.addSprite(sprite);
        } else if (type == 126) {
            sprite = new Sprite(img, new Rect(x, -20, x + 30, 250), 5, 121);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(-1, -6);
            GameState.world.addSprite(sprite);
        } else if (type == 127) {
            sprite = new Sprite(img, new Rect(x, -20, x + 30, 250), 5, 121);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(-2, -7);
            GameState.world.addSprite(sprite);
        } else if (type == 131) {
            sprite = new Sprite(img, new Rect(x, -20, x + 60, 250), 5, 121);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(-1, -6);
            GameState.world.addSprite(sprite);
        } else if (type == 132) {
            sprite = new Sprite(img, new Rect(x, -20, x + 60, 250), 5, 121);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(-2, -7);
            GameState.world.addSprite(sprite);
        } else if (type == 128) {
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, 121);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, -8);
            GameState.world.addSprite(sprite);
        } else if (type == 129) {
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, 121);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, -9);
            GameState.world.addSprite(sprite);
        } else if (type == 130) {
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, 130);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, -6);
            GameState.world.addSprite(sprite);
        } else if (type == 133) {
            sprite = new Sprite(img, new Rect(x - 35, -20, x, 250), 5, 133);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, -8);
            GameState.world.addSprite(sprite);
        } else if (type == 134) {
            sprite = new Sprite(img, new Rect(x, -20, x + 35, 250), 5, 134);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, -8);
            GameState.world.addSprite(sprite);
        } else if (type == 124) {
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, type);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, 0);
            GameState.world.addSprite(sprite);
        } else if (type == 125) {
            sprite = new Sprite(img, new Rect(0, -20, 176, 250), 3, type);
            sprite.setPosition(x, y - 20);
            sprite.setVelocity(0, 0);
            GameState.world.addSprite(sprite);
        }
    }

    /*****
     * UPDATE METHODS                                                          *
     *========================================================================
     */
    public static boolean updateCar(Sprite sprite) {
        // Does nothing once crashed. Otherwise it stops the car, clears both move flags and pulls
        // it toward x 70: by 2 px while progress is below 20, and by 6 px while progress is below
        // 100, also clearing changing and sideways. From 100 up it moves 2 px, enters state 3,
        // sets crashed and puts progress back to 0. At exactly x 70 the car moves right, so it
        // settles between 70 and 72, or between 70 and 76 at the 6 px step.
        if (GameState.crashed) {
            return false;
        }
        sprite.setVelocity(0, 0);
        GameState.movingRight = false;
        GameState.movingLeft = false;
        if (GameState.progress < 20) {
            if (sprite.getBounds().x > 70) {
                sprite.setPosition(sprite.getBounds().x - 2, sprite.getBounds().y);
            } else {
                sprite.setPosition(sprite.getBounds().x + 2, sprite.getBounds().y);
            }
            sprite.state = 0;
            return false;
        }
        if (GameState.progress < 100) {
            if (sprite.getBounds().x > 70) {
                sprite.setPosition(sprite.getBounds().x - 6, sprite.getBounds().y);
            } else {
                sprite.setPosition(sprite.getBounds().x + 6, sprite.getBounds().y);
            }
            sprite.state = 0;
            GameState.changing = false;
            GameState.sideways = false;
            return false;
        }
        if (sprite.getBounds().x > 70) {
            sprite.setPosition(sprite.getBounds().x - 2, sprite.getBounds().y);
        } else {
            sprite.setPosition(sprite.getBounds().x + 2, sprite.getBounds().y);
        }
        sprite.setState(3, false, 1);
        GameState.crashed = true;
        GameState.progress = 0;
        return false;
    }

    public static boolean explodeCar(Sprite sprite) {
        // A car already in state 3 or 4 is left alone, so repeated hits neither call setState
        // again nor reset progress.
        if (sprite.state == 3 || sprite.state == 4) {
            return false;
        }
        sprite.setVelocity(0, 0);
        sprite.setState(3, false, 1);
        GameState.crashed = true;
        GameState.progress = 0;
        return false;
    }

    /*****
     * COLLISION                                                               *
     *========================================================================
     */
    public static boolean changeLane(Sprite sprite, Sprite sprite1) {
        // Cars in state 3 or 4 are not moved. Otherwise the car is pushed 5 px away from sprite1
        // and gets the matching move flag and state: state 2 with velocity −1 to the left, or
        // state 1 with velocity 1 to the right. Equal x counts as the left case.
        if (sprite.state == 3 || sprite.state == 4) {
            return false;
        }
        if (sprite.getBounds().x <= sprite1.getBounds().x) {
            sprite.setVelocity(-1, 0);
            GameState.movingRight = false;
            GameState.movingLeft = true;
            sprite.setState(2, false, -1);
            sprite.setPosition(sprite.getBounds().x - 5, sprite.getBounds().y);
        } else {
            sprite.setVelocity(1, 0);
            GameState.movingRight = true;
            GameState.movingLeft = false;
            sprite.setState(1, false, -1);
            sprite.setPosition(sprite.getBounds().x + 5, sprite.getBounds().y);
        }
        // Every call creates its own Timer, so its own thread, to run CarResetTask once after 500 ms;
        // the task then ends the timer.
        Timer timer = new Timer();
        TimerTask task = new CarResetTask(sprite, timer);
        timer.schedule(task, 500L);

        return false;
    }

    /**
     * Runs on the calling thread and blocks it twice, for 2 s each time.
     */
    public static boolean advanceStage() {
        GameState gamestate = GameScreen.game;

        GameState.world.stopMusic(GameMIDlet.volume);
        GameState.world.playMusic("4.mid", 1, GameMIDlet.volume);
        GameState.player.setPosition(70, GameState.world.height - 50);
        // Taken from the old stage's fuel before setStage replaces it: fuel 70 on stage 2 adds 70
        // × 3 × 2 = 420.
        GameState.distance += GameState.fuel * 3 * GameState.stage;
        GameState.progress = 0;

        try {
            Thread.sleep(2000L);
        } catch (Exception e) {
        }

        try {
            GameState.host.showWin(GameState.stage);
            GameState.host.showCountdown = true;
            // With mapCount 5, stage 5 wraps to 1 and stage 3 goes to 4; a mapCount of 0 sends
            // every stage to 1.
            if (GameState.stage >= GameState.mapCount) {
                GameState.stage = 1;
            } else {
                ++GameState.stage;
            }
            GameState.setStage(GameState.stage);
            // The splash gets speedFactor × 100, which is 900 for stage 2.
            GameState.world.canvas.showSplash(GameState.speedFactor * 100, GameState.stage, GameState.countryName, 2000);
            // transitioning is cleared only at the end of this block, so an exception before that
            // point leaves it true.
            GameState.host.transitioning = true;

            GameState.background = null;

            Level.carFrames = null;
            Level.truckFrames = null;
            Level.busFrames = null;
            Level.stripImage = null;
            Level.blockFrames = null;
            Level.signFrames = null;
            // Every tile set is dropped and reloaded. loadImages sets background to /bg1 until the
            // stage's own background replaces it below.
            GameState.loadImages();

            try {
                Thread.sleep(2000L);
            } catch (Exception exception1) {
            }

            GameScene gamescene = GameState.world;
            Sprite sprite = GameState.player;

            // Keeps only the sprites of the player's depth. j is stepped back after each removal so
            // the element that shifts into the slot is not skipped.
            for (int j = 0; j < gamescene.sprites.size(); j++) {
                Sprite sprite1 = (Sprite) gamescene.sprites.elementAt(j);
                if (sprite1.depth != sprite.depth) {
                    gamescene.sprites.removeElementAt(j--);
                }

            }

            // Rewinds the level so the new map is read from its start.
            GameState.map.offset = 0;
            GameState.map.progress = 0;
            GameState.map.column = 0;
            GameState.map.row = 0;

            // Stages 1 to 9 load map01.dat to map09.dat and report a failed load through
            // showError; any other stage keeps the previous map. Stages 7 to 9 also set
            // speedFactor to 10 and countryName to USA, the same values setStage gives them.
            switch (GameState.stage) {
                default:
                    break;

                case 1:
                    if (!GameState.map.load("map" + "01" + ".dat")) {
                        GameState.world.showError("Can not read map" + "01" + ".dat");
                    }
                    break;

                case 2:
                    if (!GameState.map.load("map" + "02" + ".dat")) {
                        GameState.world.showError("Can not read map" + "02" + ".dat");
                    }
                    break;

                case 3:
                    if (!GameState.map.load("map" + "03" + ".dat")) {
                        GameState.world.showError("Can not read map" + "03" + ".dat");
                    }
                    break;

                case 4:
                    if (!GameState.map.load("map" + "04" + ".dat")) {
                        GameState.world.showError("Can not read map" + "04" + ".dat");
                    }
                    break;

                case 5:
                    if (!GameState.map.load("map" + "05" + ".dat")) {
                        GameState.world.showError("Can not read map" + "05" + ".dat");
                    }
                    break;

                case 6:
                    if (!GameState.map.load("map" + "06" + ".dat")) {
                        GameState.world.showError("Can not read map" + "06" + ".dat");
                    }
                    break;

                case 7:
                    if (!GameState.map.load("map" + "07" + ".dat")) {
                        GameState.world.showError("Can not read map" + "07" + ".dat");
                    }
                    GameState.speedFactor = 10;
                    GameState.countryName = "USA";
                    break;

                case 8:
                    if (!GameState.map.load("map" + "08" + ".dat")) {
                        GameState.world.showError("Can not read map" + "08" + ".dat");
                    }
                    GameState.speedFactor = 10;
                    GameState.countryName = "USA";
                    break;

                case 9:
                    if (!GameState.map.load("map" + "09" + ".dat")) {
                        GameState.world.showError("Can not read map" + "09" + ".dat");
                    }
                    GameState.speedFactor = 10;
                    GameState.countryName = "USA";
                    break;
            }

            // Stage 2 has bgIndex 2, so it loads /bg2.
            GameState.background = loadImage("/bg" + GameState.bgIndex);
            GameState.host.transitioning = false;
        } catch (Exception e) {
            System.out.println("Error:320d98" + e);
        }
        return false;
    }

    public static boolean collect(Sprite sprite) {
        new Random();
        // Fuel is capped at 100, so 95 becomes 100, and a stage 5 fuel of 120 also drops to 100.
        GameState.fuel += 10;
        if (GameState.fuel > 100) {
            GameState.fuel = 100;
        }
        GameScene gamescene = GameState.world;

        // Vector.removeElement removes the first match and does nothing if the sprite is absent.
        gamescene.sprites.removeElement(sprite);
        return false;
    }
}
