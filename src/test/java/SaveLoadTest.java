/*
 * Finishes level 1, then saves and quits through the pause menu's second row. Records 3, 4 and 2
 * must then hold the level, the saved score and the best score. Load on the menu's second row must
 * resume level 2 with that score.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SaveLoadTest {

    @Test
    public void saveAndQuitStoresTheRaceAndLoadResumesIt() throws Exception {
        Host.toMenu(false);
        GameCanvas canvas = Host.race(0);
        Host.nearTheFinish();
        Host.press(53);
        Host.waitFor("level 2", () -> Game.levelNumber == 2 && !canvas.busy && !canvas.showCountdown);
        int score = Game.score;
        assertTrue(score > 0);

        // The thread is kept so the records are read only after the race thread has ended.
        Thread thread = canvas.thread;
        Host.key(-7);
        Host.key(-2);
        Host.key(-5);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
        Host.waitFor("the race thread ends", () -> !thread.isAlive());
        assertEquals("2", Host.record(3));
        assertEquals("" + score, Host.record(4));
        assertEquals("" + score, Host.record(2));

        Host.race(1);
        assertEquals(2, Game.levelNumber);
        assertEquals(score, Game.score);
        assertEquals("ITALY", Game.country);
    }
}
