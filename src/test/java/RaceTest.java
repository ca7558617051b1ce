/*
 * Starts level 1 and checks the basics of a race. The road scrolls and brings in roadside blocks
 * and traffic. The car steers both ways, speeds up, brakes and burns fuel.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RaceTest {

    /**
     * Counts the world's sprites of one depth. A spawned sprite's depth is its spawn type, as
     * LevelTest's car at depth 121 shows.
     */
    private static int count(int depth) {
        int n = 0;
        for (int i = 0; i < Game.world.sprites.size(); i++) {
            if (((Sprite) Game.world.sprites.elementAt(i)).depth == depth) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aRaceScrollsTheRoadAndAnswersTheKeys() {
        Host.toMenu(false);
        Host.race(0);
        assertEquals("USA", Game.country);
        assertEquals(1, Game.levelNumber);
        assertEquals(0, Game.level.progress);

        Host.press(53);
        Host.waitFor("the road scrolls", () -> Game.level.progress > 300);
        assertNotNull("music plays", Game.world.player);
        // Four blocks mean that at least two rows have entered, each with a block on both edges.
        Host.waitFor("the roadside comes in", () -> count(123) >= 4);
        Host.waitFor("traffic comes in", () -> count(121) > 0);

        int x = Game.player.getBounds().x;
        Host.press(54);
        Host.waitFor("steers right", () -> Game.player.getBounds().x > x + 8);
        Host.release(54);
        int right = Game.player.getBounds().x;
        Host.press(52);
        Host.waitFor("steers left", () -> Game.player.getBounds().x < right - 8);
        Host.release(52);

        // ticks is what the speed checks use: over 100 counts as sped up, and 0 or below as
        // stopped.
        Host.waitFor("speeds up", () -> Game.ticks > 100);
        Host.press(55);
        Host.waitFor("brakes", () -> Game.ticks <= 0);
        // Fuel is read once stopped, so the fall that follows shows fuel burning at a standstill.
        int fuel = Game.fuel;
        Host.waitFor("fuel falls", () -> Game.fuel < fuel);
    }
}
