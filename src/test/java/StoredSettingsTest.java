/*
 * Starting on a fresh store writes four default records: volume 100, best score 0, level 1 and
 * saved score 0. After new values are written, a restart in the same host reads each record into
 * its own GameMIDlet field.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StoredSettingsTest {

    @Test
    public void aFreshStoreGetsTheDefaultsAndTheFourRecordsAreReadAtStart() throws Exception {
        Host.start(false);
        Host.waitFor("sound prompt", () -> Host.current() instanceof SoundCanvas);
        assertEquals("100", Host.record(1));
        assertEquals("0", Host.record(2));
        assertEquals("1", Host.record(3));
        assertEquals("0", Host.record(4));

        // Each record gets a distinct value, so a record read into the wrong field would fail its
        // own check.
        Host.setRecord(1, "40");
        Host.setRecord(2, "1234");
        Host.setRecord(3, "3");
        Host.setRecord(4, "560");
        GameMIDlet midlet = Host.restart();
        Host.waitFor("sound prompt", () -> Host.current() instanceof SoundCanvas);
        assertEquals(40, GameMIDlet.volume);
        assertEquals(1234, midlet.bestScore);
        assertEquals(3, midlet.savedLevel);
        assertEquals(560, midlet.savedScore);
    }
}
