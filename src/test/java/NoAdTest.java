/*
 * Without the JAD, adUrl stays "noAd", and quitting a race leads straight to the main menu with no
 * ad screen.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NoAdTest {

    @Test
    public void withoutTheAppIdARaceEndsStraightInTheMenu() {
        Host.toMenu(false);
        GameCanvas canvas = Host.race(0);
        assertEquals("noAd", GameMIDlet.adUrl);
        Host.quitRace(canvas);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }
}
