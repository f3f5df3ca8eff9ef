package oblavo;

import java.util.TimerTask;

/**
 * Timer task that triggers periodic GPS point posting.
 */
final class PointPostTask
   extends TimerTask
{
   private final GpsTrackingForm form;

   PointPostTask(GpsTrackingForm form) {
	  this.form = form;
   }

   public final void run()
   {
      // This runs on the Timer thread. An exception thrown here would cancel the whole
      // java.util.Timer.
      GpsTrackingForm.midletOf(this.form).postPoint();
   }
}
