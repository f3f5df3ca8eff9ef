package oblavo;

import java.util.TimerTask;

final class StartupTask extends TimerTask {

    private final OblavoMidlet midlet;
    
    StartupTask(OblavoMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Marks the midlet idle and stops its activity timer, then refreshes the GPS state and
     * repaints the GPS form.
     */
    public final void run() {
        OblavoMidlet.markIdle(midlet, true);

        OblavoMidlet.stopActivityTimerOf(midlet);

        OblavoMidlet.showGpsStateOf(midlet);

        OblavoMidlet.gpsFormOf(midlet).getContentPane().repaint();
    }

}
