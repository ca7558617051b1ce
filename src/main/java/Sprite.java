/*
 * Models one on-screen object: either an Animation with one row of frames per state, or a single
 * fixed Image, plus bounds, a velocity and an area it moves within. Rect fields hold edges here: x
 * and y are left and top, while width and height are right and bottom, so a 20-pixel image at x 50
 * has width 70. update advances the animation, applies the velocity, and returns 1002 when the
 * sprite leaves its area or 1001 otherwise. The static moveLeft and moveRight act on Game.player
 * and step it 4 pixels when probes into Game.world find no collision.
 */
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    /**
     * frame indexes the row animation.frames[state], and frameCount counts finished passes through
     * that row.
     */
    int frame;
    int state;
    Animation animation;
    long lastFrameTime;
    int frameCount;
    /**
     * -1 means loop forever. previousLoops holds the value that setState replaced, and
     * GameTickTask puts it back.
     */
    int maxLoops;
    int previousLoops;
    Rect bounds;
    Rect hitBox;
    Pair velocity;
    Rect area;
    int behavior;
    int depth;
    Image image;

    Sprite() {
    }

    public static void moveLeft(int ignored) {
        Game.movingRight=false;

        Sprite player = Game.player;
        GameStage world = Game.world;

        // A left press cancels state 2: the velocity is zeroed, both move flags are cleared and
        // the state resets to 0 before the step is tried.
        if (player.getState() == 2) {
            player.setVelocity(0, 0);
            Game.movingRight = false;
            Game.movingLeft = false;
            player.setState(0, false, -1);
        }


        if (player.getBounds().x > 0) {
            // Probes three points 4 pixels left of the left edge: the top, 3 pixels above the
            // bottom edge (height holds the bottom), and the vertical middle. The step happens
            // only if none of them collides.
            if (!world.collidesAt(player.getBounds().x - 4, player.getBounds().y) && !world.collidesAt(player.getBounds().x - 4, player.getBounds().height - 3) && !world.collidesAt(player.getBounds().x - 4, player.getBounds().y + player.getHeight() / 2)) {
                player.setPosition(player.getBounds().x - 4, player.getBounds().y);
            }
        }
    }

    public static void moveRight(int ignored) {
        Game.movingLeft=false;

        Sprite player = Game.player;
        GameStage world = Game.world;
        if (player.getState() == 1) {
            player.setVelocity(0, 0);
            Game.movingRight = false;
            Game.movingLeft = false;
            player.setState(0, false, -1);
        }
        // Since bounds width is the right edge, the probes below sit 4 pixels past the right side,
        // while this check compares the left edge x with world.width.
        if (player.getBounds().x < world.width) {
            if (!world.collidesAt(player.getBounds().width + 4, player.getBounds().y) && !world.collidesAt(player.getBounds().width + 4, player.getBounds().height - 3) && !world.collidesAt(player.getBounds().width + 4, player.getBounds().y + player.getHeight() / 2)) {
                player.setPosition(player.getBounds().x + 4, player.getBounds().y);
            }
        }
    }

    public Sprite(Animation animation, int stage, int depth, Rect area, int indexRow, int indexCol) {

        this.animation = animation;
        // This call runs before maxLoops and previousLoops are set, so the lines below overwrite
        // what it records.
        setState(0, true, -1);
        this.frame = 0;
        this.maxLoops = -1;
        this.previousLoops = -1;

        this.bounds = new Rect();
        this.velocity = new Pair();
        this.area = new Rect();

        this.depth = 99;



        this.image = animation.frames[this.state][this.frame];

        // Every new sprite starts at (50, 50), with its right and bottom edges at 50 plus the
        // image size.
        Rect.setRect(this.bounds, 50, 50, 50 + this.image.getWidth(), 50 + this.image.getHeight());
        initHitBox(50, 50, this.image);
        this.velocity.second = 0;
        this.velocity.first = 0;
        this.area = area;
        this.behavior = 0;


    }

    /**
     * With no Animation, draw uses the fixed image and update skips frame handling, so the sprite
     * only moves by its velocity.
     */
    public Sprite(Image image, Rect area, int behavior, int depth) {

        this.bounds = new Rect();
        this.velocity = new Pair();

        this.depth = depth;

        this.image = image;

        Rect.setRect(this.bounds, 50, 50, 50 + this.image.getWidth(), 50 + this.image.getHeight());
        initHitBox(50, 50, this.image);
        this.velocity.second = 0;
        this.velocity.first = 0;
        this.area = area;
        this.behavior = behavior;


    }

    /**
     * When the state is unchanged and resetFrame is false, the call does nothing, so maxLoops is
     * ignored as well.
     */
    public void setState(int state, boolean resetFrame, int maxLoops) {
        if ((this.state != state) || (resetFrame)) {
            this.state = state;
            this.frame = 0;
            this.frameCount = 0;
            this.previousLoops = this.maxLoops;
            this.maxLoops = maxLoops;
            this.lastFrameTime = System.currentTimeMillis();
        }

    }

    public int getState() {
        return this.state;
    }

    public void draw(Graphics graphics, int x, int y) {
        if (this.animation == null) {
            Animation.drawImage(graphics, this.image, x, y);
        } else {
            this.animation.drawFrame(graphics, this.state, this.frame, x, y);
        }
    }

    public void updateFrame() {


        long time;


            // States with one frame or zero duration never advance, and at most one frame steps
            // per call however long the gap has been.
            if (this.animation.getFrameCount(this.state) > 1 && this.animation.getDuration(this.state) > 0) {
                time = System.currentTimeMillis() - this.lastFrameTime;
                if (time > animation.getFrameDuration(state)) {
                    ++this.frame;
                    lastFrameTime = System.currentTimeMillis();
                    if (this.frame >= this.animation.getFrameCount(this.state)) {
                        this.frame = 0;
                        ++this.frameCount;
                    }
                }
            }


    }

    int update() {
        if (this.animation != null) {
            this.updateFrame();
            // For example, state 3 with maxLoops 2 reaches frameCount 2 after two passes. The
            // player then enters state 4 with maxLoops -1, so this block does not fire again, and
            // one second later the timer task restores state 0.
            if (this.maxLoops != -1) {
                if (this.frameCount >= this.maxLoops) {
                    Sprite sprite = this;
                    if (sprite == Game.player && sprite.state == 3) {
                        sprite.setState(4, false, -1);
                        /* Schedule our timer task to return player to normal */
                        Timer timer = new Timer();
                        timer.schedule(new GameTickTask(sprite, timer), 1000L);
                    }
                }
            }
            // image follows the current frame, so getWidth, getHeight and therefore the bounds
            // follow the frame size.
            image = this.animation.frames[state][frame];
        }

        if ((behavior == 5) || (behavior == 0)) {
            // This test is vertical only: with area y 0 and height 320, a sprite whose top is 330
            // or whose bottom is -5 returns 1002 before it moves.
            if ((bounds.height) < (area.y) || (bounds.y) > (area.height)) {
                return 1002;
            }


        }
        Pair newPos = new Pair();
        Pair size = new Pair();
        Pair areaSize = new Pair();
        newPos.first = bounds.x + velocity.first;
        newPos.second = bounds.y + velocity.second;

        size.first = bounds.width - bounds.x;
        size.second = bounds.height - bounds.y;
        areaSize.first = (area.width) - (area.x);
        areaSize.second = area.height - area.y;

        switch (behavior) {
            case 5:
                // bounce off the horizontal edges of the area
                int changed = 0;
                // newVel is the velocity object itself, so the sign flip lands there directly and
                // setVelocity copies it onto itself.
                Pair newVel = this.velocity;

                // For example, with the area spanning x 0 to 240, size 20 and newPos 230, the
                // right edge 250 exceeds 240, so x becomes 220 and the horizontal velocity flips.
                if (newPos.first < (area.x)) {
                    changed = 1;
                    newPos.first = area.x;
                    newVel.first = -newVel.first;
                } else if ((newPos.first + size.first) > (area.width)) {
                    changed = 1;
                    newPos.first = (area.width) - size.first;
                    newVel.first = -newVel.first;
                }
                if (changed != 0) {
                    setVelocity(newVel);
                }

                break;
            case 3:
                // Returns 1002 without moving the sprite, but only once it would lie wholly
                // outside the area on some side.
                if ((newPos.first + size.first) < (area.x) || (newPos.first) > (area.width) || (newPos.second + size.second) < (area.y) || (newPos.second) > (area.height)) {
                    return 1002;
                }
                break;
            case 4:
            default:
                break;
        }
        moveTo(newPos);



        return 1001;
    }

    /**
     * The box sits at (50, 50) and spans the image size, matching the starting bounds; syncHitBox
     * replaces it on the first move.
     */
    void initHitBox(int x, int y, Image image) {

        this.hitBox = new Rect();
        hitBox.x = 50;
        hitBox.y = 50;
        hitBox.width = 50 + image.getWidth();
        hitBox.height = 50 + image.getHeight();




    }

    void syncHitBox() {
        // hitBox becomes the same Rect object as bounds, so later edits to bounds also show in the
        // hit box.
        hitBox = bounds;
    }

    boolean collidesWith(Sprite sprite) {

        Rect hitBox2 = sprite.getHitBox();
        // Horizontally, each box gives up a 2-pixel margin on both sides, whichever sprite calls.
        // Vertically, edges that only touch still count as a hit.
        if (hitBox.x + 2 <= hitBox2.width - 2 && hitBox2.x + 2 <= hitBox.width - 2 && hitBox.y <= hitBox2.height && hitBox2.y <= hitBox.height) {
            return true;
        }
        return false;

    }

    boolean contains(int x, int y) {

        if (bounds.x <= x && bounds.width >= x && bounds.y <= y && bounds.height >= y) {
            return true;
        }
        return false;

    }

    void setPosition(int x, int y) {

        this.bounds.x = x;
        this.bounds.y = y;
        this.bounds.width = x + getWidth();
        this.bounds.height = y + getHeight();
        syncHitBox();

    }

    void moveTo(Pair newPos) {

        this.bounds.x = newPos.first;
        this.bounds.y = newPos.second;
        this.bounds.width = newPos.first + getWidth();
        this.bounds.height = newPos.second + getHeight();
        syncHitBox();

    }

    void setBounds(Rect bounds) {

        // The given Rect is kept rather than copied, and the hit box then shares it too.
        this.bounds = bounds;
        syncHitBox();

    }

    void setVelocity(int x, int y) {

        this.velocity.first = x;
        this.velocity.second = y;

    }

    void setVelocity(Pair velocity) {

        this.velocity.first = velocity.first;
        this.velocity.second = velocity.second;

    }

    int getWidth() {

        return image.getWidth();

    }

    int getHeight() {

        return image.getHeight();
    }

    Rect getBounds() {

        return this.bounds;

    }

    Rect getHitBox() {
        return hitBox;
    }

    Pair getVelocity() {
        return velocity;
    }
}
