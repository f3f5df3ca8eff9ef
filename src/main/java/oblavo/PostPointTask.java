/*
 * Runs the midlet's post-point request on its own thread and passes the midlet either the reply or
 * a fixed error text through postPointCallback.
 */
package oblavo;

public final class PostPointTask implements Runnable {

	private OblavoMidlet midlet = null;

	public PostPointTask(OblavoMidlet midlet) {
		this.midlet = midlet;
	}

	public void run() {
		try {

			String resp = midlet.sendPostPointRequest();			
			midlet.postPointCallback(resp);

		} catch (Exception e) {

			// Any exception from the request or the callback leads to this fixed error string,
			// passed to the same callback.
			midlet.postPointCallback("100-Unable to establish connection (Error 101) ");
		}
	}

	public void start() {
		Thread thread = new Thread(this);

		try {
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
