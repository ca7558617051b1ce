/*
 * Ends the MIDlet first from the quit row, reached by wrapping up from start. After a restart in
 * the same host, it ends it again with the soft key on the main menu.
 */
import org.junit.Test;

public class QuitTest {

    @Test
    public void theQuitRowAndTheSoftKeyEndTheMidlet() {
        Host.toMenu(false);
        Host.key(-1);
        Host.key(-5);
        Host.waitFor("the MIDlet ends", Host::ended);

        Host.restart();
        Host.waitFor("sound prompt", () -> Host.current() instanceof SoundCanvas);
        Host.key(-5);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
        Host.key(-7);
        Host.waitFor("the MIDlet ends", Host::ended);
    }
}
