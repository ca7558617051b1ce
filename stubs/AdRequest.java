/*
 * Stand-in for the ad SDK's request, which is not part of this project: no ad server is asked.
 * With the IA-X-appID app property it loads one ad, a blank image the width of the screen whose
 * link is the IA-X-adLink app property, and hands both to AdCanvas; without it the status is 4.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdRequest {

    /** The ad's animation frames; the stand-in's ad has one, its image. */
    final AdRequest frames = this;
    private final MIDlet midlet;
    private final int width;
    private int status;
    private Image adImage;
    private String adUrl;

    public AdRequest(MIDlet midlet, int width, int height) {
        this.midlet = midlet;
        this.width = width;
        if (midlet.getAppProperty("IA-X-appID") == null) {
            status = 4;
        }
    }

    public int getStatus() {
        return status;
    }

    public void requestAd(boolean cache) {
        new LoadThread(this, cache).start();
    }

    static void setStage(AdRequest request, int stage) {
        request.status = stage;
    }

    static void setError(AdRequest request, int code) {
        request.status = code;
    }

    static void load(AdRequest request, boolean cache) {
        request.adImage = Image.createImage(request.width, request.width / 6);
        request.adUrl = request.midlet.getAppProperty("IA-X-adLink");
        AdCanvas.getInstance().adResults.addElement(request.adImage);
        AdCanvas.getInstance().adResults.addElement(request.adUrl);
        request.status = 0;
        AdCanvas.wakeWaiter();
    }

    public String getAdUrl() {
        return adUrl;
    }

    public Image getAdImage() {
        return adImage;
    }

    public void setAdImage(Image image) {
        adImage = image;
    }

    public int getFrameCount() {
        return 1;
    }

    public Image getFrame(int index) {
        return adImage;
    }

    public int getFrameDelay(int index) {
        return 1000;
    }
}
