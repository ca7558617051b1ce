/*
 * Holds the game's shared state in static fields that Animation, Level and the canvas read and
 * write, along with setup and HUD drawing. start creates the GameStage, and initGame needs that
 * world to build the player's five-state animation, load images and the background, create the
 * Level, read the level count and load the current map. drawScreen paints the background, a
 * progress marker, fuel and score digits, and a needle line picked from ticks. setLevel applies
 * per-level settings, and loadImages slices the shared obstacle images into Level's fields.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Game
        implements Runnable {

    Game() {
    }

    Game(final GameMIDlet midlet) {
        this.midlet = midlet;
    }

    final boolean start(final GameCanvas canvas,
                        final boolean storeExists,
                        final Graphics g) {
        // Returns false if creating the GameStage or setting its volume throws. The frame rate is
        // set to 40.
        try {
            graphics = g;
            Game.canvas = canvas;
            if ((world = new GameStage(canvas, storeExists)) == null) {
                return false;
            }

            world.framesPerSecond = 40;
            world.setVolume(GameMIDlet.volume);


        } catch (final Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Reads world, so start must have run first. Exceptions outside the inner handlers are
     * swallowed, leaving the remaining fields unset without any message.
     */
    final void initGame() {
        try {
            running = true;
            stopped = false;
            crashed = false;
            accelerating = false;
            movingLeft = movingRight = false;
            elapsed = ticks = 0;
            markerOffset = 0;
            spawnPoint = new Pair(50, 0);
            acceleration = 1;
            maxTicks = 200;
            fuelFrames = 1;
            try {
                Animation carAnimation = new Animation(4); // 4 state spritesheet.
                // create each individual frame and set where they are from in the spritesheet
                carAnimation.addFrame(Animation.extractFrames(Image.createImage("/cars"), 58, 0, 1, 1, 29, 44), 0);
                // States follow addFrame order: 0 is from /cars, 1 and 2 are single player frames
                // at x 0 and 37, and 3 is a seven-frame run from x 74 lasting 1000. That run ends
                // at 74 + 7 × 37 = 333, where state 4's single frame begins.
                carAnimation.addFrame(Animation.extractFrames(Image.createImage("/player"), (0), 0, 1, 1, 37, 45), 0);
                carAnimation.addFrame(Animation.extractFrames(Image.createImage("/player"), (37), 0, 1, 1, 37, 45), 0);
                carAnimation.addFrame(Animation.extractFrames(Image.createImage("/player"), (37 + 37), 0, 7, 1, 37, 45), 1000);
                carAnimation.addFrame(Animation.extractFrames(Image.createImage("/player"), (333), 0, 1, 1, 37, 45), 100);
                // The player's Rect reaches 200 px above and below the world's area, from y = -200
                // to height + 200.
                player = new Sprite(carAnimation, 0, 0, new Rect(0, -200,
                        world.width, world.height + 200), 0, 0x63);
                player.setPosition(115, world.height - 200);
                player.setVelocity(0, 0);
                world.addSprite(player);
            } catch (final Exception e) {
                System.out.println("errror:" + e);
            }
            loadImages();
            background = Animation.loadImage("/bg" + Game.themeIndex);
            level = new Level(world);
            try {
                // Only the first character of map.dat is read, so maxLevel is a single digit; a
                // file starting with '9' gives 9. If reading fails, the error is shown and
                // maxLevel keeps its previous value.
                final InputStream fin = getClass().getResourceAsStream("map.dat");

                final InputStreamReader is = new InputStreamReader(fin);
                final int input = is.read();
                maxLevel = input - '0';
                is.close();
            } catch (final Exception e) {
                System.out.println("cannot read map.dat");
                world.showError("can not read map.dat");
            }

            // levelNumber is not set here, so it must be set before this call. The "map0" prefix
            // gives valid names for levels 1 to 9 only.
            level.load("map0" + levelNumber + ".dat");
        } catch (final Exception e) {

        }
    }

    final void drawScreen() {
        Animation.drawImage(graphics, background, 0, 0);
        // progress / 44 is subtracted from 2000 and the result divided by speed, giving a
        // percentage of a 348 px track. For example, progress 44000 at speed 10 gives (2000 -
        // 1000) / 10 = 100, drawn at y = 401 - 348 = 53.
        markerOffset = (2000 - level.progress / 44) / speed;
        Animation.drawImage(graphics, player.animation.frames[0][0], 307, 401 - ((markerOffset * 348) / 100));

        // The glyphs for the fuel value are placed 14 px apart from x = 283. Score below uses the
        // same spacing on a higher row.
        final Image[] fuelGlyphs = FontSheet.toGlyphs(fuel + "");
        for (int i = 0; i < fuelGlyphs.length; i++) {
            Animation.drawImage(graphics, fuelGlyphs[i], 283 + (i * 14), 543);
        }


        final Image[] scoreGlyphs = FontSheet.toGlyphs(score + "");
        for (int i = 0; i < scoreGlyphs.length; i++) {
            Animation.drawImage(graphics, scoreGlyphs[i], 283 + (i * 14), 495);
        }

        graphics.setColor(255, 98, 98);

        // The needle always starts at (309, 635), and its end point steps through 20-tick bands
        // (the last band is 181–220). Ticks up to 20, or above 220, draw the flat rest line
        // instead.
        if (ticks > 0 || ticks > 20) {
            if (ticks >= 21 && ticks <= 40) {
                graphics.drawLine(309, 635, 282, 624);

            } else if (ticks >= 41 && ticks <= 60) {
                graphics.drawLine(309, 635, 289, 615);

            } else if (ticks >= 61 && ticks <= 80) {
                graphics.drawLine(309, 635, 298, 609);

            } else if (ticks >= 81 && ticks <= 100) {
                graphics.drawLine(309, 635, 310, 607);

            } else if (ticks >= 101 && ticks <= 120) {
                graphics.drawLine(309, 635, 319, 608);

            } else if (ticks >= 121 && ticks <= 140) {
                graphics.drawLine(309, 635, 322, 612);

            } else if (ticks >= 141 && ticks <= 160) {
                graphics.drawLine(309, 635, 328, 615);

            } else if (ticks >= 161 && ticks <= 180) {
                graphics.drawLine(309, 635, 331, 618);

            } else if (ticks >= 181 && ticks <= 220) {
                graphics.drawLine(309, 635, 335, 624);
            } else {
                graphics.drawLine(309, 634, 282, 634);
            }
        } else {
            graphics.drawLine(309, 634, 282, 634);
        }
    }

    public final void run() {
        try {
            System.out.println("0;//");
        } catch (final Exception e) {
            Runtime.getRuntime().gc();
        }
        if (stopped) {
            try {
                System.out.println("0;//");
                return;
            } catch (final Exception e) {
            }
        }
    }


    /**
     * Sets up the parameters for the specified level
     */

    public static void setLevel(int levelNo) {

        // An unknown level number changes nothing. Levels 6 to 9 keep the previous themeIndex,
        // which nextLevel then uses to pick the background.
        switch (levelNo) {
            case 1:
                Game.speed = 10;
                Game.country = "USA";
                Game.fuel = 100;
                Game.themeIndex = 1;
                break;
            case 2:
                Game.speed = 9;
                Game.country = "ITALY";
                Game.fuel = 70;
                Game.themeIndex = 2;
                break;

            case 3:
                Game.speed = 10;
                Game.country = "JAPAN";
                Game.fuel = 100;
                Game.themeIndex = 1;
                break;

            case 4:
                Game.speed = 11;
                Game.country = "RUSSIA";
                Game.fuel = 100;
                Game.themeIndex = 1;
                break;
            case 5:
                Game.speed = 12;
                Game.country = "INDIA";
                Game.fuel = 120;
                Game.themeIndex = 2;
                break;
            case 6:
                Game.speed = 10;
                Game.country = "CHINA";
                Game.fuel = 100;
                break;
            case 7:
                Game.speed = 10;
                Game.country = "USA";
                Game.fuel = 100;
                break;
            case 8:
                Game.speed = 10;
                Game.country = "USA";
                Game.fuel = 100;
                break;
            case 9:
                Game.speed = 10;
                Game.country = "USA";
                Game.fuel = 100;
                break;
        }
    }

    /**
     * Recreates every image from resources on each call. A failure is printed, and the fields
     * after it keep their earlier values; nextLevel has set them to null beforehand.
     */
    static void loadImages() {
        try {
            Game.background = Animation.loadImage("/bg1");
            Level.carFrames = Animation.extractFrames(Image.createImage("/cars"), 0, 0, 14, 1, 29, 44);
            Level.truckFrames = Animation.extractFrames(Image.createImage("/cars"), 0, 44, 2, 1, 29, 58);

            Level.busFrames = new Image[2];
            Level.busFrames[0] = Animation.cropImage(Image.createImage("/cars"), 58, 44, 35, 98);

            Level.busFrames[1] = Animation.cropImage(Image.createImage("/cars"), 93, 44, 35, 85);

            Level.stripImage = (Animation.cropImage(Image.createImage("/strip"), 0, 0, 6, 60));

            Level.blockFrames = Animation.extractFrames(Image.createImage("/blocks"), 0, 0, 26, 1, 29, 44);
            // Replaces the 29 px slice at x = 725 with an 11 px slice taken from x = 348.
            Level.blockFrames[25] = Animation.cropImage(Image.createImage("/blocks"), 348, 0, 11, 44);

            Level.signFrames = Animation.extractFrames(Image.createImage("/sss"), 0, 0, 8, 1, 29, 44);
        } catch (Exception aere) {

            System.out.println("Error:844nd:" + aere);

        }
    }

    static GameCanvas canvas;
    static GameStage world;
    Graphics graphics;

    static Level level;
    static Image background;
    static Sprite player;
    static boolean running;
    /**
     * crashed makes updateCar return at once, and it stops CarResetTask from restoring the move
     * flags.
     */
    static boolean stopped, steeringLeft, steeringRight, crashed, accelerating, movingRight, movingLeft;
    /**
     * ticks drives updateCar's phases and the needle in drawScreen. It is set back to 0 on a crash
     * and by nextLevel.
     */
    static int elapsed, ticks, acceleration, maxTicks, maxLevel, levelNumber, fuel, markerOffset, themeIndex;
    static Pair spawnPoint;
    static int speed;
    static int fuelFrames;
    static String country;
    static int score;
    private GameMIDlet midlet;
}
