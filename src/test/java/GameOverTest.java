/*
 * Empties the fuel mid-race and checks the results: the race stops, the score of 250 becomes the
 * best score both in memory and in record 2, and the race thread ends. A tap then returns to the
 * main menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class GameOverTest {

    @Test
    public void runningOutOfFuelEndsTheRaceAndKeepsTheBestScore() throws Exception {
        Host.toMenu(false);
        GameCanvas canvas = Host.race(0);
        // The thread is kept before the race ends, so its end can still be awaited afterwards.
        Thread thread = canvas.thread;
        Game.score = 250;
        Game.fuel = 0;
        Host.waitFor("game over", () -> !canvas.running);
        assertFalse(Game.running);
        assertEquals(250, Host.midlet.bestScore);
        assertEquals("250", Host.record(2));
        Host.waitFor("the race thread ends", () -> !thread.isAlive());

        Host.tap(40, 630);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }
}
