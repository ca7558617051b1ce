/*
 * Checks the race's pause menu. The soft key pauses, and up then down wraps back to resume. A tap
 * on the pause icon pauses, and a first tap on a row only moves the cursor. Hiding the race screen
 * pauses it until the soft key resumes.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PauseTest {

    @Test
    public void thePauseMenuOpensMovesAndResumes() {
        Host.toMenu(false);
        GameCanvas canvas = Host.race(0);
        Host.key(-7);
        assertFalse(Game.running);
        // up from resume wraps to quit, down from quit wraps back to resume
        Host.key(-1);
        Host.key(-2);
        Host.key(-5);
        assertTrue(Game.running);

        Host.tap(20, 620);
        assertFalse("the pause icon", Game.running);
        Host.tap(180, 290);
        Host.tap(180, 240);
        assertFalse("a first tap only moves the cursor", Game.running);
        Host.tap(180, 240);
        assertTrue(Game.running);

        // Showing another screen pauses the race; setting the race screen back keeps it paused
        // until the soft key is pressed.
        Host.midlet.display.setCurrent(new Form("elsewhere"));
        Host.waitFor("hiding the screen pauses", () -> !Game.running);
        Host.midlet.display.setCurrent(canvas);
        Host.waitFor("the race screen", () -> Host.current() == canvas);
        Host.key(-7);
        assertTrue(Game.running);
    }
}
