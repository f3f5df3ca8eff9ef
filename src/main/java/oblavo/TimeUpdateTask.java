package oblavo;

import java.util.TimerTask;

/**
 * Timer task that increments the activity timer and updates the display.
 */
final class TimeUpdateTask
   extends TimerTask
{
   private final OblavoMidlet midlet;

   TimeUpdateTask(OblavoMidlet midlet) {
	  this.midlet = midlet;
   }

   public final void run()
   {
      // The count is incremented before formatting, so the label shows the new total. This runs on
      // the Timer thread.
      OblavoMidlet.incrementActivitySeconds(this.midlet);
      OblavoMidlet.gpsFormOf(this.midlet).getActivityTimeValue().setText(this.midlet.formatTime(OblavoMidlet.getActivitySecondsOf(this.midlet)));
   }
}
