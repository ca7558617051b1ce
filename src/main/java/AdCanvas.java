/*
 * Shows a full-screen ad and lets the user open or dismiss it. fetchAds gives the single AdCanvas
 * a new AdRequest, starts a request and blocks on a shared lock until wakeWaiter notifies. It then
 * returns the result vector for accepted statuses, or null. paint reads the loader's current
 * image, stretches it to the screen if it is taller than 100 px, and centers it. A tap on the
 * image, the OK command, or FIRE after RIGHT opens the ad URL; EXIT, FIRE otherwise, or a missing
 * image set the current displayable to null. run either repaints every 50 ms or cycles the
 * loader's frames while playing.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdCanvas extends Canvas implements Runnable, CommandListener {

    /**
     * Created at class load; getInstance builds a new one only if this is null. The constructor
     * copies the canvas size at that moment into the static screen fields.
     */
    private static AdCanvas instance = new AdCanvas();
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Static and set by fetchAds; hideAd, dismissAd and openAdLink all use it, so fetchAds has to
     * run before any of them.
     */
    protected static MIDlet midlet;
    private AdRequest adLoader;
    /**
     * Monitor shared by fetchAds, which waits on it, and wakeWaiter, which notifies it.
     */
    private static Object lock = new Object();
    private int pointerX, pointerY;
    private Image adImage;
    protected Vector adResults;
    private int imageWidth;
    private int imageHeight;
    private int offsetX;
    private int offsetY;
    private static boolean waiting = false;
    static boolean loopRepaint = false;
    static boolean playing = false;
    /**
     * 1 after RIGHT, 2 after LEFT, 0 before either key; FIRE reads it to choose between opening
     * and hiding the ad.
     */
    private int keyState;
    static Hashtable configHashTable;

    private AdCanvas() {

        screenWidth = getWidth();
        screenHeight = getHeight();
        
    }

    public static Vector fetchAds(MIDlet midlet) {
        try {
            AdCanvas.midlet = midlet;
            // Each call starts with a fresh empty vector of capacity 2 rather than clearing the
            // previous one.
            AdCanvas.getInstance().adResults = null;
            AdCanvas.getInstance().adResults = new Vector(2);
            loopRepaint = false;
            AdCanvas.getInstance().adLoader = new AdRequest(AdCanvas.midlet, screenWidth, screenHeight);
            // status 4: the app id is not valid
            if (AdCanvas.getInstance().adLoader.getStatus() == 4) {
                System.out.println("YOUR APP ID IS INVALID!! please verify that your Jad and manifest files contains the IA-X-appID parameter");
                return null;
            }

            synchronized (lock) {

                try {
                    // The request starts while lock is held, so wakeWaiter can only notify once
                    // this thread waits.
                    AdCanvas.getInstance().adLoader.requestAd(false);
                    // With the timeout at -1 the else branch runs, so the thread waits without
                    // limit for wakeWaiter's notify; a positive value would bound the wait in
                    // milliseconds.
                    long adFetchTimeout = -1L;
                    if (adFetchTimeout > 0) {
                        lock.wait(adFetchTimeout);
                    } else {
                        lock.wait();
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }



            }
            // statuses 0 and 3 both hand back the collected results
            if ((AdCanvas.getInstance().adLoader.getStatus() == 0 || AdCanvas.getInstance().adLoader.getStatus() == 3)) {
                return AdCanvas.getInstance().adResults;
            }

        } catch (Exception e) {
            // Any exception during setup or the request returns null, the same result as a
            // rejected status.
            return null;
        }
        return null;
    }

    static AdCanvas getInstance() {
        if (instance != null) {
            return (instance);
        }
        return instance = new AdCanvas();
    }

    /*
     * User selected Ad related command
     *
     */
    public final void commandAction(Command c, Displayable d) {
        //Launch the appropriate action based on the command.
        if (c.getCommandType() == Command.OK) {
            openAdLink();
        } else if (c.getCommandType() == Command.EXIT) {
            hideAd();
        }
    }

    /**
     * Launch the Ad URL
     */
    private void openAdLink() {
        playing = false;
        String url = adLoader.getAdUrl();
        try {
            // MIDP's platformRequest returns true when the MIDlet must exit before the request can
            // be handled. In that case a config table is built and showAtEnd is called; false
            // dismisses the ad.
            boolean succeeded = midlet.platformRequest(url);
            if (succeeded) {
                // The static table is rebuilt on every successful launch.
                configHashTable = new Hashtable();
                configHashTable.put("showAt","both");
                configHashTable.put("appId","YOUR_APP_ID");
                configHashTable.put("viewMandatory","true");
                VservManager obj = new VservManager(midlet,configHashTable);
                obj.showAtEnd();
            } else {
                dismissAd();
            }
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
            dismissAd();
        }

    }

    /**
     * Cancels the Ad and not launch the Ad URL.
     */
    private static void hideAd() {
        playing = false;
        Display.getDisplay(midlet).setCurrent(null);
    }

    protected static void wakeWaiter() {

        synchronized (lock) {
            try {
                lock.notify();
                // The flag is cleared inside the same lock as the notify.
                waiting = false;
            } catch (Exception e) {

                e.printStackTrace();

            }
        }

    }

    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    public final void paint(Graphics g) {
        // The caller's clip is saved here and restored at the end, because painting widens it to
        // the whole canvas for the background.
        int clip[] = new int[4];
        clip[0] = g.getClipX();
        clip[1] = g.getClipY();
        clip[2] = g.getClipWidth();
        clip[3] = g.getClipHeight();
        g.setColor(0xf5f5f5);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());

        if (null != AdCanvas.getInstance().adLoader) {
            // The image is re-read from the loader on every paint, so frames that run installs
            // with setAdImage show on the next repaint.
            AdCanvas.getInstance().adImage = AdCanvas.getInstance().adLoader.getAdImage();
            if (null != AdCanvas.getInstance().adImage) {
                imageWidth = AdCanvas.getInstance().adImage.getWidth();
                imageHeight = AdCanvas.getInstance().adImage.getHeight();
                // Stretch tall images to the full screen
                Image finalImage;
                if ((imageHeight > 100)) {

                    Image image = AdCanvas.getInstance().adImage;
                    int srcWidth = image.getWidth();
                    int srcHeight = image.getHeight();

                    // stretch horizontally, one column at a time (16.16 fixed point)
                    Image widened = Image.createImage(screenWidth, srcHeight);
                    Graphics widenedGraphics = widened.getGraphics();
                    // Worked example: srcWidth 120 and screenWidth 240 give stepX 32768 (0.5 in
                    // 16.16), with posX starting at 16384. Screen columns 0 and 1 then read source
                    // column 0, and columns 2 and 3 read source column 1. Each column is clipped
                    // to 1 px and the whole image is shifted so that source column posX >> 16
                    // lands at x.
                    int stepX = (srcWidth << 16) / screenWidth;
                    int posX = stepX / 2;
                    for (int x = 0; x < screenWidth; x++) {
                        widenedGraphics.setClip(x, 0, 1, srcHeight);
                        widenedGraphics.drawImage(image, x - (posX >> 16), 0, Graphics.TOP | Graphics.LEFT);
                        posX += stepX;
                    }

                    // then stretch vertically, one row at a time
                    Image scaled = Image.createImage(screenWidth, screenHeight);
                    Graphics scaledGraphics = scaled.getGraphics();
                    int stepY = (srcHeight << 16) / screenHeight;
                    int posY = stepY / 2;
                    // Rows use the same sampling, read from the widened image. The result is
                    // exactly screenWidth by screenHeight, so both offsets come out as 0.
                    for (int y = 0; y < screenHeight; y++) {
                        scaledGraphics.setClip(0, y, screenWidth, 1);
                        scaledGraphics.drawImage(widened, 0, y - (posY >> 16), Graphics.TOP | Graphics.LEFT);
                        posY += stepY;
                    }

                    finalImage = scaled;
                    imageWidth = finalImage.getWidth();
                    imageHeight = finalImage.getHeight();
                } else {
                    finalImage = AdCanvas.getInstance().adImage;
                }
                // These offsets store the drawn image's top-left for the hit test in
                // pointerPressed. They match the centered drawImage below up to rounding when the
                // size difference is odd.
                offsetX = (screenWidth - imageWidth) / 2;
                offsetY = (screenHeight - imageHeight) / 2;
                // center the image on the screen
                g.drawImage(finalImage, getWidth() >> 1, getHeight() >> 1, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                // With no image there is nothing to show, so the ad is dismissed from inside
                // paint.
                dismissAd();
            }
        }

        g.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // Inclusive bounds test against the position and size stored by the most recent paint.
        if (pointerX >= offsetX && pointerX <= (offsetX + imageWidth) && pointerY >= offsetY && pointerY <= (offsetY + imageHeight)) {
            openAdLink();
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        switch (action) {
            case Canvas.LEFT: {
                // LEFT and RIGHT only record a choice for FIRE; nothing moves on screen.
                keyState = 2;
                break;
            }
            case Canvas.RIGHT: {
                keyState = 1;
                break;
            }
            // Open the Ad URL if RIGHT was pressed last, otherwise hide the Ad
            case Canvas.FIRE: {
                if (keyState == 1) {
                    openAdLink();
                } else {
                    hideAd();
                }
                break;
            }
        }
        repaint();
    }

    /**
     * Unlike hideAd, this leaves playing unchanged.
     */
    private static void dismissAd() {
        Display.getDisplay(midlet).setCurrent(null);
    }

    public final void run() {
        // While loopRepaint is false, this loop repaints every 50 ms and never exits, so the frame
        // cycling below runs only when loopRepaint is true.
        if (!loopRepaint) {
            while (true) {
                try {
                    repaint();
                    synchronized (this) {
                        wait(50);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (adLoader != null && AdCanvas.getInstance().adLoader.getAdImage() != null) {

            while (playing) {
                // Each frame is set into the loader, painted at once through serviceRepaints, then
                // held for its delay in ms. A change to playing is only seen after a full pass
                // over the frames.
                int adImageCount = adLoader.frames.getFrameCount();

                for (int i = 0; i < adImageCount; i++) {

                    adLoader.setAdImage(adLoader.frames.getFrame(i));
                    int frameDelay = adLoader.frames.getFrameDelay(i);
                    repaint(); // Queue the paint event
                    serviceRepaints(); // Flush graphics
                    try {
                        Thread.sleep(frameDelay);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
