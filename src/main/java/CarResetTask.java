import java.util.TimerTask;

final class CarResetTask extends TimerTask {
    private final Sprite car;

    CarResetTask(final Sprite car) {
        this.car = car;
    }

    /**
     * Re-enables both move flags after a swerve, unless the game went busy meanwhile.
     */
    public final void run() {
        if (!Game.busy) {
            if (car.state == 1 || car.state == 2) {
                Game.movingRight = true;
                Game.movingLeft = true;
            }

        }
    }
}
