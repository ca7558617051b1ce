import java.util.Timer;
import java.util.TimerTask;

final class CarResetTask extends TimerTask {
    private final Sprite car;
    private final Timer timer;

    CarResetTask(final Sprite car, final Timer timer) {
        this.car = car;
        this.timer = timer;
    }

    /**
     * Re-enables both move flags after a swerve, unless the car crashed meanwhile. It is its
     * timer's only task, so it ends the timer and its thread.
     */
    public final void run() {
        timer.cancel();
        if (!Game.crashed) {
            if (car.state == 1 || car.state == 2) {
                Game.movingRight = true;
                Game.movingLeft = true;
            }

        }
    }
}
