/*
 * Stand-in for the ad SDK's manager, which is not part of this project: it shows no ad.
 * showAtStart hands control back to the MIDlet by entering its startApp once more through the
 * host; showAtEnd ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

public class VservManager {

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        try {
            MIDletBridge.getMIDletAccess(midlet).startApp();
        } catch (Exception e) {
            System.out.println("VservManager: " + e);
        }
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
