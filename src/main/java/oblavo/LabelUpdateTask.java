package oblavo;

/**
 * Refreshes the download status label with the message and the elapsed time.
 */
final class LabelUpdateTask
   implements Runnable
{
   private final DownloadForm form;

   LabelUpdateTask(DownloadForm form) {
      this.form = form;
   }

   public final void run()
   {
      // The label reads as the message, two spaces, then the tick count formatted as time.
      DownloadForm.labelOf(this.form).setText(DownloadForm.messageOf(this.form) + "  " + DownloadForm.midletOf(this.form).formatTime(DownloadForm.tickCountOf(this.form)));
   }
}
