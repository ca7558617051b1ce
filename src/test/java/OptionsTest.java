/*
 * Opens options with two taps on its row, then steps the volume in tens. One key leaves 100 at its
 * top and the other takes off 10. Taps on either side step it, and leaving stores the new volume
 * in record 1.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OptionsTest {

    @Test
    public void theVolumeMovesInTensWithinItsBoundsAndOkStoresIt() throws Exception {
        Host.toMenu(false);
        Host.tap(100, 330);
        Host.tap(100, 330);
        Host.waitFor("options", () -> Host.current() instanceof OptionsCanvas);

        Host.key(-4);
        assertEquals(100, GameMIDlet.volume);
        Host.key(-3);
        assertEquals(90, GameMIDlet.volume);
        Host.tap(300, 350);
        assertEquals(100, GameMIDlet.volume);
        // Ten left taps bring 100 down to 0; the eleventh shows that 0 holds.
        for (int i = 0; i < 11; i++) {
            Host.tap(50, 350);
        }
        assertEquals(0, GameMIDlet.volume);

        Host.tap(320, 630);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
        assertEquals("0", Host.record(1));
    }
}
