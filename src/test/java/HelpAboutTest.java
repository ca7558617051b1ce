/*
 * Opens help or about from the main menu and checks that each one's back leads to the main menu.
 * Help is three rows down and about four. The menu is opened once for both tests, and each test
 * returns to it.
 */
import org.junit.BeforeClass;
import org.junit.Test;

public class HelpAboutTest {

    @BeforeClass
    public static void menu() {
        Host.toMenu(false);
    }

    @Test
    public void helpOpensAndBackLeadsToTheMenu() {
        for (int i = 0; i < 3; i++) {
            Host.key(-2);
        }
        Host.key(-5);
        Host.waitFor("help", () -> Host.current() instanceof HelpCanvas);
        // Help goes back on key 49, about on a tap at its corner, so the two tests cover both ways
        // back.
        Host.key(49);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }

    @Test
    public void aboutOpensAndBackLeadsToTheMenu() {
        for (int i = 0; i < 4; i++) {
            Host.key(-2);
        }
        Host.key(-5);
        Host.waitFor("about", () -> Host.current() instanceof AboutCanvas);
        Host.tap(320, 630);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }
}
