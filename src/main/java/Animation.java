/*
 * Keeps each sprite's frames grouped by state, and also holds static helpers that share state
 * through Game's and Level's static fields. An image queue is filled by queueImage, then drawn and
 * emptied by drawQueued. Effect sprites are spawned into Game.world. Three car reactions set the
 * crashed, ticks and move flags that the game loop reads. nextLevel runs the whole level change,
 * and collectFuel adds fuel. The image helpers cut sheets into frames. An instance gets its states
 * in the order addFrame is called, and the getters and drawFrame index by that state number.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation {
    /**
     * Leaves every storage array null, and addFrame reads frames.length, so an instance that will
     * hold frames has to come from the int constructor.
     */
    public Animation() {
    }

    public Animation(int initialCapacity) {
        // the requested capacity is ignored; storage always starts with room for four states
        durations = new int[4];
        widths = new int[4];
        heights = new int[4];
        frames = new Image[4][];
    }

    /* Queues an image to be drawn at the given position by drawQueued. */
    public static void queueImage(Image image, int x, int y) {
        // The image and its position go into two parallel vectors at the same index. drawQueued
        // pairs them only by that index, so both must always be appended together.
        Level.queuedImages.addElement(image);
        Level.queuedPositions.addElement(new Pair(x, y));
    }

    /**
     * Draws the queued images in insertion order, with each one's stored position as its top-left
     * corner, then empties the queue. An image queued once is therefore drawn by exactly one call.
     */
    public static void drawQueued(Graphics g) {
        for (int i = 0; i < Level.queuedImages.size(); i++) {
            drawImage(g, (Image) Level.queuedImages.elementAt(i),
                    ((Pair) Level.queuedPositions.elementAt(i)).first,
                    ((Pair) Level.queuedPositions.elementAt(i)).second);
        }
        // Both vectors are cleared together so their indexes stay aligned for the next round of
        // queueImage calls.
        Level.queuedImages.removeAllElements();
        Level.queuedPositions.removeAllElements();
    }

    /**
     * Builds at most one Sprite and adds it to Game.world, and an unmatched type creates nothing.
     * Each branch picks a Rect, a type value passed as Sprite's last argument, a start point and a
     * velocity. All types but 123 start 40 px above y. Types 126, 127, 128, 129, 131 and 132 all
     * pass 121 as the sprite type. Types 130, 133 and 134 pass their own value, as do 121 to 125.
     */
    public static void spawnEffect(Image image, int effectType, int x, int y) {
        Sprite sprite;
        if ((effectType == 121) || (effectType == 122)) {
            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3, effectType);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, -7);
            Game.world.addSprite(sprite);
        } else if (effectType == 123) {
            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3, effectType);
            sprite.setPosition(x, y);
            sprite.setVelocity(0, 0);
            Game.world.addSprite(sprite);
        } else if (effectType == 126) {
            // Unlike the 360-wide Rect of types 121 to 125, this Rect is a 60 px column starting
            // at the spawn x. The sprite starts on that column's left edge with a leftward x
            // velocity.
            sprite = new Sprite(image, new Rect(x, -40, x + 60, 700), 5,
                    121);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(-2, -7);
            Game.world.addSprite(sprite);
        } else if (effectType == 127) {
            sprite = new Sprite(image, new Rect(x, -40, x + 60, 700), 5,
                    121);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(-4, -8);
            Game.world.addSprite(sprite);
        } else if (effectType == 131) {
            sprite = new Sprite(image, new Rect(x, -40, x + 60, 700), 5,
                    121);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(-2, -7);
            Game.world.addSprite(sprite);
        } else if (effectType == 132) {
            // The column is twice as wide as for 126 and 131 (x to x + 120), with the same faster
            // velocity as type 127.
            sprite = new Sprite(image, new Rect(x, -40, x + 120, 700), 5,
                    121);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(-4, -8);
            Game.world.addSprite(sprite);
        } else if (effectType == 128) {
            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3, 121);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, -9);
            Game.world.addSprite(sprite);
        } else if (effectType == 129) {
            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3, 121);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, -10);
            Game.world.addSprite(sprite);

        } else if (effectType == 130) {

            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3, 130);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, -7);
            Game.world.addSprite(sprite);

        } else if (effectType == 133) {
            // Mirror of type 134. The Rect covers the 70 px to the left of x, while the sprite
            // starts at x itself, on that column's right edge.
            sprite = new Sprite(image, new Rect(x - 70, -40, x, 700), 5, 133);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, -9);
            Game.world.addSprite(sprite);
        } else if (effectType == 134) {
            sprite = new Sprite(image, new Rect(x, -40, x + 70, 700), 5, 134);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, -9);
            Game.world.addSprite(sprite);
        } else if (effectType == 124) {
            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3,
                    effectType);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, 0);
            Game.world.addSprite(sprite);
        } else if (effectType == 125) {
            sprite = new Sprite(image, new Rect(0, -40, 360, 700), 3,
                    effectType);
            sprite.setPosition(x, y - 40);
            sprite.setVelocity(0, 0);
            Game.world.addSprite(sprite);
        }
    }

    /**
     * Every path returns false. While crashed the car is left alone. Otherwise it steps toward x =
     * 140: 4 px before tick 20, 12 px up to tick 99, then 4 px once more as it enters state 3. For
     * example, x = 200 at tick 50 becomes 188.
     */
    public static boolean updateCar(Sprite car) {
        if (Game.crashed) {
            return false;
        }

        // Velocity and both move flags are cleared first, so while this runs the car shifts only
        // by the explicit setPosition steps below.
        car.setVelocity(0, 0);
        Game.movingRight = false;
        Game.movingLeft = false;
        if (Game.ticks < 20) {
            // A car at exactly x = 140 takes the else branch and steps right. Before tick 20 it
            // therefore alternates 140 → 144 → 140 instead of settling.
            if (car.getBounds().x > 140) {
                car.setPosition(car.getBounds().x - 4, car.getBounds().y);
            } else {
                car.setPosition(car.getBounds().x + 4, car.getBounds().y);
            }
            car.state = 0;
            return false;
        } else if (Game.ticks < 100) {
            if (car.getBounds().x > 140) {
                car.setPosition(car.getBounds().x - 12, car.getBounds().y);
            } else {
                car.setPosition(car.getBounds().x + 12, car.getBounds().y);
            }
            car.state = 0;
            // Steering flags are cleared only in this 20–99 band, not during the first 20 ticks.
            Game.steeringRight = false;
            Game.steeringLeft = false;
            return false;
        } else {
            if (car.getBounds().x > 140) {
                car.setPosition(car.getBounds().x - 4, car.getBounds().y);
            } else {
                car.setPosition(car.getBounds().x + 4, car.getBounds().y);
            }
            // Setting crashed and zeroing ticks makes later calls return at the crashed check.
            car.setState(3, false, 1);
            Game.crashed = true;

            Game.ticks = 0;
            return false;
        }
    }

    /**
     * Stops a car that is not already in state 3 or 4: zero velocity, state 3, Game.crashed set
     * and ticks reset to 0. A car already in either state is left as it is, and both paths return
     * false.
     */
    public static boolean stopCar(Sprite car) {
        if ((car.state != 3) && (car.state != 4)) {
            car.setVelocity(0, 0);
            car.setState(3, false, 1);
            Game.crashed = true;
            Game.ticks = 0;
            return false;
        } else {
            return false;
        }
    }


    /**
     * Pushes car1 away from car2, moving left when both x values are equal. Each call starts its
     * own Timer whose task runs after 500 ms and then ends it.
     */
    public static boolean swerveCar(Sprite car1, Sprite car2) {

        // States 3 and 4 block a swerve, using the same guard as stopCar.
        if ((car1.state != 3) && (car1.state != 4)) {
            // Example: car1 at x = 100 and car2 at x = 130 gives car1 velocity -2, state 2 and
            // movingLeft, and an immediate jump to x = 90.
            if (car1.getBounds().x <= car2.getBounds().x) {
                car1.setVelocity(-2, 0);
                Game.movingRight = false;
                Game.movingLeft = true;
                car1.setState(2, false, -1);
                car1.setPosition(car1.getBounds().x - 10, car1.getBounds().y);
            } else {
                car1.setVelocity(2, 0);
                Game.movingRight = true;
                Game.movingLeft = false;
                car1.setState(1, false, -1);
                car1.setPosition(car1.getBounds().x + 10, car1.getBounds().y);

            }
            // When its task fires, CarResetTask sets both move flags back to true, but only if
            // nothing crashed and the car is still in state 1 or 2.
            Timer timer = new Timer();
            timer.schedule(new CarResetTask(car1, timer), 500);

            return false;
        } else {
            return false;
        }
    }

    /**
     * Runs the level change on the calling thread, which is blocked by two 2-second sleeps. The
     * steps are: score bonus, win screen, next level number, image reload, removal of non-player
     * sprites, Level field reset, then the matching map. Exceptions in the main block are printed
     * and the method still returns false.
     */
    public static boolean nextLevel() {
        Game game = GameCanvas.state;

        Game.world.stopMusic();
        Game.player.setPosition(115,
                Game.world.height - 200);
        // The bonus is fuel × 3 × the current level number. For example, 40 fuel on level 2 adds
        // 240.
        Game.score += (Game.fuel * 3 * Game.levelNumber);
        Game.ticks = 0;
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        try {
            Game.canvas.showWin(Game.levelNumber);
            Game.canvas.showCountdown = true;

            // Wraps to level 1 after maxLevel, so setLevel and the level splash below see the new
            // number.
            if (Game.levelNumber >= Game.maxLevel) {
                Game.levelNumber = 1;
            } else {
                Game.levelNumber++;
            }
            // setLevel overwrites fuel, so the bonus above has to be added before this call.
            Game.setLevel(Game.levelNumber);

            Game.world.canvas.showMessage(Game.speed * 100, Game.levelNumber, Game.country, 2000);
            // busy is set while the images are null and being reloaded. It is cleared only at the
            // end of this try, so an exception leaves it true.
            Game.canvas.busy = true;
            Game.background = null;
            Level.carFrames = null;
            Level.truckFrames = null;
            Level.busFrames = null;
            Level.stripImage = null;
            Level.blockFrames = null;
            Level.signFrames = null;
            // loadImages sets background to /bg1. The theme's own background replaces it at the
            // end, after the map has loaded.
            Game.loadImages();
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
            }

            // drop every sprite that is not of the player's type
            for (int i = 0; i < Game.world.sprites.size(); i++) {
                Sprite sprite = (Sprite) Game.world.sprites.elementAt(i);
                if (sprite.depth != Game.player.depth) {
                    // Stepping i back after removeElementAt makes the loop recheck the sprite that
                    // shifted into slot i. Without it, two adjacent non-player sprites would leave
                    // one behind.
                    Game.world.sprites.removeElementAt(i);
                    i--;
                }
            }

            Game.level.offset = 0;
            Game.level.progress = 0;
            Game.level.column = 0;
            Game.level.row = 0;

            // A level number outside 1–9 loads no map. Levels 7 to 9 set speed 10 and USA again,
            // the same values setLevel gave them.
            switch (Game.levelNumber) {
                case 1:
                    if (!Game.level.load("map01.dat")) {
                        Game.world.showError("Can not read map01.dat");
                    }
                    break;
                case 2:
                    if (!Game.level.load("map02.dat")) {
                        Game.world.showError("Can not read map02.dat");
                    }
                    break;
                case 3:
                    if (!Game.level.load("map03.dat")) {
                        Game.world.showError("Can not read map03.dat");
                    }
                    break;
                case 4:
                    if (!Game.level.load("map04.dat")) {
                        Game.world.showError("Can not read map04.dat");
                    }
                    break;
                case 5:
                    if (!Game.level.load("map05.dat")) {
                        Game.world.showError("Can not read map05.dat");
                    }
                    break;

                case 6:
                    if (!Game.level.load("map06.dat")) {
                        Game.world.showError("Can not read map06.dat");
                    }
                    break;
                case 7:
                    if (!Game.level.load("map07.dat")) {
                        Game.world.showError("Can not read map07.dat");
                    }

                    Game.speed = 10;
                    Game.country = "USA";
                    break;
                case 8:
                    if (!Game.level.load("map08.dat")) {
                        Game.world.showError("Can not read map08.dat");
                    }

                    Game.speed = 10;
                    Game.country = "USA";
                    break;
                case 9:
                    if (!Game.level.load("map09.dat")) {
                        Game.world.showError("Can not read map09.dat");
                    }

                    Game.speed = 10;
                    Game.country = "USA";
                    break;
            }
            // themeIndex comes from setLevel. Levels 6 to 9 do not set it, so they reuse the
            // previous level's background number.
            Game.background = loadImage("/bg" + Game.themeIndex);
            Game.canvas.busy = false;
        } catch (Exception ae) {

            System.out.println("Error:320d98" + ae);

        }
        return false;
    }

    /**
     * Adds 10 fuel, capped at 100, and removes the pickup from the world's sprites. For example,
     * 95 becomes 100. Level 5 starts at 120, and its first pickup lowers that to 100.
     */
    public static boolean collectFuel(Sprite power) {
        Random random = new Random();
        Game.fuel += 10;
        if (Game.fuel > 100) {
            Game.fuel = 100;
        }
        Game.world.sprites.removeElement(power);
        return false;
    }


    /**
     * Appends one state, whose index is the number of addFrame calls before it. Once the four
     * reserved slots are used, the storage is enlarged on each call. Width and height come from
     * the set's first image, so frameSet must hold at least one image.
     */
    public void addFrame(Image[] frameSet, int duration) {
        int index = frameCount++;
        if (index >= frames.length) {
            durations = ArrayUtil.grow(durations, 1);
            widths = ArrayUtil.grow(widths, 1);
            heights = ArrayUtil.grow(heights, 1);
            Image[][] temp = new Image[frames.length + 1][];
            System.arraycopy(frames, 0, temp, 0, frames.length);
            frames = temp;
        }

        durations[index] = duration;
        widths[index] = frameSet[0].getWidth();
        heights[index] = frameSet[0].getHeight();
        frames[index] = frameSet;
    }

    public int getFrameCount(int state) {
        return frames[state].length;
    }

    public int getDuration(int state) {
        return durations[state];
    }

    /**
     * Splits the state's total duration evenly over its frames with integer division. For example,
     * the player's state 3 has 1000 over 7 frames, giving 142.
     */
    public int getFrameDuration(int state) {
        return durations[state] / frames[state].length;
    }

    /**
     * A null frame is skipped without drawing, but an out-of-range state or frame index still
     * throws.
     */
    public void drawFrame(Graphics g, int state, int frame, int x, int y) {
        if (frames[state][frame] != null) {
            g.drawImage(frames[state][frame], x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    public static void drawImage(Graphics g, Image image, int x, int y) {
        g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Copies the w × h pixels at (x, y) into a new image, keeping alpha. A region past the image
     * edge only prints a warning, and getRGB is still called with it; MIDP's getRGB rejects such a
     * region with an exception.
     */
    public static Image cropImage(Image img, int x, int y, int w, int h) {
        int[] region = new int[(w * (h))];
        if (((x + w) > img.getWidth()) || (y + h) > img.getHeight()) {
            System.out.println("Warning: attempting extract using (" + x + "," + y + "," + w + "," + h + ") when image is (" + img.getWidth() + "," + img.getHeight() + ")");
        }
        img.getRGB(region, 0, w, x, y, w, h);
        return Image.createRGBImage(region, w, h, true);
    }

    /**
     * Slices the grid row by row, left to right, so frame index = row × cols + col. For example,
     * 14 columns of 29 × 44 from (0, 0) put frame 3 at x = 87.
     */
    public static Image[] extractFrames(Image img, int xOffset, int yOffset, int cols,
                                        int rows, int frameWidth, int frameHeight) {
        /* Create our array storage.*/
        Image[] frames = new Image[cols * rows];

        int frameIndex = 0;

        /* Populate each frame*/
        //iterate over rows
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                frames[frameIndex++] = cropImage(img, xOffset + col * frameWidth, yOffset + row * frameHeight, frameWidth, frameHeight);
            }
        }
        return frames;
    }

    /**
     * Returns null instead of throwing when the resource cannot be turned into an image, after
     * printing the exception.
     */
    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {

            System.out.println("Error 44843:" + e);
            return null;
        }
    }

    /**
     * Indexed [state][frame]. Each row is the image array given to one addFrame call.
     */
    Image frames[][];
    /**
     * Total time for each state as passed to addFrame. getFrameDuration divides it among that
     * state's frames.
     */
    int durations[];
    /**
     * Width of the first image of each state, recorded by addFrame.
     */
    int widths[];
    /**
     * Height of the first image of each state, recorded by addFrame.
     */
    int heights[];
    /**
     * Number of states added so far, which is also the next state index. It can be below the
     * arrays' length, because four slots are reserved up front.
     */
    int frameCount = 0;

}
