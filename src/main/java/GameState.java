/*
 * Keeps the race's shared state in static fields that SpriteUtil's callbacks, the HUD and stage
 * changes all read and write. init must run first, because initGame sizes the player's bounds from
 * the GameScene it builds and adds the player to that scene. setStage fills in speedFactor,
 * countryName, fuel and bgIndex for a stage. initGame then resets the flags and counters, builds
 * the player's animation, loads the background, reads the stage count from map.dat and loads the
 * current stage's map. drawHud paints the dashboard each frame from fuel, distance, progress and
 * the level's progress.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameState implements Runnable {

    Graphics g;
    static Image background;
    static Sprite player;
    static boolean initialized;
    static boolean stopped;
    static boolean sideways;
    static boolean changing;
    static boolean crashed;
    static boolean finished;
    static int timer;
    /**
     * Read by drawHud's needle and by SpriteUtil.updateCar, whose car handling changes at 20 and
     * at 100; crashes and stage changes set it back to 0.
     */
    static int progress;
    static int speedLevel;
    static int trackLength;
    /**
     * Stage count read from map.dat; advanceStage wraps back to stage 1 once stage reaches it.
     */
    static int mapCount;
    /**
     * initGame writes this as the digit after "map0", so stage 3 loads map03.dat.
     */
    static int stage;
    /**
     * Set per stage by setStage; SpriteUtil.collect adds 10 up to a cap of 100, and advanceStage
     * turns it into distance.
     */
    static int fuel;
    static int gaugeValue;
    static int distance;
    static GameScene world;
    static Level map;
    static boolean movingRight;
    static boolean movingLeft;
    private GameMIDlet midlet;
    static GameScreen host;
    static int bgIndex;
    static Pair startPos;

    /**
     * Divisor in drawHud's gauge; it stays 0 until setStage runs for a stage from 1 to 9, so
     * drawHud needs that call first.
     */
    static int speedFactor;
    static int fuelFrames;
    static String countryName;

    GameState(GameMIDlet midlet2) {
        midlet = midlet2;
    }

    GameState() {
    }

    /**
     * Returns false if building the GameScene throws; on success the scene's framesPerSecond is 40
     * and its music is stopped at the current volume.
     */
    final boolean init(GameScreen screen, boolean p, Graphics g) {
        try {
            this.g = g;
            host = screen;
            world = new GameScene(screen, p);
            if (world == null) {
                return false;
            }
            world.framesPerSecond = 40;
            world.stopMusic(GameMIDlet.volume);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Any exception outside the two inner try blocks is swallowed with no message, and the
     * remaining loading steps are skipped.
     */
    final void initGame() {
        try {
            initialized = true;
            stopped = false;
            crashed = false;
            finished = false;
            movingLeft = false;
            movingRight = false;
            timer = 0;
            progress = 0;
            gaugeValue = 0;
            startPos = new Pair(50, 0);
            speedLevel = 1;
            trackLength = 200;
            fuelFrames = 1;
            try {
                // Frame sets are added in this order: one 14×21 tile from /cars at x 28; single
                // 18×22 player frames at x 0 and at x 18; seven frames from x 36 with delay 1000;
                // and the frame at x 162, where 36 + 7 × 18 ends.
                Animation carAnim = new Animation(4);
                Image[] carFrames = SpriteUtil.extractTiles(Image.createImage("/cars"), 28, 0, 1, 1, 14, 21);
                carAnim.addFrame(carFrames, 0);

                Image[] playerFrames = SpriteUtil.extractTiles(Image.createImage("/player"), 0, 0, 1, 1, 18, 22);
                carAnim.addFrame(playerFrames, 0);
                playerFrames = SpriteUtil.extractTiles(Image.createImage("/player"), 18, 0, 1, 1, 18, 22);
                carAnim.addFrame(playerFrames, 0);
                playerFrames = SpriteUtil.extractTiles(Image.createImage("/player"), 36, 0, 7, 1, 18, 22);
                carAnim.addFrame(playerFrames, 1000);
                playerFrames = SpriteUtil.extractTiles(Image.createImage("/player"), 162, 0, 1, 1, 18, 22);
                carAnim.addFrame(playerFrames, 100);
                Rect bounds = new Rect(0, -200, world.width, world.height + 200);
                player = new Sprite(carAnim, 0, 0, bounds, 0, 99);
                // Start spot is x 70, 50 px above the bottom; advanceStage puts the player back
                // here, and updateCar steers toward x 70.
                player.setPosition(70, world.height - 50);
                player.setVelocity(0, 0);
                world.addSprite(player);
            } catch (Exception exception) {
                System.out.println("errror:" + exception);
            }
            background = SpriteUtil.loadImage("/bg" + bgIndex);
            map = new Level(null);
            try {
                // Only the first character of map.dat is read, so the count is a single digit: '6'
                // (48 + 6) gives 6. If the read fails, mapCount keeps its earlier value.
                InputStream m = getClass().getResourceAsStream("map.dat");
                InputStreamReader reader = new InputStreamReader(m);
                mapCount = reader.read() - 48;
                reader.close();
            } catch (Exception e) {
                System.out.println("cannot read map.dat");
                world.showError("can not read map.dat");
            }
            // '0' is a char, so it is appended as a digit: stage 2 gives map02.dat.
            map.load("map" + '0' + stage + ".dat");
        } catch (Exception exception) {
        }
    }

    final void drawHud() {
        SpriteUtil.drawImage(g, background, 0, 0);
        // The gauge height falls as the level advances. With map.progress 21000 and speedFactor
        // 10, (2000 − 1000) / 10 = 100, so the marker is drawn at y 3.
        gaugeValue = (2000 - map.progress / 21) / speedFactor;

        SpriteUtil.drawImage(g, player.animation.frames[0][0], 150, 103 - gaugeValue);

        // Fuel and distance are drawn as digit images 7 px apart, fuel from x 156 and distance
        // from x 132.
        Image[] nums = FontGlyphs.toImages("" + fuel);
        for (int i = 0; i < nums.length; i++) {
            SpriteUtil.drawImage(g, nums[i], 156 + i * 7, 171);
        }

        Image[] nums1 = FontGlyphs.toImages("" + distance);
        for (int i = 0; i < nums1.length; i++) {
            SpriteUtil.drawImage(g, nums1[i], 132 + i * 7, 159);
        }

        // The needle pivots at (150, 206) and points to one of nine ends, chosen by progress in
        // bands of 20 from 21 to 180 and one band for 181–220. Progress 95 falls in 81–100 and
        // points to (151, 193). Any other value, including 0–20, draws a flat line to x 136.
        g.setColor(255, 98, 98);
        if (progress >= 21 && progress <= 40) {
            g.drawLine(150, 206, 136, 202);
        } else if (progress >= 41 && progress <= 60) {
            g.drawLine(150, 206, 140, 198);
        } else if (progress >= 61 && progress <= 80) {
            g.drawLine(150, 206, 146, 195);
        } else if (progress >= 81 && progress <= 100) {
            g.drawLine(150, 206, 151, 193);
        } else if (progress >= 101 && progress <= 120) {
            g.drawLine(150, 206, 154, 194);
        } else if (progress >= 121 && progress <= 140) {
            g.drawLine(150, 206, 157, 195);
        } else if (progress >= 141 && progress <= 160) {
            g.drawLine(150, 206, 159, 197);
        } else if (progress >= 161 && progress <= 180) {
            g.drawLine(150, 206, 161, 199);
        } else if (progress >= 181 && progress <= 220) {
            g.drawLine(150, 206, 163, 200);
        } else {
            g.drawLine(150, 205, 136, 205);
        }
    }

    /**
     * Always reloads background as /bg1 and overwrites every Level tile set. One failed image
     * skips all the loads after it.
     */
    static void loadImages() {
        try {
            background = SpriteUtil.loadImage("/bg1");
            // Each call reloads /cars. The car and truck sets are rows of equal tiles: 14 tiles of
            // 14×21 at y 0 and 2 tiles of 14×28 at y 21.
            Level.carFrames = SpriteUtil.extractTiles(Image.createImage("/cars"),
                    0, 0, 14, 1, 14, 21);
            Level.truckFrames = SpriteUtil.extractTiles(Image.createImage("/cars"),
                    0, 21, 2, 1, 14, 28);

            // The two bus images differ in size, 18×50 and 16×40, so they are cut one by one
            // instead of through extractTiles.
            Level.busFrames = new Image[2];
            Level.busFrames[0] = SpriteUtil.extractImage(Image.createImage("/cars"),
                    28, 21, 18, 50);
            Level.busFrames[1] = SpriteUtil.extractImage(Image.createImage("/cars"),
                    46, 21, 16, 40);

            Level.stripImage = SpriteUtil.extractImage(Image.createImage("/strip"),
                    0, 0, 2, 20);

            Level.blockFrames = SpriteUtil.extractTiles(Image.createImage("/blocks"),
                    0, 0, 26, 1, 14, 21);
            Level.blockFrames[25] = SpriteUtil.extractImage(Image.createImage("/blocks"),
                    168, 0, 6, 21);

            Level.signFrames = SpriteUtil.extractTiles(Image.createImage("/sss"),
                    0, 0, 8, 1, 14, 21);

        } catch (Exception e) {
            System.out.println("Error:844nd:" + e);
        }
    }

    public final void run() {
        try {
            System.out.println("0;//");
        } catch (Exception exception) {
            Runtime.getRuntime().gc();
        }
        if (stopped) {
            try {
                System.out.println("0;//");
                return;
            } catch (Exception exception) {
                return;
            }
        }
    }

    /**
     * Sets only the per-stage values; the parameter hides the stage field and leaves it unchanged.
     * Stage 2 gives speedFactor 9, fuel 70 and bgIndex 2. Stages 6 to 9 keep the previous bgIndex,
     * so stage 6 reached from stage 5 keeps 2. Values outside 1–9 change nothing.
     */
    public static void setStage(int stage) {
        switch (stage) {
            default:
                break;
            case 1:
                speedFactor = 10;
                GameState.countryName = "USA";
                GameState.fuel = 100;
                GameState.bgIndex = 1;
                break;
            case 2:     // italy
                speedFactor = 9;
                GameState.countryName = "ITALY";
                GameState.fuel = 70;
                GameState.bgIndex = 2;
                break;
            case 3:     // japan
                speedFactor = 10;
                GameState.countryName = "JAPAN";
                GameState.fuel = 100;
                GameState.bgIndex = 1;
                break;
            case 4:     // russia
                speedFactor = 11;
                GameState.countryName = "RUSSIA";
                GameState.fuel = 100;
                GameState.bgIndex = 1;
                break;
            case 5:     // india
                speedFactor = 12;
                GameState.countryName = "INDIA";
                GameState.fuel = 120;
                GameState.bgIndex = 2;
                break;
            case 6:     // china
                speedFactor = 10;
                GameState.countryName = "CHINA";
                GameState.fuel = 100;
                break;
            case 7:
                speedFactor = 10;
                GameState.countryName = "USA";
                GameState.fuel = 100;
                break;
            case 8:
                speedFactor = 10;
                GameState.countryName = "USA";
                GameState.fuel = 100;
                break;
            case 9:
                speedFactor = 10;
                GameState.countryName = "USA";
                GameState.fuel = 100;
                break;
        }
    }
}
