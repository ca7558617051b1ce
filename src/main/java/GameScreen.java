/*
 * Runs one play session on a 176 by 208 off-screen image. The constructor creates that image and a
 * GameState, then starts a thread whose run method shows the stage splash, initializes the game
 * and loops frame by frame: it updates sprites, draws the HUD, map and sprites into the image and
 * calls repaint. paint either copies the image to the screen with the pause menu or game-over text
 * on top, or draws the level-complete page, depending on flags set by the loop, showWin, endGame
 * and the key handlers. The key handlers set static GameState flags that the loop reads, and
 * GameState.initialized is the run/pause switch that the loop, the keys, hideNotify and endGame
 * all share.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class GameScreen extends Canvas implements Runnable {

    /**
     * Static, so the loop in run and showWin, endGame and the key handlers all reach the same
     * GameState built in the constructor.
     */
    static GameState game;
    static GameMIDlet midlet;
    String leftLabel;
    String rightLabel;
    private boolean menuOpen;
    Image menuImage;
    Image cursorImage;
    Image winImage;
    /**
     * Y pixel of the pause-menu cursor. It only ever holds 78, 90 or 102, which keyPressed maps to
     * menu entries 0, 1 and 2.
     */
    private int cursorY;
    private boolean resumeSaved;
    /**
     * Static drawing context of backBuffer. The splash, the countdown digits and game.init all
     * draw into the image that paint copies to the screen.
     */
    static Graphics screenGraphics;
    public static Image backBuffer;
    Thread gameThread;
    /**
     * Starts true so the first pass of the game loop plays the 3-2-1-Go countdown, then stays
     * false.
     */
    boolean showCountdown;
    /**
     * Set by showWin for three seconds, during which paint draws only the level-complete page.
     */
    boolean showLevelComplete;
    private boolean gameOver;
    /**
     * While true, keyPressed, keyRepeated and keyReleased return at once, so input is ignored
     * during setup and the splash.
     */
    boolean transitioning;
    /**
     * Condition of the game loop. Cleared by the menu's exit entries and by endGame, and also ends
     * the pause wait in run.
     */
    boolean running;
    Font font;

    /** Creates the game canvas and starts the game thread. */
    GameScreen(GameMIDlet game, boolean resume) {
        try {
            showLevelComplete = false;
            transitioning = true;
            // 78 is the first menu entry, so the menu opens on resume.
            cursorY = 78;
            menuImage = Image.createImage("/op");
            // The cursor is the top-left 2 by 2 pixel region of the same "/op" image that forms
            // the menu.
            cursorImage = SpriteUtil.extractImage(Image.createImage("/op"), 0, 0, 2, 2);
            gameOver = false;
            menuOpen = false;
            leftLabel = "Pause";
            rightLabel = "Quit";
            // Passed on to game.init when the thread starts.
            this.resumeSaved = resume;
            font = Font.getDefaultFont();
            // The fixed 176 by 208 size is what the hard-coded layout coordinates in paint,
            // showSplash and the countdown assume.
            backBuffer = Image.createImage(176, 208);
            screenGraphics = backBuffer.getGraphics();
            GameScreen.game = new GameState(game);
            running = true;
            GameScreen.midlet = game;
            setFullScreenMode(true);
            gameThread = new Thread(this);
            gameThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Paints user interface.
     */
    public void paint(Graphics g) {
        try {
            // The level-complete page is drawn straight onto the screen, not from backBuffer, and
            // paint returns before the buffer copy.
            if (showLevelComplete) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, 176, 208);

                String label = "level " + GameState.stage + " complete";
                Image[] number = FontGlyphs.toImages(label);
                for (int index = 0; index < number.length; index++) {
                    // Glyph images are placed 7 pixels apart, starting at x 33 and y 10.
                    g.drawImage(number[index], 33 + index * 7, 10, Graphics.LEFT | Graphics.TOP);
                }
                String str = "Score  " + GameState.distance;

                // The centring uses 6 pixels per character. For "Score  1200", 11 characters give
                // a width of 66, so the first glyph is at 82 - 33 = 49.
                int width = str.length() * 6;
                number = FontGlyphs.toImages(str);
                for (int index = 0; index < number.length; index++) {
                    g.drawImage(number[index], 82 - width / 2 + index * 7, 30, Graphics.LEFT | Graphics.TOP);
                }

                g.drawImage(winImage, 8, 41, Graphics.LEFT | Graphics.TOP);

                return;
            }
            // When the game is paused or not running, the buffer shows the last frame and the menu
            // or game-over text is drawn over it.
            if (!GameState.initialized) {
                g.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.setColor(255, 162, 1);
                if (this.menuOpen) {
                    // The menu image is centred on 88,104, the middle of the 176 by 208 buffer.
                    g.drawImage(menuImage, 88 - menuImage.getWidth() / 2, 104 - menuImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(cursorImage, 57, cursorY, Graphics.TOP | Graphics.LEFT);
                    // The right soft-key label is right-aligned on the bottom line and the left
                    // one sits at the bottom-left corner.
                    g.drawString(rightLabel, GameScreen.backBuffer.getWidth() - font.stringWidth(rightLabel), GameScreen.backBuffer.getHeight() - font.getHeight(), Graphics.LEFT | Graphics.TOP);
                    g.drawString(leftLabel, 0, GameScreen.backBuffer.getHeight() - font.getHeight(), Graphics.LEFT | Graphics.TOP);
                    return;
                }
                if (this.gameOver) {
                    String label = "game over";
                    // "game over" is 9 characters, so the width is 54 and the text starts at 88 -
                    // 27 = 61.
                    int width = label.length() * 6;
                    Image[] number = FontGlyphs.toImages(label);
                    for (int index = 0; index < number.length; index++) {
                        g.drawImage(number[index], GameScreen.backBuffer.getWidth() / 2 - width / 2 + index * 7, 30, Graphics.LEFT | Graphics.TOP);
                    }
                    g.drawString("continue", 0, GameScreen.backBuffer.getHeight() - font.getHeight(), Graphics.LEFT | Graphics.TOP);
                    return;
                }
            } else {
                // While running, paint only shows the frame that the loop has already drawn.
                g.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.setColor(255, 162, 1);
            }

        } catch (Exception e) {
            System.out.println("---");
        }
    }

    /**
     * Runs the main game loop.
     */
    public void run() {
        // Makes the first pass of the loop show the countdown before normal play.
        showCountdown = true;
        try {
            int stage = 1;
            int score = 0;
            // A saved game restarts at the stored level and score. Otherwise play starts at stage
            // 1 with score 0.
            if (midlet.loadMode) {
                stage = midlet.savedLevel;
                score = midlet.savedScore;
            }

            try {
                game.init(GameScreen.this, resumeSaved, screenGraphics);
                GameState.setStage(stage);
                // The splash shows speedFactor times 100 and the stage number, and blocks this
                // thread for two seconds.
                showSplash(GameState.speedFactor * 100, stage, GameState.countryName, 2000);
                transitioning = true;
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                GameState.stage = stage;
                GameState.distance = score;
                game.initGame();

                transitioning = false;
            } catch (Exception e) {
            }
        } catch (Exception e) {
            System.out.println("MyCanvas: Error 22309:" + e);
        }
        // This is the per-frame budget in milliseconds, so 20 frames per second give 50. Zero
        // frames per second throw here, outside any catch, and the thread ends.
        int pauseTime = 1000 / GameState.world.framesPerSecond;

        while (running) {
            long prevFrameTime = System.currentTimeMillis();

            setFullScreenMode(true);

            // Fuel below zero ends the game. The last frame is drawn, the game stops, the high
            // score is saved, and endGame with 0 ms pauses and clears running, so this pass
            // finishes and the loop then exits.
            if (GameState.fuel < 0) {
                GameState.fuel = 0;
                game.drawHud();
                GameState.map.draw(133, GameState.world.height, game.g);
                GameState.world.paintSprites(game.g);
                SpriteUtil.drawQueued(game.g);
                GameState.stopped = true;
                saveScore();
                GameState.world.canvas.endGame(0);
                GameState.world.playMusic("3.mid", 1, GameMIDlet.volume);
            }

            // Order of each frame: move sprites, then HUD, map, sprites and queued images, all
            // into backBuffer through game.g.
            GameState.world.updateSprites();
            game.drawHud();
            GameState.map.draw(133, GameState.world.height, game.g);
            GameState.world.paintSprites(game.g);
            SpriteUtil.drawQueued(game.g);
            // Player state 0 clears crashed, which turns steering and speed handling in the block
            // below back on.
            if (GameState.player.getState() == 0) {
                GameState.crashed = false;
            }
            // fuelFrames counts frames from 1 to 31. Each time it passes 30 it resets and one unit
            // of fuel is used, so one unit is spent per 31 frames.
            if (GameState.fuelFrames > 30) {
                GameState.fuelFrames = 1;
                GameState.fuel--;
            } else {
                GameState.fuelFrames++;
            }
            try {
                // The thread waits here for as long as the game is paused, and goes on to end once
                // running is cleared.
                while (!GameState.initialized && running) {
                    Thread.sleep(1);
                }
            } catch (Exception e) {
            }
            repaint();
            // Each digit is drawn over the frame already in the buffer. A full frame is then
            // redrawn before the next digit to wipe the previous one. The sleeps total 4000 ms,
            // all on the game thread.
            if (showCountdown) {
                try {
                    String str = "3";
                    int width = str.length() * 6;
                    Image[] number = FontGlyphs.toImages(str);
                    for (int index = 0; index < number.length; index++) {
                        // Countdown glyphs are drawn at x 60, y 90.
                        GameScreen.screenGraphics.drawImage(number[index], 60 + index * 7, 90, Graphics.LEFT | Graphics.TOP);
                    }

                    repaint();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        System.out.println("thread sleep error");
                    }
                    game.drawHud();
                    GameState.map.draw(133, GameState.world.height, game.g);
                    GameState.world.paintSprites(game.g);
                    SpriteUtil.drawQueued(game.g);
                    str = "2";
                    width = str.length() * 6;
                    number = FontGlyphs.toImages(str);
                    for (int index = 0; index < number.length; index++) {
                        GameScreen.screenGraphics.drawImage(number[index], 60 + index * 7, 90, Graphics.LEFT | Graphics.TOP);
                    }

                    repaint();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        System.out.println("thread sleep error");
                    }
                    game.drawHud();
                    GameState.map.draw(133, GameState.world.height, game.g);
                    GameState.world.paintSprites(game.g);
                    SpriteUtil.drawQueued(game.g);
                    str = "1";
                    width = str.length() * 6;
                    number = FontGlyphs.toImages(str);
                    for (int index = 0; index < number.length; index++) {
                        GameScreen.screenGraphics.drawImage(number[index], 60 + index * 7, 90, Graphics.LEFT | Graphics.TOP);
                    }

                    repaint();
                    try {
                        Thread.sleep(1200);
                    } catch (Exception e) {
                        System.out.println("thread sleep error");
                    }
                    game.drawHud();
                    GameState.map.draw(133, GameState.world.height, game.g);
                    GameState.world.paintSprites(game.g);
                    SpriteUtil.drawQueued(game.g);
                    str = "Go";
                    width = str.length() * 6;
                    number = FontGlyphs.toImages(str);
                    for (int index = 0; index < number.length; index++) {
                        GameScreen.screenGraphics.drawImage(number[index], 60 + index * 7, 90, Graphics.LEFT | Graphics.TOP);
                    }

                    repaint();
                    try {
                        Thread.sleep(800);
                    } catch (Exception e) {
                        System.out.println("thread sleep error");
                    }
                } catch (Exception e) {
                    System.out.println("2lk3");
                }
                showCountdown = false;
                // Play music starts only if the game was not stopped during the countdown.
                if (!GameState.stopped) {
                    GameState.world.stopMusic(GameMIDlet.volume);
                    GameState.world.playMusic("music-wav.mid", -1, GameMIDlet.volume);
                }
            }

            String key = "undefined";
            try {
                if (!GameState.crashed) {
                    // sideways and changing are set while left or right is held (see keyPressed).
                    // Each frame they move the player 2 units, unless GameState.movingRight or
                    // movingLeft blocks that direction.
                    if (GameState.sideways && GameState.initialized && (!GameState.movingRight)) {
                        Sprite.moveLeft(2);
                    }
                    if (GameState.changing && GameState.initialized && (!GameState.movingLeft)) {
                        Sprite.moveRight(2);
                    }
                    // finished is set by the accelerate keys. progress then grows by speedLevel
                    // each frame until it reaches trackLength, and it may overshoot by less than
                    // one step. The timer gains progress / 10 and the map scrolls by progress /
                    // 20, so progress 40 adds 4 and scrolls 2.
                    if (GameState.finished && GameState.initialized) {
                        if (GameState.progress < GameState.trackLength) {
                            GameState.progress += GameState.speedLevel;
                        }

                        GameState.timer += GameState.progress / 10;
                        GameState.map.scroll(3, GameState.progress / 20,
                                GameState.world.width, GameState.world.height);
                    }
                    // Without acceleration, progress falls by 5 times speedLevel while positive.
                    // With speedLevel 2 it goes 20, 10, 0. From 8 it would reach -2, where integer
                    // division gives 0 for both timer and scroll.
                    if (!GameState.finished && GameState.initialized) {
                        if (GameState.progress > 0) {
                            GameState.progress -= 5 * GameState.speedLevel;
                        }
                        GameState.timer += GameState.progress / 10;
                        GameState.map.scroll(3, GameState.progress / 20,
                                GameState.world.width, GameState.world.height);
                    }
                    if (key.equals("left_release")) {
                        GameState.sideways = false;
                    } else if (key.equals("right_release")) {
                        GameState.changing = false;
                    }
                }
            } catch (Exception e) {
            }


            // Sleep for the rest of the frame time

            long ticks = System.currentTimeMillis() - prevFrameTime;
            // Frame pacing: with a 50 ms budget and 12 ms of work the thread sleeps 38 ms. Work of
            // 50 ms or more still sleeps 5 ms.
            long loadingTime = pauseTime - ticks;
            if (loadingTime <= 0L) {
                loadingTime = 5;
            }
            try {
                Thread.sleep(loadingTime);
            } catch (Exception e) {
                System.out.println("thread sleep error");
            }

        }
    }

    /**
     * Writes only when distance beats bestScore. bestScore is updated in memory before the store
     * write, so it changes even if the write fails.
     */
    public static void saveScore() {
        if (midlet.bestScore >= GameState.distance) {
            return;
        }
        int score = GameState.distance;
        RecordStore rs = null;

        try {

            midlet.bestScore = score;
            String str = new Integer(score).toString();
            // The score is stored as the bytes of its decimal text.
            byte[] data = str.getBytes();
            rs = RecordStore.openRecordStore("s_extreme", true);
            // record 2 holds the high score

            rs.setRecord(2, data, 0, data.length);
            // RecordStore.setRecord replaces an existing record, so record 2 must already exist.
            // Otherwise it throws and the catch below runs.
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("rmsExcp");
            // rs is still null if opening the store failed. The close then throws, and the inner
            // catch absorbs that.
            try {
                rs.closeRecordStore();
            } catch (Exception e2) {
            }
        }
    }

    protected void keyPressed(int keycode) {

        try {
            // Blocks every key during setup and splash screens.
            if (transitioning) {
                return;
            }
            int code = this.getGameAction(keycode);
            this.getKeyName(keycode);

            // -5, -6 and -10 are the select keys
            if ((keycode == -5) || (keycode == -6) || (keycode == -10)) {
                if (this.menuOpen) {
                    // Maps the cursor row to an entry: 78 resumes, 90 saves progress and leaves,
                    // 102 leaves without saving progress.
                    int index =
                            cursorY == 78 ? 0 : cursorY == 90 ? 1 : cursorY == 102 ? 2 : -1;
                    // Resume clears the pause and restores the soft-key label.
                    if (index == 0) {
                        GameState.initialized = true;
                        leftLabel = "Pause";
                        repaint();
                        menuOpen = false;
                    } else if ((index == 1) || (index == 2)) {
                        if (index == 1) {
                            RecordStore rs = null;
                            try {
                                // Stage and distance are kept in the midlet fields and written as
                                // decimal text to records 3 and 4. Like saveScore, this needs
                                // those records to already exist.
                                midlet.savedLevel = GameState.stage;
                                midlet.savedScore = GameState.distance;
                                String str = new Integer(GameState.stage).toString();
                                byte[] data = str.getBytes();
                                rs = RecordStore.openRecordStore("s_extreme", true);
                                // record id of level is 3

                                rs.setRecord(3, data, 0, data.length);

                                str = new Integer(GameState.distance).toString();
                                data = str.getBytes();
                                // record 4 holds the score

                                rs.setRecord(4, data, 0, data.length);
                                rs.closeRecordStore();
                            } catch (Exception e) {
                                System.out.println("rmsExcp");
                                try {
                                    rs.closeRecordStore();
                                } catch (Exception e2) {
                                }
                            }
                        }

                        // Both exit entries also save the high score, stop the music and end the
                        // loop before leaving this screen.
                        saveScore();

                        GameState.world.stopMusic(GameMIDlet.volume);
                        GameState.stopped = true;
                        running = false;
                        // With adUrl set to "noAd", control returns to the main canvas. Otherwise
                        // an AdScreen is shown first.
                        if (GameMIDlet.adUrl.equals("noAd")) {
                            midlet.setMain_canvas();
                        } else {
                            midlet.adScreen = new AdScreen(midlet, null, null);
                            midlet.display.setCurrent(midlet.adScreen);
                        }
                    }

                } else if (GameState.initialized) {
                    GameState.initialized = false;
                    leftLabel = "select";
                    rightLabel = "cancel";
                    repaint();
                    menuOpen = true;
                } else if (this.gameOver) {
                    GameState.stopped = true;
                    if (GameMIDlet.adUrl.equals("noAd")) {
                        midlet.setMain_canvas();
                    } else {
                        midlet.adScreen = new AdScreen(midlet, null, null);
                        midlet.display.setCurrent(midlet.adScreen);
                    }
                }

            } else if (this.menuOpen && ((code == Canvas.UP) || (keycode == Canvas.KEY_NUM2))) {
                if (cursorY == 78) {
                    cursorY = 102;
                } else {
                    cursorY -= 12;
                }
                repaint();
                return;
            } else if (this.menuOpen && ((code == Canvas.DOWN) || (keycode == Canvas.KEY_NUM8))) {
                if (cursorY == 102) {
                    cursorY = 78;
                } else {
                    cursorY += 12;
                }
                repaint();
                return;
            } else if ((!this.gameOver) && (keycode == -7)) {
                if (this.menuOpen) {

                    GameState.initialized = true;
                    leftLabel = "Pause";
                    repaint();
                    menuOpen = false;

                } else if (!this.menuOpen) {
                    GameState.initialized = false;
                    leftLabel = "select";
                    rightLabel = "cancel";
                    repaint();
                    menuOpen = true;
                }
                repaint();
            }
            // This chain runs after the menu handling above, not instead of it, except for the
            // menu's cursor keys, which return above.
            if ((code == Canvas.RIGHT) || (keycode == Canvas.KEY_NUM6)) {
                GameState.changing = true;
                GameState.sideways = false;
                return;
            } else if ((code == Canvas.LEFT) || (keycode == Canvas.KEY_NUM4)) {
                GameState.sideways = true;
                GameState.changing = false;
                return;
            } else if ((keycode == Canvas.KEY_NUM5) || (keycode == Canvas.KEY_NUM8) || (code == Canvas.UP)) {
                // Accelerate lifts progress to at least 20 and sets finished, which makes the loop
                // raise progress each frame. Key 8 and up reach this only outside the menu,
                // because inside it they move the cursor and return above.
                if (GameState.progress < 20) {
                    GameState.progress = 20;
                }
                GameState.finished = true;
                return;
            } else if ((keycode == Canvas.KEY_NUM7) || (keycode == Canvas.KEY_NUM9) || (code == Canvas.DOWN)) {
                // Keys 7, 9 and down clear finished, so the loop starts slowing down.
                GameState.finished = false;
                return;
            }
            keyRepeated(keycode);
        } catch (Exception e) {
        }
    }

    /**
     * Held 5 or 8 keeps acceleration on, and held 7 or 9 keeps it off. Only raw key codes are
     * checked here, not game actions.
     */
    protected void keyRepeated(int keycode) {
        try {
            if (transitioning) {
                return;
            }
            if ((keycode == Canvas.KEY_NUM5) || (keycode == Canvas.KEY_NUM8)) {
                if (GameState.progress < 20) {
                    GameState.progress = 20;
                }
                GameState.finished = true;
                return;
            } else if ((keycode == Canvas.KEY_NUM7) || (keycode == Canvas.KEY_NUM9)) {
                GameState.finished = false;
            }
        } catch (Exception e) {
        }
    }

    protected void keyReleased(int keycode) {
        try {
            if (transitioning) {
                return;
            }
            int code = this.getGameAction(keycode);
            // Releasing right, 3 or 6 clears changing; releasing left, 1 or 4 clears sideways.
            // This stops the per-frame steering in run.
            if ((code == Canvas.RIGHT) || (keycode == Canvas.KEY_NUM3) || (keycode == Canvas.KEY_NUM6)) {
                GameState.changing = false;
                return;
            } else if ((code == Canvas.LEFT) || (keycode == Canvas.KEY_NUM1) || (keycode == Canvas.KEY_NUM4)) {
                GameState.sideways = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws into backBuffer, not onto the screen, then blocks the calling thread for time ms with
     * keys ignored. countryName goes at 115,30, splashRecord at 113,41 and record at 113,19, with
     * glyphs 7 pixels apart.
     */
    public void showSplash(int splashRecord, int record, String countryName, int time) {
        try {
            transitioning = true;
            screenGraphics.setColor(255, 255, 255);
            // The fill covers the canvas size, which can differ from the 176 by 208 buffer.
            screenGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            String str1 = new Integer(splashRecord).toString();
            String str2 = new Integer(record).toString();
            Image image = Image.createImage("/splash");
            screenGraphics.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
            screenGraphics.setColor(0xffffff);
            String label = countryName;
            int width = label.length() * 6;
            Image[] number = FontGlyphs.toImages(label);
            for (int index = 0; index < number.length; index++) {
                screenGraphics.drawImage(number[index], 115 + index * 7, 30, Graphics.LEFT | Graphics.TOP);
            }


            label = str1;
            width = label.length() * 6;
            number = FontGlyphs.toImages(label);
            for (int index = 0; index < number.length; index++) {
                screenGraphics.drawImage(number[index], 113 + index * 7, 41, Graphics.LEFT | Graphics.TOP);
            }

            label = str2;
            width = label.length() * 6;
            number = FontGlyphs.toImages(label);
            for (int index = 0; index < number.length; index++) {
                screenGraphics.drawImage(number[index], 113 + index * 7, 19, Graphics.LEFT | Graphics.TOP);
            }
            repaint();
            Thread.sleep(time);
            transitioning = false;
        } catch (Exception e) {
            System.out.println("here" + e);
        }
    }

    /**
     * Pauses the game, stops the music and switches paint to the game-over text, then blocks for
     * splashRecord ms (run passes 0). Clearing running ends the loop once its current pass is
     * over.
     */
    public GameMIDlet endGame(int splashRecord) {
        try {
            GameState.initialized = false;
            GameState.world.stopMusic(GameMIDlet.volume);
            leftLabel = "Continue";
            rightLabel = "";
            gameOver = true;
            repaint();
            Thread.sleep(splashRecord);
        } catch (Exception e) {
            System.out.println("here" + e);
        }
        running = false;
        return midlet;
    }

    public void showWin(int record) {
        try {
            // Crops win.png to 161 pixels wide and record times 25 high, so record 3 gives a
            // 75-pixel-high image.
            winImage = SpriteUtil.extractImage(Image.createImage("/win.png"), 0, 0, 161, record * 25);
            showLevelComplete = true;
            repaint();
            // The level-complete page stays up for three seconds on the calling thread, then paint
            // returns to its normal screens.
            Thread.sleep(3000);
            showLevelComplete = false;
        } catch (Exception ex) {
            System.out.println("code:293n" + ex);
        }

    }

    /**
     * MIDP calls this when the canvas leaves the screen. Opening the pause menu and clearing
     * initialized makes the loop wait in run until the player resumes.
     */
    public void hideNotify() {
        GameState.initialized = false;
        leftLabel = "select";
        rightLabel = "cancel";
        repaint();
        menuOpen = true;
    }
}
