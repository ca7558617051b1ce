/*
 * Serves as the MIDlet and the hub that owns every screen and the shared settings. The first
 * startApp call shows only a start ad, through a manager built from configHashTable; later calls
 * run startMainApp, which loads or creates the "s_extreme" record store and shows the SoundCanvas.
 * Go, next and the setMain_* methods move between screens: each drops its references to the screen
 * it leaves and calls the garbage collector before it builds the next one. downloadAd runs run on
 * a new thread, which fills the static adImage and adUrl that AdScreen reads. The quit paths show
 * an end ad.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMIDlet extends MIDlet implements Runnable {

    public GameMIDlet() {
        constructorMainApp();
    }

    /**
     * This must run after constructorMainApp, because the fallback branch writes the defaults that
     * method sets.
     */
    public void startMainApp() {
        int retVal = 0;

        try {
            System.out.println("retVal = " + retVal);

            try {
                byte[] data = new byte[100];
                // Records 1 to 4 hold volume, bestScore, savedLevel and savedScore as decimal text,
                // in that order. Any exception here sends control to the catch, including a missing
                // record or text that will not parse. Fields read before the failure keep their
                // stored values.
                rs = RecordStore.openRecordStore("s_extreme", true);
                // RecordStore:1-volume 2-bestScore 3-savedLevel 4-savedScore
                int len = rs.getRecord(1, data, 0);
                String s = new String(data, 0, len);
                volume = Integer.parseInt(s);

                len = rs.getRecord(2, data, 0);
                s = new String(data, 0, len);
                bestScore = Integer.parseInt(s);

                len = rs.getRecord(3, data, 0);
                s = new String(data, 0, len);
                savedLevel = Integer.parseInt(s);

                len = rs.getRecord(4, data, 0);
                s = new String(data, 0, len);
                savedScore = Integer.parseInt(s);

                rs.closeRecordStore();

            } catch (Exception e) {
                // rs is null if opening the store failed, and still open if a later read failed,
                // so the close is attempted and any error from it is ignored.
                try {
                    rs.closeRecordStore();
                } catch (Exception e2) {
                }
                //----------------------create RS--------------------------------------------------------------
                RecordStore store = RecordStore.openRecordStore("s_extreme", true);
                String s = new Integer(volume).toString();
                byte[] data = s.getBytes();
                store.addRecord(data, 0, data.length);

                s = new Integer(bestScore).toString();
                data = s.getBytes();
                store.addRecord(data, 0, data.length);

                s = new Integer(savedLevel).toString();
                data = s.getBytes();
                store.addRecord(data, 0, data.length);

                s = new Integer(savedScore).toString();
                data = s.getBytes();
                store.addRecord(data, 0, data.length);
                store.closeRecordStore();
            }

            // FontSheet is constructed here, before the splash screen is shown; AdScreen later
            // draws glyphs through FontSheet.toGlyphs.
            new FontSheet();
            splashScreen = new SoundCanvas(me);
            display.setCurrent(splashScreen);
        } catch (Throwable e) {
            System.out.println("Exception startapp of midlet:ads" + e);
        }
    }
    
	/**
	 * This method is static, so it reaches the app through me, which constructorMainApp sets.
	 * Unlike quitMyApp, it does not pass the volume to stage first.
	 */
	public static void quitApp(){
		me.destroyApp(true);
		configHashTable=new Hashtable();
		configHashTable.put("showAt","both");
		configHashTable.put("appId","YOUR_APP_ID");
        configHashTable.put("viewMandatory","true");
		VservManager vservManager = new VservManager(me, configHashTable);
		vservManager.showAtEnd();
	}
    
    public void setMain() {
        try {
            // The volume goes to stage each time the menu appears, so a volume change made earlier
            // takes effect here.
            stage.setVolume(volume);

            menuScreen = new MainMenuCanvas(me);
            display.setCurrent(menuScreen);
        } catch (Exception e) {
        }
    }

    /**
     * screen is one of "start", "load", "about", "help" or "options". Any other string leaves the
     * display unchanged, although the menu references have already been released by then.
     */
    public void next(String screen) {
        stage.setVolume(volume);
        
        //--clearing screen
        try {
            // If menuScreen is already null, the first assignment throws and the catch skips the
            // remaining lines.
            menuScreen.background=null;
            menuScreen.arrowImage=null;
            menuScreen.midlet=null;
            menuScreen=null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        //---------------------------------------------------------------------------- 

        try {
            if (screen.equals("start")) {
                //starts gameCanvas
                try {
                    // "start" and "load" differ only in the loadMode flag. The ad download runs on
                    // its own thread while the game canvas is built.
                    loadMode = false;
                    downloadAd();
                    gameScreen=new GameCanvas(me, false);
                    display.setCurrent(gameScreen);
                } catch (Exception e) {
                    System.out.println("Error:895095kf" + e);
                }
            } else if (screen.equals("load")) {
                //starts gameCanvas
                try {
                    loadMode = true;
                    downloadAd();
                    gameScreen = new GameCanvas(me, false);
                    display.setCurrent(gameScreen);
                } catch (Exception e) {
                    System.out.println("Error:895095kf" + e);
                }
            } else if (screen.equals("about")) {
                //starts aboutCanvas
                aboutScreen = new AboutCanvas(me);
                display.setCurrent(aboutScreen);
            } else if (screen.equals("help")) {
                //starts helpCanvas
                helpScreen = new HelpCanvas(me);
                display.setCurrent(helpScreen);
            } else if (screen.equals("options")) {
                //starts optionCanvas
                optionsScreen = new OptionsCanvas(me);
                display.setCurrent(optionsScreen);
            }


        } catch (Exception e) {
        }


    }

    public void setMain_about() {
        //---------------------------------------------------------------------------- 
        try {
            // If aboutScreen is already null, this line throws and the catch skips the rest; the
            // collection and the return to the menu still happen.
            aboutScreen.midlet=null;
            aboutScreen.font=null;
            aboutScreen.aboutImage=null;
            aboutScreen=null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();

        //----------------------------------------------------------------------------

        setMain();//go to Main Menu screen

    }

    public void setMain_help() {
        //---------------------------------------------------------------------------- 
        try {
            helpScreen.midlet=null;
            helpScreen.helpImage=null;
            helpScreen=null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();

        //----------------------------------------------------------------------------

        setMain();//go to Main Menu screen


    }

    public void setMain_Options() {
        //---------------------------------------------------------------------------- 
        try {
            optionsScreen.midlet=null;
            optionsScreen.optionsImage=null;
            optionsScreen=null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();

        //----------------------------------------------------------------------------

        setMain();//go to Main Menu screen


    }

   public  void setMain_canvas() {
        //---------------------------------------------------------------------------- 
        try {
            // Game.player is cleared first, so it is released even when gameScreen is null and the
            // next line throws.
            Game.player=null;
            gameScreen.running=false;
            gameScreen.leftLabel=null;
            gameScreen.rightLabel=null;
            // These fields are static on GameCanvas and are reached by the class name, not through
            // gameScreen.
            GameCanvas.bufferGraphics=null;
            GameCanvas.midlet=null;
            GameCanvas.bufferImage=null;
            gameScreen.thread=null;
            gameScreen.opImage=null;
            gameScreen.opIcon=null;
            gameScreen=null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        //----------------------------------------------------------------------------
        setMain();//go to Main Menu screen

    }

    public  void Go(boolean soundOn) {
        try {
            // If splashScreen is already null, this line throws, and both the volume step and
            // setMain are skipped; only the error message prints.
            splashScreen.companyImage=null;
            splashScreen.midlet=null;
            splashScreen=null;
            Runtime.getRuntime().gc();

            // Go(false) zeroes volume, and Go(true) keeps it. setMain then passes volume to
            // setVolume.
            if (!soundOn) {
                volume = 0;
            }

            setMain();
        } catch (Exception e) {
            System.out.println("Error:93jc8" + e);
        }
    }

    //runs@exit of application
    public  void quitMyApp() {
        try {
            // stage receives the current volume before the exit path. The end ad then goes through
            // a manager built from a fresh configHashTable that holds the same three keys used at
            // start.
            stage.setVolume(volume);
            me.destroyApp(true);
            configHashTable=new Hashtable();
		configHashTable.put("showAt","both");
		configHashTable.put("appId","YOUR_APP_ID");
                configHashTable.put("viewMandatory","true");
		VservManager vservManager = new VservManager(me, configHashTable);
		vservManager.showAtEnd();
        } catch (Exception e) {
        }
    }

    public  void pauseApp() {}

    public  void destroyApp(boolean unconditional) {
    }

    /**
     * gameScreen must be set, because running is cleared outside any try. The four-second sleep
     * blocks whichever thread calls this method.
     */
    public  void ErrorQuit(String description) {
        stage.setVolume(volume);
        AlertType.ERROR.playSound(display);
        System.out.println("ErrorQuit:"+description);
        gameScreen.running = false;
        try {
            Thread.sleep(4000);
        } catch (Exception e) {
        }
        destroyApp(true);
        configHashTable=new Hashtable();
		configHashTable.put("showAt","both");
		configHashTable.put("appId","YOUR_APP_ID");
                configHashTable.put("viewMandatory","true");
		VservManager vservManager = new VservManager(this, configHashTable);
		vservManager.showAtEnd();
    }

    public void constructorMainApp() {
        // These defaults are what startMainApp writes when the record store cannot be read: volume
        // 100, level 1, and both scores 0.
        stage = new GameStage();

        savedLevel = 1;
        savedScore = 0;
        loadMode = false;
        bestScore = 0;
        volume = 100;
        // me is static so that static code such as quitApp can reach this instance.
        me = this;
        new Thread(this);
        initialized = false;

        display = Display.getDisplay(me);
    }

    /**
     * "noAd" means no ad has been fetched. AdScreen tests for it in paint and in pointerPressed.
     */
    static String adUrl = "noAd";
    static Image adImage = null;
    private static Thread adThread;
    /**
     * Static and shared; it is 0 after Go(false).
     */
    static int volume;
    int bestScore;
    boolean loadMode;
    int savedLevel;
    int savedScore;
    private RecordStore rs;
    private static MainMenuCanvas menuScreen;
    private OptionsCanvas optionsScreen;
    private SoundCanvas splashScreen;
    private static AboutCanvas aboutScreen;
    private static HelpCanvas helpScreen;
    GameStage stage;
    static Hashtable configHashTable;
    
    private static GameCanvas gameScreen;
    Display display;
    private boolean initialized;
    private static GameMIDlet me;
    AdScreen adScreen;
    private Vector adData;
    
    /**
     * Expects fetchAds to return the image at index 0 and the URL at index 1. On any exception,
     * adImage and adUrl keep their earlier values; a failure after the first assignment pairs the
     * new image with the old URL.
     */
    public void run() {
        try {
            System.out.println("downloadAd");
            adData = AdCanvas.fetchAds(me);
            adImage = (Image) adData.elementAt(0);
            adUrl = (String) adData.elementAt(1);
        } catch (Exception uu) {
        }
    }

    public void downloadAd() {
        // Each call starts a new thread, and adThread keeps only the latest one.
        adThread = new Thread(this);
        adThread.start();
    }
    
    protected void startApp() {
        
        // The static flag makes the first call show the start ad and every later call run
        // startMainApp.
        if(isStartInstanceRunning) {
            startMainApp();
        } else {
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("showAt","both");
            configHashTable.put("appId","YOUR_APP_ID");
            configHashTable.put("viewMandatory","true");
            VservManager vservManager = new VservManager(this, configHashTable);
            vservManager.showAtStart();
            
        }
    }
    
    /**
     * Static, so it keeps its value across startApp calls while the class stays loaded.
     */
    static boolean isStartInstanceRunning = false;
}
