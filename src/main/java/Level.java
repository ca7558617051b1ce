import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The track of the level being raced. Its map has one line a row of road and one character a
 * lane; as the road scrolls, each row enters above the top of the screen, between roadside blocks
 * on both edges.
 */
final class Level {

    /**
     * Cut from the sprite sheets by Game.loadImages.
     */
    static Image[] carFrames, truckFrames, busFrames, blockFrames, signFrames;
    static Image stripImage;
    /**
     * Images that Animation.queueImage adds, drawn over the sprites once; queuedPositions holds a
     * Pair for each, at the same index.
     */
    static Vector queuedImages = new Vector();
    static Vector queuedPositions = new Vector();

    /**
     * A row of road is as high as a car, block or sign frame.
     */
    static final int ROW_HEIGHT = 44;

    /**
     * Map characters and the spawn types they stand for, at the same index; any other character,
     * such as '.', leaves its lane empty.
     */
    private static final String LEGEND = "cxbsFlLfvurR<>";
    private static final int[] TYPES = {121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134};

    /**
     * offset: pixels scrolled since the last row entered; progress: pixels driven; column: where
     * the lane markings start; row: the next row of the map to enter.
     */
    int offset, progress, column, row;
    private GameStage world;
    private Vector rows = new Vector();
    private int lanes;
    private int right;

    Level(GameStage world) {
        this.world = world;
    }

    /**
     * Reads the rows of a map resource; false when it is missing or cannot be read.
     */
    boolean load(String name) {
        try {
            InputStream in = getClass().getResourceAsStream(name);
            Vector lines = new Vector();
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) {
                lines.addElement(line.toString());
            }
            in.close();
            rows = lines;
            return true;
        } catch (Exception e) {
            System.out.println("cannot read " + name);
            return false;
        }
    }

    /**
     * Moves every sprite but the player (depth 99) down by step; each time a whole row has come
     * in, the next row of the map enters above the top, until the rows are spent.
     */
    void scroll(int lanes, int step, int width, int height) {
        this.lanes = lanes;
        for (int i = 0; i < world.sprites.size(); i++) {
            Sprite s = (Sprite) world.sprites.elementAt(i);
            if (s.depth != 99) {
                s.setPosition(s.getBounds().x, s.getBounds().y + step);
            }
        }
        progress += step;
        column = (column + step) % (2 * stripImage.getHeight());
        offset += step;
        if (offset >= ROW_HEIGHT && row < rows.size()) {
            offset -= ROW_HEIGHT;
            enter((String) rows.elementAt(row++), offset - ROW_HEIGHT);
        }
    }

    /**
     * Lays one row with its top at y: a block on each edge of the road and one cell a lane
     * between them. The finish fills its lane, so that no car can pass it by.
     */
    private void enter(String cells, int y) {
        int edge = blockFrames[0].getWidth();
        spawn(blockFrames[0], 123, 0, y);
        spawn(blockFrames[0], 123, right - edge, y);
        int laneWidth = (right - 2 * edge) / lanes;
        for (int lane = 0; lane < lanes && lane < cells.length(); lane++) {
            int index = LEGEND.indexOf(cells.charAt(lane));
            if (index < 0) {
                continue;
            }
            Image[] frames = framesOf(TYPES[index]);
            Image image = frames[row % frames.length];
            int x = edge + lane * laneWidth;
            if (TYPES[index] == 125) {
                for (int fill = x; fill < x + laneWidth; fill += image.getWidth()) {
                    spawn(image, 125, fill, y);
                }
            } else {
                spawn(image, TYPES[index], x + (laneWidth - image.getWidth()) / 2, y);
            }
        }
    }

    /**
     * Animation.spawnEffect puts every type but the block 40 pixels above the y it is given.
     */
    private static void spawn(Image image, int type, int x, int top) {
        Animation.spawnEffect(image, type, x, (type == 123) ? top : top + 40);
    }

    private static Image[] framesOf(int type) {
        switch (type) {
            case 122:
                return truckFrames;
            case 123:
                return blockFrames;
            case 124:
            case 125:
            case 130:
                return signFrames;
            case 129:
            case 133:
            case 134:
                return busFrames;
            default:
                return carFrames;
        }
    }

    /**
     * Draws the lane markings between the lanes of the road, which ends at x = right.
     */
    void draw(int right, int height, Graphics g) {
        this.right = right;
        int edge = blockFrames[0].getWidth();
        for (int lane = 1; lane < lanes; lane++) {
            int x = edge + lane * ((right - 2 * edge) / lanes) - stripImage.getWidth() / 2;
            for (int y = column - 2 * stripImage.getHeight(); y < height; y += 2 * stripImage.getHeight()) {
                Animation.drawImage(g, stripImage, x, y);
            }
        }
    }
}
