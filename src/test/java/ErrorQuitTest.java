/*
 * Moves the second level's map out of the class path and drives level 1 to its finish, expecting
 * the MIDlet to end when the next map can't be read. The finally block renames the map back even
 * if the wait fails.
 */
import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ErrorQuitTest {

    @Test
    public void aMapThatCannotBeReadEndsTheMidlet() {
        File map = new File("target/classes/map02.dat");
        File hidden = new File("target/classes/map02.dat.hidden");
        assertTrue(map.renameTo(hidden));
        try {
            Host.toMenu(false);
            Host.race(0);
            Host.nearTheFinish();
            Host.press(53);
            Host.waitFor("the MIDlet ends", Host::ended);
        } finally {
            hidden.renameTo(map);
        }
    }
}
