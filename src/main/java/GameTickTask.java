import java.util.Timer;
import java.util.TimerTask;

// brings the player back from the tremble state
final class GameTickTask extends TimerTask {

    private final Sprite sprite;
    private final Timer timer;

    GameTickTask(Sprite sprite, Timer timer) {
        this.sprite = sprite;
        this.timer = timer;
    }

    /**
     * This runs on the Timer thread one second after Sprite.update moves the player into state 4.
     * It restores the maxLoops saved by setState and charges 6 fuel, and ends its timer.
     */
    public final void run() {
        timer.cancel();
        Game.crashed = false;
        sprite.state = 0;
        Game.movingLeft = false;
        Game.movingRight = false;
        sprite.maxLoops = sprite.previousLoops;
        Game.fuel -= 6;
        Sprite player = Game.player;
        player.setPosition(Game.spawnPoint.first, player.getBounds().y);
        for (int i = 0; i < Game.world.sprites.size(); i++) {
            Sprite lc = (Sprite) Game.world.sprites.elementAt(i);
            if (lc.depth == 124) {
                Game.world.sprites.removeElementAt(i);
                // After a removal the next element shifts into index i, so stepping back keeps it
                // from being skipped.
                i--;
            }
        }
    }
}
