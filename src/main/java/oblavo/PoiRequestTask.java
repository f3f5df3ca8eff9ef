package oblavo;

final class PoiRequestTask implements Runnable {
    private OblavoMidlet midlet;
    private final PointForm request;

    public PoiRequestTask(PointForm feed, OblavoMidlet midlet) {
        this.request = feed;
        this.midlet = null;
        this.midlet = midlet;
    }

    /**
     * Any exception, including one thrown by the first handleServerResponse call, is passed back
     * to the form as an error text starting with "100-".
     */
    public final void run() {
       try {
            String response = midlet.sendPoiRequest(PointForm.getLandmark(this.request));
            request.handleServerResponse(response);
       } catch(Exception e) {
            request.handleServerResponse("100-Unable to establish connection (Error 101) ");
       }
    }
}
