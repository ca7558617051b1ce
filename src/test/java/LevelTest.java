/*
 * Starts a host only to cut the sprite sheets, then tests Level by itself. load accepts a shipped
 * map and refuses a missing one. scroll lays a row of blocks and traffic each ROW_HEIGHT, moves
 * the earlier sprites down, and adds nothing once the map is spent.
 */
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelTest {

    @BeforeClass
    public static void images() {
        Host.start(false);
        Game.loadImages();
    }

    @Test
    public void loadReadsAShippedMapAndRefusesAMissingOne() {
        Level level = new Level(new GameStage(null, false));
        assertTrue(level.load("map01.dat"));
        assertFalse(level.load("map10.dat"));
    }

    @Test
    public void aRowEntersAboveTheTopEachRowHeightUntilTheMapIsSpent() {
        GameStage world = new GameStage(null, false);
        Game.world = world;
        Level level = new Level(world);
        level.load("map01.dat");
        // draw goes first because it stores the road's right edge, 261, which enter needs to place
        // the right-hand block and size the lanes.
        level.draw(261, 640, Image.createImage(360, 640).getGraphics());

        // 43 pixels leave offset one short of a row, so nothing enters. The next pixel brings
        // offset to 44, which drops back to 0, and the row enters at y = 0 - 44 = -44.
        level.scroll(3, Level.ROW_HEIGHT - 1, 360, 640);
        assertEquals(0, world.sprites.size());
        level.scroll(3, 1, 360, 640);
        assertEquals("a block on each edge", 2, world.sprites.size());
        Sprite left = (Sprite) world.sprites.elementAt(0);
        Sprite right = (Sprite) world.sprites.elementAt(1);
        assertEquals(0, left.getBounds().x);
        assertEquals(261, right.getBounds().width);
        assertEquals(-Level.ROW_HEIGHT, left.getBounds().y);

        // Scrolling 10 pixels moves the already entered block from -44 to -34.
        level.scroll(3, 10, 360, 640);
        assertEquals("the road moves down", 10 - Level.ROW_HEIGHT, left.getBounds().y);
        for (int i = 0; i < 4; i++) {
            level.scroll(3, Level.ROW_HEIGHT, 360, 640);
        }
        // the fifth row, "c..", has a car in the middle of the first lane
        assertEquals(11, world.sprites.size());
        // Five rows bring ten edge blocks, so the car is the eleventh sprite, at index 10.
        Sprite car = (Sprite) world.sprites.elementAt(10);
        assertEquals(121, car.depth);
        // enter centres the car in lane 0: x is edge plus half the lane width left over beside the
        // car.
        assertEquals(48, car.getBounds().x);
        int rows;
        // Scrolls one row at a time until row stops growing, which happens once it reaches the
        // map's size.
        do {
            rows = level.row;
            level.scroll(3, Level.ROW_HEIGHT, 360, 640);
        } while (level.row > rows);
        int sprites = world.sprites.size();
        // Five rows' worth of scrolling add no sprite, because scroll enters a row only while row
        // is below the map's size.
        level.scroll(3, Level.ROW_HEIGHT * 5, 360, 640);
        assertEquals("nothing after the last row", sprites, world.sprites.size());
    }
}
