/*
 * Answering yes to the sound prompt leaves the volume at 100. After a restart, the tap at (330,
 * 630) answers no and sets the volume to 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest {

    @Test
    public void theSoundPromptLeadsToTheMenuAndNoSilencesTheGame() {
        Host.toMenu(false);
        assertEquals(100, GameMIDlet.volume);

        Host.restart();
        Host.waitFor("sound prompt", () -> Host.current() instanceof SoundCanvas);
        Host.tap(330, 630);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
        assertEquals(0, GameMIDlet.volume);
    }
}
