/*
 * Runs a full-screen driving game on its own thread. The constructor loads the control and menu
 * images, creates the shared 360x640 off-screen buffer and the Game state, then starts run. run
 * loads the starting level, shows a one-time 3-2-1-Go countdown, then repeats a fixed-rate frame
 * that updates sprites, redraws the scene into the buffer, burns fuel and scrolls the road. paint
 * copies that buffer to the screen and overlays the pause menu, game-over text, level-complete
 * screen or on-screen controls. Key and pointer handlers mostly set shared Game flags that the
 * frame reads, and also drive the pause menu; busy blocks input while a level loads.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

final class GameCanvas extends Canvas implements Runnable
{
    private boolean gameOver;
    /**
     * Texts drawn at the bottom-left and bottom-right corners while the pause menu is open;
     * opening the menu switches them to "select" and "cancel".
     */
    String leftLabel;
    String rightLabel;
    /**
     * Off-screen buffer written by showMessage, the countdown and Game.start's drawing target;
     * paint copies bufferImage to the screen, so anything drawn through bufferGraphics appears
     * only after the next repaint.
     */
    static Graphics bufferGraphics;
    public static Image bufferImage;
    /**
     * Keeps the frame loop in run going; showGameOver and the leave path of the menu clear it,
     * which ends the thread after its current pass.
     */
    boolean running;
    private boolean menuOpen;
    static GameMIDlet midlet;
    /**
     * Shared game state, created in the constructor before the thread starts, because run reads it
     * at once.
     */
    static Game state;
    /**
     * While true, keyPressed, keyRepeated and keyReleased return at once and paint hides the
     * on-screen controls.
     */
    boolean busy;
    Thread thread;
    private boolean startFlag;
    /**
     * Set at the start of run and cleared after the countdown, so the 3-2-1-Go sequence plays once
     * per run.
     */
    boolean showCountdown;
    /**
     * While true, paint draws only the level-complete screen; showWin holds it true for three
     * seconds.
     */
    boolean levelComplete;
    Image winImage;
    private Image keysImage;
    /**
     * Four 50x50 highlight frames: index 0 for steering left, 1 for right, 2 for accelerating and
     * 3 for coasting, in the order paint checks them.
     */
    private Image[] keyIcons;
    Image opImage;
    Image opIcon;
    private Image pauseIcon;
    private int menuCursorY; /*holds the position of the menu cursor*/

    /**
     * Everything runs inside one try, so if an image fails to load, the later assignments are
     * skipped and the thread is not started.
     */
    GameCanvas(final GameMIDlet midlet1,  final boolean flag) {
        try {
            this.levelComplete = false;
            this.busy = true; /*busy in this case means that the game is pre-loading data*/
            // The cursor starts on the first menu row; rows sit 35 pixels apart at 248, 283 and
            // 318.
            this.menuCursorY = 248;
            this.opImage = Image.createImage("/op");
            this.opIcon = Animation.cropImage(Image.createImage("/op"),0,0,4,4);
            this.pauseIcon = Animation.cropImage(Image.createImage("/pause"),0,0,45,45);
            this.keysImage = Image.createImage("/keys");
            this.keyIcons = Animation.extractFrames(Image.createImage("/keys1"),0,0,4,1,50,50);
            this.gameOver = false;
            this.menuOpen = false;
            this.leftLabel = "Pause";
            this.rightLabel = "Quit";
            this.startFlag = flag;
            Font.getDefaultFont();
            GameCanvas.bufferImage = Image.createImage(360,640);
            GameCanvas.bufferGraphics = GameCanvas.bufferImage.getGraphics();
            GameCanvas.state = new Game(midlet1);
            this.running = true;
            GameCanvas.midlet = midlet1;
            this.setFullScreenMode(true);
            // Started last, once midlet, state and the buffer are set, since run reads all of
            // them.
            this.thread = new Thread(this);
            this.thread.start();
        }
        catch (Exception ex) {
        }
    }
    
    /**
     * Chooses one of three screens in priority order: level complete; then anything with
     * Game.running false, meaning the pause menu or game over drawn over the last buffered frame;
     * then normal play.
     */
    public final void paint(final Graphics graphics) {
        try {
            if (this.levelComplete) {
                graphics.setColor(255,255,255);
                graphics.fillRect(0,0,360,640); 
                final String string = "level " + Game.levelNumber + " complete";
                final Image[] toGlyphs = FontSheet.toGlyphs(string);
                for (int i = 0; i < toGlyphs.length; ++i) {
                    // Glyphs advance 14 pixels each.
                    graphics.drawImage(toGlyphs[i], 66 + i * 14, 20, Graphics.TOP | Graphics.LEFT);
                }
                final Image[] toGlyphs2 = FontSheet.toGlyphs("Score  " + Game.score);
                final String string3 = "Score  " + Game.score;
                // Centering uses 12 pixels per character while glyphs advance 14; e.g. "Score
                // 120" has 10 characters, so n4 is 120 and drawing starts at x 164 - 60 = 104.
                final int n4 = string3.length() * 12;
                for (int j = 0; j < toGlyphs2.length; ++j) {
                    graphics.drawImage(toGlyphs2[j], 164 - n4 / 2 + j * 14, 60, Graphics.TOP | Graphics.LEFT);
                }
                graphics.drawImage(this.winImage, 19, 195, 0);
            }
            else if (!Game.running) {
                graphics.drawImage(GameCanvas.bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(255,162,1);
                if (this.menuOpen) {
                    // The menu image is centered on the 360x640 screen (180, 320), and the cursor
                    // icon sits at x 102 on the row given by menuCursorY.
                    graphics.drawImage(this.opImage, 180 - this.opImage.getWidth() / 2, 320 - this.opImage.getHeight() / 2, 0);
                    graphics.drawImage(this.opIcon, 102, this.menuCursorY, 0);
                    int n7 = 0;
                    final Image[] toGlyphs3 = FontSheet.toGlyphs(this.leftLabel);
                    for (int k = 0; k < toGlyphs3.length; ++k) {
                        n7 = 5 + k * 14;
                        graphics.drawImage(toGlyphs3[k], n7, 615, Graphics.TOP | Graphics.LEFT);
                    }
                    int n8 = 0;
                    final Image[] toGlyphs4 = FontSheet.toGlyphs(this.rightLabel);
                    for (int l = 0; l < toGlyphs4.length; ++l) {
                        n8 = 285 + l * 14;
                        graphics.drawImage(toGlyphs4[l], n8, 615, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (this.gameOver) {
                    final Image[] toGlyphs5 = FontSheet.toGlyphs("game over");
                    final String string4 = "game over";
                    // "game over" has 9 characters, giving n9 = 108, so on the 360-wide buffer the
                    // text starts at 180 - 54 = 126.
                    final int n9 = string4.length() * 12;
                    for (int n10 = 0, n11 = 0; n10 < toGlyphs5.length; ++n10) {
                        n11 = GameCanvas.bufferImage.getWidth() / 2 - n9 / 2 + n10 * 14;
                        graphics.drawImage(toGlyphs5[n10], n11, 60, Graphics.TOP | Graphics.LEFT);
                    }
                    int n12 = 0;
                    final Image[] toGlyphs6 = FontSheet.toGlyphs("continue");
                    for (int n13 = 0; n13 < toGlyphs6.length; ++n13) {
                        n12 = 5 + n13 * 14;
                        graphics.drawImage(toGlyphs6[n13], n12, 615, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
            else {
                graphics.drawImage(GameCanvas.bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Controls are hidden while busy; at most one key highlight is drawn, chosen in
                // the order left, right, accelerating, coasting.
                if (!this.busy) {
                    graphics.drawImage(this.pauseIcon, 5, 590, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(this.keysImage, 40, 500, 0);
                    if (Game.steeringLeft) {
                        graphics.drawImage(this.keyIcons[0], 34, 541, 0);
                    }
                    else if (Game.steeringRight) {
                        graphics.drawImage(this.keyIcons[1], 180, 543, 0);
                    }
                    else if (Game.accelerating) {
                        graphics.drawImage(this.keyIcons[2], 106, 494, 0);
                    }
                    else if (!Game.accelerating) {
                        graphics.drawImage(this.keyIcons[3], 105, 590, 0);
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("code:398dun---");
        }
    }

    /**
     * Runs on the canvas thread: loads the level once, then loops one frame per pass until running
     * is cleared.
     */
    public final void run() {
      this.showCountdown = true;
        try {
            // Begin new level loading
            int startLevel = 1;
            int startScore = 0;
            // A resumed game takes its level from savedLevel and its score from savedScore;
            // otherwise it starts at level 1 with score 0.
            if (GameCanvas.midlet.loadMode) {
                    startLevel = GameCanvas.midlet.savedLevel; // load the level
                    startScore = GameCanvas.midlet.savedScore; // load the score
            }
            try {
                GameCanvas.state.start(this, this.startFlag, GameCanvas.bufferGraphics);
                Game.setLevel(startLevel);               
                // Game.speed and Game.country are read after setLevel(startLevel) has run; the
                // splash shows the speed multiplied by 100 and blocks here for 2000 ms.
                this.showMessage(Game.speed * 100,startLevel,Game.country,2000);
                // showMessage clears busy when its wait ends, so it is set again to keep input off
                // through the extra second of loading.
                this.busy = true;
                try{
                    Thread.sleep(1000L);
                }
                catch(Exception e){}
                Game.levelNumber = startLevel;
                Game.score = startScore;
                GameCanvas.state.initGame();
                this.busy = false;    // Loading of level complete
            }
            catch (Exception ex) {
            }
            // End new level loading
        }
        catch (Exception ex2) {
            System.out.println(new StringBuffer().append("MyCanvas: Error 22309:").append(ex2).toString());
        }
        // Begin game loop
        final GameStage world = Game.world;
        // Target frame length in milliseconds, e.g. 25 frames per second give 40 ms; must not be 0.
        final int frameMillis = 1000 / world.framesPerSecond;
        // Each pass is one frame: update and draw, count fuel, wait while paused, repaint, play
        // the countdown once, apply steering and speed, then sleep out the rest of the frame.
        while (this.running) {
            final long timeMillis = System.currentTimeMillis();
            this.setFullScreenMode(true);
            final Game state = GameCanvas.state;
            // On running out of fuel, fuel is clamped to 0, the scene is drawn once more and the
            // best score is saved. showGameOver(0) then clears Game.running and this.running, so
            // the loop ends after finishing this pass.
            if (Game.fuel < 0) {
                Game.fuel = 0;
                state.drawScreen();
                Game.level.draw(261, Game.world.height, state.graphics);
                Game.world.paintSprites(state.graphics);
                Animation.drawQueued(state.graphics);
                Game.stopped = true;
                saveBestScore();
                Game.world.canvas.showGameOver(0);
            }
            // Sprites are updated before the scene is redrawn so the repaint below shows this
            // frame's positions.
            Game.world.updateSprites();
            state.drawScreen();
            Game.level.draw(261, Game.world.height, state.graphics);
            Game.world.paintSprites(state.graphics);
            Animation.drawQueued(state.graphics);
            // A player state of 0 clears crashed, which lets the steering and scrolling below run
            // again.
            if (Game.player.getState() == 0) {
                Game.crashed = false;
            }
//*************************** Game functions that work off the game loop speed  ***********************            
            if(Game.fuelFrames > 30){
                Game.fuelFrames = 1;
                Game.fuel = Game.fuel -1;
            }
            else{
                Game.fuelFrames = Game.fuelFrames + 1;
            }
//*************************** End of game functions working off game loop speed ***********************
            // Paused, the loop waits here; after game over or a quit it goes on and ends.
            while (!Game.running && this.running) {
                try {
                    Thread.sleep(1L);
                }
                catch (Exception ex3) {}
            }
            this.repaint();

            // Begin countdown
            if(this.showCountdown){
                try{
                    final Image[] toGlyphs = FontSheet.toGlyphs("3");
                    for (int i = 0; i < toGlyphs.length; ++i) {
                        GameCanvas.bufferGraphics.drawImage(toGlyphs[i], 120 + i * 14, 180, Graphics.TOP | Graphics.LEFT);
                    }
                    this.repaint();
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (Exception ex7) {
                        System.out.println("thread sleep error");
                    }
                    state.drawScreen();
                    Game.level.draw(261, Game.world.height, GameCanvas.state.graphics);
                    Game.world.paintSprites(GameCanvas.state.graphics);
                    Animation.drawQueued(GameCanvas.state.graphics);
                    final Image[] toGlyphs2 = FontSheet.toGlyphs("2");
                    for (int j = 0; j < toGlyphs2.length; ++j) {
                        GameCanvas.bufferGraphics.drawImage(toGlyphs2[j], 120 + j * 14, 180, Graphics.TOP | Graphics.LEFT);
                    }
                    this.repaint();
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (Exception ex8) {
                        System.out.println("thread sleep error");
                    }
                    state.drawScreen();
                    Game.level.draw(261, Game.world.height, GameCanvas.state.graphics);
                    Game.world.paintSprites(GameCanvas.state.graphics);
                    Animation.drawQueued(GameCanvas.state.graphics);
                    final Image[] toGlyphs3 = FontSheet.toGlyphs("1");
                    for (int k = 0; k < toGlyphs3.length; ++k) {
                        GameCanvas.bufferGraphics.drawImage(toGlyphs3[k], 120 + k * 14, 180, Graphics.TOP | Graphics.LEFT);
                    }
                    this.repaint();
                    try {
                        Thread.sleep(1200L);
                    }
                    catch (Exception ex9) {
                        System.out.println("thread sleep error");
                    }
                    state.drawScreen();
                    Game.level.draw(261, Game.world.height, GameCanvas.state.graphics);
                    Game.world.paintSprites(GameCanvas.state.graphics);
                    Animation.drawQueued(GameCanvas.state.graphics);
                    final Image[] toGlyphs4 = FontSheet.toGlyphs("Go");
                    for (int l = 0; l < toGlyphs4.length; ++l) {
                        GameCanvas.bufferGraphics.drawImage(toGlyphs4[l], 120 + l * 14, 180, Graphics.TOP | Graphics.LEFT);
                    }
                    this.repaint();
                    try {
                        Thread.sleep(800L);
                    }
                    catch (Exception ex10) {
                        System.out.println("thread sleep error");
                    }
                }
                catch(Exception e){
                    System.out.println("2lk3");
                }
                // Cleared so later frames skip the countdown; music starts only if the game has
                // not already been stopped.
                this.showCountdown = false;
                if (!Game.stopped) {
                    Game.world.stopMusic();
                    // With volume 0 no new player is made, and the start below runs only if
                    // world.player is non-null.
                    if (GameMIDlet.volume != 0) {
                        final GameStage world5 = Game.world;
                        try {
                            world5.player = Manager.createPlayer(world5.getClass().getResourceAsStream("/audio/music-wav.mid"), "audio/midi");
                            // A loop count of -1 repeats the music without end. realize comes
                            // before getControl because a player's controls are available only
                            // once it is realized, and prefetch readies it for the start below.
                            world5.player.setLoopCount(-1);
                            world5.player.realize();
                            final VolumeControl volumeControl = (VolumeControl)world5.player.getControl("VolumeControl");
                            if (volumeControl != null) {
                                volumeControl.setLevel(world5.volume);
                            }
                            world5.player.prefetch();
                        }
                        catch (Exception ex11) {
                            System.out.println("Code:55a8");
                        }
                    }
                    try {
                        if (Game.world.player != null) {
                            Game.world.player.start();
                        }
                    }
                    catch (Exception ex12) {
                        System.out.println(new StringBuffer().append("code:dkj83").append(ex12).toString());
                    }
                }
            }
            // End countdown

            String s = "";
            try {
                // Movement runs only when not crashed, and each branch also checks Game.running,
                // so a pause mid-frame stops movement.
                if (!Game.crashed) {
                    // Steering moves 4 pixels per frame, blocked while the car is pushed the other
                    // way.
                    if (Game.steeringLeft && Game.running && !Game.movingRight) {
                        Sprite.moveLeft(4);
                    }
                    if (Game.steeringRight && Game.running && !Game.movingLeft) {
                        Sprite.moveRight(4);
                    }
                    if (Game.accelerating && Game.running) {
                        // Accelerating: ticks grow by acceleration per frame until they reach
                        // maxTicks; the scroll step is ticks/10, e.g. 20 ticks scroll 2 pixels.
                        if (Game.ticks < Game.maxTicks) {
                            Game.ticks += Game.acceleration;
                        }
                        Game.elapsed += Game.ticks / 10;
                        Game.level.scroll(3, Game.ticks / 10, Game.world.width, Game.world.height);
                    }
                    if (!Game.accelerating && Game.running) {
                        // Coasting: ticks shrink by 5*acceleration per frame while positive, and can
                        // fall below zero on the last step.
                        if (Game.ticks > 0) {
                            Game.ticks -= 5 * Game.acceleration;
                        }
                        Game.elapsed += Game.ticks / 10;
                        Game.level.scroll(3, Game.ticks / 10, Game.world.width, Game.world.height);
                    }
                    if (s.equals("left_release")) {
                        Game.steeringLeft = false;
                    }
                    else if (s.equals("right_release")) {
                        Game.steeringRight = false;
                    }
                }
            }
            catch (Exception ex4) {}
            // Sleeps what is left of the frame, with a 5 ms floor; e.g. a 40 ms frame that took 32
            // ms sleeps 8 ms, and one that took 45 ms sleeps 5 ms.
            long sleepMillis = frameMillis - (System.currentTimeMillis() - timeMillis);
            if (sleepMillis <= 0L) {
                sleepMillis = 5L;
            }
            try {
                Thread.sleep(sleepMillis);
            }
            catch (Exception ex5) {
                System.out.println("thread sleep error");
            }
        }
    }

    /**
     * Only a score above the midlet's bestScore is written, to record 2 as decimal text.
     */
    public static void saveBestScore() {
        if (GameCanvas.midlet.bestScore >= Game.score) {
            return;
        }
        final int score = Game.score;
        RecordStore openRecordStore = null;
        try {
            // bestScore is raised before the write, so the in-memory best changes even if the
            // store fails.
            GameCanvas.midlet.bestScore = score;
            final byte[] bytes = new Integer(score).toString().getBytes();
            openRecordStore = RecordStore.openRecordStore("s_extreme", true);
            // setRecord replaces an existing record, so record 2 must already exist. If it does
            // not, or if opening fails, the catch below tries to close the store and ignores a
            // failed close.
            openRecordStore.setRecord(2, bytes, 0, bytes.length);
            openRecordStore.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("rmsExcp");
            try {
                openRecordStore.closeRecordStore();
            }
            catch (Exception ex2) {}
        }
    }
    
    /**
     * Ignored while busy. Key codes -5, -6 and -10 take the select path: resume or leave from the
     * menu, open the menu in play, or leave after game over. Other keys move the menu cursor,
     * toggle the menu with -7, or steer and set speed.
     */
    protected final void keyPressed(final int ikeyCode) {
        try{
        if (this.busy) {
            return;
        }
        final int gameAction = this.getGameAction(ikeyCode);
        this.getKeyName(ikeyCode);
        menuKeys: {
            // Branches that end without returning, including the -7 toggle and the select paths,
            // leave this labelled block and go on to the steering and speed checks after it.
            if (ikeyCode != -5 && ikeyCode != -6 && ikeyCode != -10) {
                // Up, or '2', moves the cursor up a row and wraps from the top row to the bottom;
                // in the menu a cursor key does nothing more.
                if (this.menuOpen && (gameAction == UP || ikeyCode == KEY_NUM2)) {
                    // Worked wrap: from 283, up gives 248; from 248 it jumps to 318.
                    if (this.menuCursorY == 248) {
                        this.menuCursorY = 318;
                    }
                    else {
                        this.menuCursorY -= 35;
                    }
                    this.repaint();
                    return;
                }
                else if (this.menuOpen && (gameAction == DOWN || ikeyCode == KEY_NUM8)) {
                    if (this.menuCursorY == 318) {
                        this.menuCursorY = 248;
                    }
                    else {
                        this.menuCursorY += 35;
                    }
                    this.repaint();
                    return;
                }
                else if (!this.gameOver && ikeyCode == -7) {
                    if (this.menuOpen) {
                        Game.running = true;
                        this.leftLabel = "Pause";
                        this.repaint();
                        this.menuOpen = false;
                        Game.world.resumeMusic();
                    }
                    else if (!this.menuOpen) {
                        Game.running = false;
                        this.leftLabel = "select";
                        this.rightLabel = "cancel";
                        this.repaint();
                        this.menuOpen = true;
                        Game.world.pauseMusic();
                    }
                    this.repaint();
                }
            }
            else if (this.menuOpen) {
                // Maps the cursor row to a choice. 248 gives 0, which resumes play. 283 gives 1,
                // which saves level and score and then leaves. 318 gives 2, which leaves without
                // saving. Any other position gives -1, which exits the block.
                switch ((this.menuCursorY == 248) ? 0 : ((this.menuCursorY == 283) ? 1 : ((this.menuCursorY == 318) ? 2 : -1))) {
                    case 0:
                        Game.running = true;
                        this.leftLabel = "Pause";
                        this.repaint();
                        this.menuOpen = false;
                        Game.world.resumeMusic();
                        break menuKeys;
                    case 1:
                        RecordStore recordStore = null;
                        try {
                            // Saved level goes to record 3 and score to record 4; savedLevel and
                            // savedScore mirror them for the next resume.
                            GameCanvas.midlet.savedLevel = Game.levelNumber;
                            GameCanvas.midlet.savedScore = Game.score;
                            byte[] bytes = new Integer(Game.levelNumber).toString().getBytes();
                            recordStore = RecordStore.openRecordStore("s_extreme", true);
                            //keep level, score
                            recordStore.setRecord(3 , bytes , 0 , bytes.length);
                            byte[] bytes2 = new Integer(Game.score).toString().getBytes();
                            recordStore.setRecord(4 , bytes2 , 0 , bytes2.length);
                            recordStore.closeRecordStore();
                        }
                        catch(Exception e){
                            System.out.println("rmsExcp");
                            try {
                                recordStore.closeRecordStore();
                            }
                            catch (Exception e2) {}
                        }
                        break;
                    case 2:
                        break;
                    default:
                        break menuKeys;
                }
                // Leaving a game saves a new best score, reapplies the volume, stops the game and
                // ends the frame loop. It then shows the main canvas when adUrl is "noAd", or an
                // AdScreen otherwise.
                this.saveBestScore();
                Game.world.setVolume(GameMIDlet.volume);
                Game.stopped = true;
                this.running = false;
                if (GameMIDlet.adUrl.equals("noAd")) {
                    this.midlet.setMain_canvas();
                }
                else {
                    this.midlet.adScreen = new AdScreen(this.midlet, this, GameCanvas.state);
                    this.midlet.display.setCurrent(this.midlet.adScreen);
                }
            }
            else if (Game.running) {
                Game.running = false;
                this.leftLabel = "select";
                this.rightLabel = "cancel";
                this.repaint();
                this.menuOpen = true;
                Game.world.pauseMusic();
            }
            else if (this.gameOver) {
                Game.stopped = true;
                if (GameMIDlet.adUrl.equals("noAd")) {
                    this.midlet.setMain_canvas();
                }
                else {
                    this.midlet.adScreen = new AdScreen(this.midlet, this, GameCanvas.state);
                    this.midlet.display.setCurrent(this.midlet.adScreen);
                }
            }
        }
        // Steering sets one direction and clears the other, so the two flags are not both set.
        if (gameAction == RIGHT || ikeyCode == KEY_NUM6) {
            Game.steeringRight = true;
            Game.steeringLeft = false;
            return;
        }
        if (gameAction == LEFT || ikeyCode == KEY_NUM4) {
            Game.steeringLeft = true;
            Game.steeringRight = false;
            return;
        }
        // Accelerating starts from at least 20 ticks, so the first frame already scrolls 2 pixels;
        // a higher tick count is kept.
        if (ikeyCode == KEY_NUM5 || ikeyCode == KEY_NUM8 || gameAction == UP) {
            if (Game.ticks < 20) {
                Game.ticks = 20;
            }
            Game.accelerating = true;
            return;
        }
        if (ikeyCode == KEY_NUM7 || ikeyCode == KEY_NUM9 || gameAction == DOWN) {
            Game.accelerating = false;
            return;
        }
        // Any other key goes to keyRepeated, which acts only on 5, 7, 8 and 9.
        this.keyRepeated(ikeyCode);
        }
        catch(Exception e){
        }
    }

    /**
     * Held number keys keep speed set: 5 or 8 accelerate with the same 20-tick floor as
     * keyPressed, and 7 or 9 coast. Steering needs no repeat since its flags stay set until
     * release.
     */
    protected final void keyRepeated(final int keyCode) {
        try {
            if (this.busy) {
                return;
            }
            if (keyCode == KEY_NUM5 || keyCode == KEY_NUM8) {
                if (Game.ticks < 20) {
                    Game.ticks = 20;
                }
                Game.accelerating = true;
            }
            else if (keyCode == KEY_NUM7 || keyCode == KEY_NUM9) {
                Game.accelerating = false;
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Release of right, 3 or 6 clears steering right, and release of left, 1 or 4 clears left.
     * Speed needs no release because accelerating stays set until a coast key.
     */
    protected final void keyReleased(final int keyCode) {
        try {
            if (this.busy) {
                return;
            }
            final int gameAction = this.getGameAction(keyCode);
            if (gameAction == RIGHT || keyCode == KEY_NUM3 || keyCode == KEY_NUM6) {
                Game.steeringRight = false;
            }
            else if (gameAction == LEFT || keyCode == KEY_NUM1 || keyCode == KEY_NUM4) {
                Game.steeringLeft = false;
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Draws the level splash into the buffer and blocks the calling thread for millis ms with
     * input off.
     */
    public final void showMessage(final int speed, final int level, String title, final int millis) {
        try {
            this.busy = true;
            final Graphics bufferGraphics = GameCanvas.bufferGraphics;
            bufferGraphics.setColor(255,255,255);
            bufferGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            final String string = new Integer(speed).toString();
            final String s = new Integer(level).toString();
            // The splash image is loaded on each call. The title is drawn from x 234 at y 97, the
            // speed from x 230 at y 130, and the level from x 230 at y 63 with a 7-pixel step.
            final Image image = Image.createImage("/splash");
            bufferGraphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
            bufferGraphics.setColor(255,255,255);
            final Image[] toGlyphs = FontSheet.toGlyphs(title);
            int n5 = 0;
            int n6 = 0;
            for (int i = 0; i < toGlyphs.length; ++i) {
                n5 = 234 + i * 14;
                n6 = 97;
                bufferGraphics.drawImage(toGlyphs[i], n5, n6, Graphics.TOP | Graphics.LEFT);
            }
            final Image[] toGlyphs2 = FontSheet.toGlyphs(string);
            int n8 = 0;
            for (int j = 0; j < toGlyphs2.length; ++j) {
                n8 = 230 + j * 14;
                n6 = 130;
                bufferGraphics.drawImage(toGlyphs2[j], n8, n6, Graphics.TOP | Graphics.LEFT);
            }
            final Image[] toGlyphs3 = FontSheet.toGlyphs(s);
            int n10 = 0;
            for (int k = 0; k < toGlyphs3.length; ++k) {
                n10 = 230 + k * 7;
                n6 = 63;
                bufferGraphics.drawImage(toGlyphs3[k], n10, n6, Graphics.TOP | Graphics.LEFT);
            }
            this.repaint();
            Thread.sleep(millis);
            // busy is cleared only if nothing throws; on failure it stays true until the caller
            // changes it.
            this.busy = false;            
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("here").append(ex).toString());
        }
    }

    /**
     * Blocks for millis ms, then clears running so the frame loop exits when it next checks.
     */
    public final GameMIDlet showGameOver(final int millis) {
        try {
            // Clearing Game.running first makes paint take the game-over branch and makes the
            // frame loop skip movement.
            Game.running = false;
            Game.world.setVolume(GameMIDlet.volume);
            this.leftLabel = "Continue";
            this.rightLabel = "";
            this.gameOver = true;
            this.repaint();
            Thread.sleep(millis);
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("here").append(ex).toString());
        }
        // Set after the wait even if the sleep throws, so the frame loop ends on its next check.
        this.running = false;
        return this.midlet;
    }
    
    /**
     * Shows the level-complete screen for 3 s, blocking the calling thread, then lets paint return
     * to its usual screens.
     */
    public final void showWin(final int level) {
      try{
        final Image i = Image.createImage("/win.png");
        // The crop height grows 50 pixels per level, e.g. 3 shows the top 150 rows at width 322.
        winImage = Animation.cropImage(i, 0, 0, 322, level * 50);
        levelComplete = true;
        this.repaint();
        Thread.sleep(3000L);
        levelComplete = false;
        return;
      }
      catch(Exception e){
      System.out.println(new StringBuffer().append("code:293n").append(e).toString());
      }
    }    
    
    /**
     * When the canvas is hidden during play, opens the pause menu and pauses the music; once
     * Game.stopped is set, hiding changes nothing.
     */
    public final void hideNotify() {
        if (!Game.stopped) {
            Game.running = false;
            this.leftLabel = "select";
            this.rightLabel = "cancel";
            this.repaint();
            this.menuOpen = true;
            Game.world.pauseMusic();
        }
    }
    /**
     * Maps taps to the key handlers or Game flags. Game-over and menu taps send key codes, while
     * play taps hit boxes around the on-screen controls that paint draws.
     */
    protected final void pointerPressed(final int x, final int y) {
        if (this.gameOver) {
            if (x <= 120 && y >= 615) {
                this.keyPressed(-5);
            }
        }
        else if (this.menuOpen) {
            // A tap on a row not yet selected moves the cursor there, and a second tap on the same
            // row sends -5 to choose it; e.g. with the cursor at 248, a tap at y 280 moves it to
            // 283.
            if (y >= 232 && y <= 255) {
                if (this.menuCursorY == 248) {
                    this.keyPressed(-5);
                }
                else {
                    this.menuCursorY = 248;
                    this.repaint();
                }
            }
            else if (y >= 270 && y <= 294) {
                if (this.menuCursorY == 283) {
                    this.keyPressed(-5);
                }
                else {
                    this.menuCursorY = 283;
                    this.repaint();
                }
            }
            else if (y >= 308 && y <= 336) {
                if (this.menuCursorY == 318) {
                    this.keyPressed(-5);
                }
                else {
                    this.menuCursorY = 318;
                    this.repaint();
                }
            }
            else if (x <= 88 && y >= 612) {
                this.keyPressed(-5);
            }
            else if (x >= 286 && y >= 612) {
                    this.keyPressed(-7);
            }

        }
        else if( x <= 50 && y >= 595){
                this.keyPressed(-5);
        } 
        else if(x >= 29 && x <= 88 && y >= 539 && y <= 602){
                Game.steeringLeft = true;
                Game.steeringRight = false;
        }
        else if(x >= 173 && x <= 228 && y >= 536 && y <= 601){
                Game.steeringRight = true;
                Game.steeringLeft = false;
        }
        else if(x >= 104 && x <= 158 && y >= 496 && y <= 543){
                if (Game.ticks < 20) {
                    Game.ticks = 20;
                }
                Game.accelerating = true;
         }
         else if(x >= 95 && x <= 161 && y >= 589 && y <= 637){
                Game.accelerating = false;
         }
    }
    /**
     * Any release clears both steering flags but leaves acceleration alone, so a tapped accelerate
     * stays on until the coast box is tapped.
     */
    protected final void pointerReleased(final int i, final int j) {
        Game.steeringRight = false;
        Game.steeringLeft = false;
    }
}
