import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts GameMIDlet in MicroEmulator's in-process host, as its window does, and hands it keys and
 * taps through the host's display.
 */
final class Host {

    static GameMIDlet midlet;

    /**
     * Starts the MIDlet on a 360x640 device; with the JAD, its app properties are the shipped ones.
     */
    static GameMIDlet start(boolean withJad) {
        String[] args = withJad
                ? new String[] {"--appclassloader", "system", "--resizableDevice", "360", "640", "GameMIDlet",
                        "--propertiesjad", "target/racer.jad"}
                : new String[] {"--appclassloader", "system", "--resizableDevice", "360", "640", "GameMIDlet"};
        Headless.main(args);
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /**
     * Starts the MIDlet again in the same host, with the same record store.
     */
    static GameMIDlet restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /**
     * Starts the MIDlet and answers yes to the sound prompt, which leads to the main menu.
     */
    static GameMIDlet toMenu(boolean withJad) {
        start(withJad);
        waitFor("sound prompt", () -> current() instanceof SoundCanvas);
        key(53);
        waitFor("main menu", () -> current() instanceof MainMenuCanvas);
        return midlet;
    }

    /**
     * From the main menu, starts a race and waits through the splash and the countdown.
     */
    static GameCanvas race(int downs) {
        for (int i = 0; i < downs; i++) {
            key(-2);
        }
        key(-5);
        waitFor("race screen", () -> current() instanceof GameCanvas);
        GameCanvas canvas = (GameCanvas) current();
        waitFor("countdown", () -> canvas.showCountdown);
        waitFor("race under way", () -> !canvas.showCountdown && !canvas.busy && Game.level != null);
        return canvas;
    }

    /**
     * Moves the race on to the last ten rows of its map; the maps are 2000 rows long.
     */
    static void nearTheFinish() {
        waitFor("the last rows", () -> {
            Game.level.row = 1990;
            Game.level.progress = 1990 * Level.ROW_HEIGHT;
            sleep(50);
            return Game.level.row == 1990 && Game.level.progress == 1990 * Level.ROW_HEIGHT;
        });
    }

    /**
     * Leaves the race through its pause menu's last row, quit.
     */
    static void quitRace(GameCanvas canvas) {
        waitFor("the race takes keys", () -> !canvas.busy && !canvas.levelComplete);
        key(-7);
        key(-1);
        key(-5);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void press(int code) {
        display().keyPressed(code);
        settle();
    }

    static void release(int code) {
        display().keyReleased(code);
        settle();
    }

    static void key(int code) {
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
        settle();
    }

    static void tap(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        settle();
    }

    static String record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore("s_extreme", true);
        try {
            return new String(store.getRecord(id));
        } finally {
            store.closeRecordStore();
        }
    }

    static void setRecord(int id, String value) throws Exception {
        RecordStore store = RecordStore.openRecordStore("s_extreme", true);
        store.setRecord(id, value.getBytes(), 0, value.length());
        store.closeRecordStore();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    /**
     * Lets the host's event thread hand the last event to the screen.
     */
    static void settle() {
        sleep(150);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
