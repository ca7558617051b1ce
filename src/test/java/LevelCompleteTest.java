/*
 * Races level 1 to its finish and checks the bonus, then the switch to level 2 with its country,
 * theme and an empty road. A second test starts from saved level 9 and checks that level 1
 * follows. Both quit back to the main menu opened once for the class.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelCompleteTest {

    @BeforeClass
    public static void menu() {
        Host.toMenu(false);
    }

    @Test
    public void theFinishGivesTheBonusAndTheNextLevelFollows() {
        GameCanvas canvas = Host.race(0);
        Host.nearTheFinish();
        Host.press(53);
        // Catches the marker within 100 of the bottom before the level ends, so the next check
        // sees where it stops.
        Host.waitFor("the marker on its track", () -> Game.markerOffset <= 100 && !canvas.levelComplete);
        Host.waitFor("level complete", () -> canvas.levelComplete);
        assertTrue("the marker at the bottom", Game.markerOffset == 0 || Game.markerOffset == -1);
        // The bonus is the remaining fuel times 3 times 1 on level 1. For example, 40 fuel left
        // gives a score of 120.
        assertEquals(Game.fuel * 3 * 1, Game.score);
        Host.waitFor("the next level", () -> Game.levelNumber == 2 && !canvas.busy);
        assertEquals("ITALY", Game.country);
        assertEquals(2, Game.themeIndex);
        // The old road's sprites are all cleared and the new map restarts at row 0; waiting for
        // row 2 then shows its rows entering.
        assertEquals("only the player is left", 1, Game.world.sprites.size());
        assertEquals(0, Game.level.row);
        Host.waitFor("its road comes in", () -> Game.level.row > 2);
        Host.quitRace(canvas);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }

    @Test
    public void afterTheLastLevelComesTheFirst() {
        // the level that load resumes at; map.dat names nine levels
        Host.midlet.savedLevel = 9;
        // One row down from start is load, which resumes at savedLevel; map.dat names nine levels,
        // so finishing level 9 wraps to level 1.
        GameCanvas canvas = Host.race(1);
        assertEquals(9, Game.levelNumber);
        Host.nearTheFinish();
        Host.press(53);
        Host.waitFor("level complete", () -> canvas.levelComplete);
        Host.waitFor("level 1", () -> Game.levelNumber == 1);
        assertEquals("USA", Game.country);
        Host.quitRace(canvas);
        Host.waitFor("main menu", () -> Host.current() instanceof MainMenuCanvas);
    }
}
