/*
 * Timer task that advances its DownloadForm's tick count, then passes the form's updater to the
 * display's runLater.
 */
package oblavo;

import java.util.TimerTask;

import unnamed.TextMapper;

final class TickTask extends TimerTask {

    private final DownloadForm owner;
    
    TickTask(DownloadForm owner) {
        this.owner = owner;
    }

    public final void run() {
        DownloadForm.nextTick(owner);

        TextMapper.getDisplay().runLater(owner.updater);
    }

}
