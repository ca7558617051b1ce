/*
 * Drives the player to a standstill beside the roadside, then spawns sprites next to it. With
 * these it checks a side hit's swerve and drift, the capped refill of a fuel can, and a crash at
 * speed that costs fuel and returns the car to its spawn point.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollisionTest {

    @Test
    public void carsRoadsideCrashesAndFuelCansActOnThePlayer() {
        Host.toMenu(false);
        Host.race(0);
        Sprite player = Game.player;
        // drive until the roadside lines the screen, then stop
        Host.press(53);
        Host.waitFor("the roadside", () -> Game.level.progress > 700);
        Host.press(55);
        Host.waitFor("stopped", () -> Game.ticks <= 0);

        // a car beside the player pushes it aside; it drifts until the roadside stops it
        int x = player.getBounds().x;
        // Counts live timer threads before the swerve, so the end of this part can show that the
        // swerve left none running.
        int timers = timerThreads();
        // Level's spawn notes that spawnEffect puts this type 40 pixels above the y it is given,
        // so y + 40 lands the car level with the player, 5 pixels to its right.
        Animation.spawnEffect(Level.carFrames[0], 121, x + 5, player.getBounds().y + 40);
        Host.waitFor("swerve", () -> player.getState() == 2);
        Host.waitFor("drift", () -> player.getBounds().x < x - 20);
        Host.waitFor("the roadside stops the drift", () -> player.getState() == 0 && player.getVelocity().first == 0);
        // Half a second more shows that the stop holds: the car is still right of x = 20.
        Host.sleep(500);
        assertTrue("kept on the road", player.getBounds().x > 20);
        assertEquals("each swerve's timer has ended", timers, timerThreads());

        // a fuel can adds 10, up to 100
        Game.fuel = 50;
        Animation.spawnEffect(Level.signFrames[0], 130, player.getBounds().x, player.getBounds().y + 40);
        Host.waitFor("fuel can", () -> Game.fuel >= 59);
        assertTrue(Game.fuel <= 60);
        // From 95, one can would make 105, so this second can shows the cap holding fuel at 100;
        // the first, from 50 to 60, stayed under it.
        Game.fuel = 95;
        Animation.spawnEffect(Level.signFrames[0], 130, player.getBounds().x, player.getBounds().y + 40);
        Host.waitFor("fuel can", () -> Game.fuel >= 99);
        assertTrue(Game.fuel <= 100);

        // the roadside at speed crashes the car; it comes back with 6 fuel less
        Host.press(53);
        Host.waitFor("speed", () -> Game.ticks > 110);
        // Steers into the roadside only after ticks passes 110, so the contact comes at speed
        // rather than as a drift.
        Host.press(52);
        Host.waitFor("crash", () -> player.getState() == 3);
        // Reads fuel at the moment of the crash, so the later check measures the loss from the
        // crash alone: at least 6.
        int fuel = Game.fuel;
        Host.release(52);
        Host.waitFor("crash frames end", () -> player.getState() == 4);
        Host.waitFor("restored", () -> player.getState() == 0);
        assertTrue(Game.fuel <= fuel - 6);
        assertEquals(Game.spawnPoint.first, player.getBounds().x);
    }

    /**
     * Counts living threads whose names start with "Timer-", the default name java.util.Timer
     * gives its threads.
     */
    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }
}
