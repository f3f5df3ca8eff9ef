/*
 * Shows a centred progress message and, while the form is shown, runs a one-second timer. Each
 * tick is handled by a TickTask, which advances tickCount and hands the updater Runnable to the
 * display. setReturnScreen resets the label to the current message, restarts the timer from zero
 * and shows the form. onPause cancels the timer. Static accessors expose the form's private state
 * to the helper tasks.
 */
package oblavo;

import java.util.Timer;

import unnamed.ContentPanel;
import unnamed.FlowLayout;
import unnamed.Label;

public final class DownloadForm extends ContentPanel {

    private OblavoMidlet midlet;
    private Label messageLabel;
    private ContentPanel returnScreen;
    private String message = "Downloading ...";
    private Timer timer = null;
    /**
     * Reset to 0 by scheduleTimer and raised by one on each tick through nextTick.
     */
    private int tickCount = 0;


    public final ContentPanel getReturnScreen() {
        return returnScreen;
    }

    public final void setReturnScreen(ContentPanel returnScreen) {
        this.returnScreen = returnScreen;
        messageLabel.setText(message);
        scheduleTimer();
        show();
    }

    public final void setMessage(String message) {
        this.message = message;
        messageLabel.setText(this.message);
    }

    private void scheduleTimer() {
        // Cancelling first means repeated setReturnScreen calls never leave two timers running.
        cancelTimer();

        tickCount = 0;

        timer = new Timer();
        // The first tick comes after one second, then one every second until cancelTimer.
        timer.schedule(new TickTask(this), 1000, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void onPause() {
        super.onPause();
        cancelTimer();
    }
    
    public DownloadForm(OblavoMidlet midlet, String title) {
        setTitle(title);
        this.midlet = midlet;

        setScrollable(false);

        setLayout(new FlowLayout());

        messageLabel = new Label(message);
        messageLabel.setAlignment(4);
        addComponent("Center", messageLabel);
    }

    Runnable updater = new LabelUpdateTask(this);

    static int nextTick(DownloadForm form) {
        // Post-increment returns the old value, so the first tick returns 0 and leaves tickCount
        // at 1.
        return form.tickCount++;
    }

    static String messageOf(DownloadForm form) {
        return form.message;
    }

    static int tickCountOf(DownloadForm form) {
        return form.tickCount;
    }

    static OblavoMidlet midletOf(DownloadForm form) {
        return form.midlet;
    }

    static Label labelOf(DownloadForm form) {
        return form.messageLabel;
    }

}
