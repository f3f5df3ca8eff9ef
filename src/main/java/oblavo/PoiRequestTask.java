/*
 * Runnable that sends the form's landmark through the midlet and passes the reply to the form; any
 * exception instead gives the form a fixed connection-error message.
 */
package oblavo;

final class PoiRequestTask implements Runnable {
    private OblavoMidlet midlet;
    private final PointForm form;

    public PoiRequestTask(PointForm form, OblavoMidlet midlet) {
        this.form = form;
        this.midlet = midlet;
    }

    public final void run() {
       try {
            String response = midlet.sendPoiRequest(PointForm.getLandmark(this.form));
            form.handleServerResponse(response);
       } catch(Exception e) {
            form.handleServerResponse("100-Unable to establish connection (Error 101) ");
       }
    }
}
