/*
 * Checks the ad path with the app properties from the JAD. Quitting a race leads to the ad screen,
 * and both of the two keys tried there lead back to the main menu. By the end, the ad's link has
 * also come through the host's messages.
 */
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdTest {

    private static void quitToAd() {
        GameCanvas canvas = Host.race(0);
        // The race is quit only once adUrl has left "noAd", since the ad screen follows a quit
        // only when an ad has arrived.
        Host.waitFor("the ad", () -> !"noAd".equals(GameMIDlet.adUrl));
        Host.quitRace(canvas);
        Host.waitFor("the ad screen", () -> Host.current() instanceof AdScreen);
    }

    @Test
    public void withAnAdQuittingARaceShowsItAndSkipOrGoLeadToTheMenu() {
        Vector requests = new Vector();
        // Collects the text of every host message, so the last wait can find the ad's link among
        // them after the second exit.
        Message.addListener((level, title, text, error) -> requests.addElement(text));
        Host.toMenu(true);
        quitToAd();
        assertEquals("http://localhost:8080/ad", GameMIDlet.adUrl);
        Host.key(53);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);

        quitToAd();
        Host.key(-7);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
        Host.waitFor("the link asked for", () -> requests.toString().indexOf("http://localhost:8080/ad") >= 0);
    }
}
