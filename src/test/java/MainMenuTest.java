/*
 * Walks the main menu by keys and by taps. Two rows down opens options. Wrapping up and then down
 * reaches help. At one touch point, a first tap only moves the arrow and a second opens about.
 */
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MainMenuTest {

    private static void backToMenu() {
        Host.key(-7);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }

    @Test
    public void theMenuMovesWrapsAndOpensItsRows() {
        Host.toMenu(false);
        Host.key(-2);
        Host.key(-2);
        Host.key(-5);
        Host.waitFor("options", () -> Host.current() instanceof OptionsCanvas);
        backToMenu();

        // up from the top row wraps to quit, down from quit wraps to start
        Host.key(-1);
        // Up from start wraps to quit. The first down then wraps to start and three more reach
        // help, the row HelpAboutTest opens after three.
        for (int i = 0; i < 4; i++) {
            Host.key(-2);
        }
        // Key 53 opens the row under the arrow, like the select key.
        Host.key(53);
        Host.waitFor("help", () -> Host.current() instanceof HelpCanvas);
        backToMenu();

        Host.tap(100, 460);
        assertTrue("a first tap only moves the arrow", Host.current() instanceof MainMenuCanvas);
        Host.tap(100, 460);
        Host.waitFor("about", () -> Host.current() instanceof AboutCanvas);
    }
}
