package oblavo;

/**
 * Form hosting the MapCanvas and forwarding map operations to it.
 */
public final class MapForm extends unnamed.ContentPanel {
    private OblavoMidlet midlet;
    private MapCanvas canvas;
    private unnamed.ContentPanel nextScreen;

    public MapForm(OblavoMidlet midlet) {
        setTitle("");
        setScrollable(false);
        this.midlet = midlet;
        setLayout(new unnamed.FlowLayout());
        this.canvas = new MapCanvas(this.midlet);
        this.addComponent("Center", this.canvas);
        setCommands(null, null);
    }

    public final unnamed.ContentPanel getNextScreen() {
        return this.nextScreen;
    }

    public final void setNextScreen(unnamed.ContentPanel next) {
        // Passing this form keeps the previous next screen, but show is still called.
        if (next != this) {
            this.nextScreen = next;
        }

        show();
    }

    public final void refreshMap() {
        this.canvas.repaint();
    }

    public final void zoomIn() {
        this.canvas.zoomIn();
    }

    public final void zoomOut() {
        this.canvas.zoomOut();
    }

    public final GeoPoint getCenter() {
        return new GeoPoint(this.canvas.getLongitude(), this.canvas.getLatitude());
    }

    public final int getZoom() {
        return this.canvas.getZoom();
    }

    public final void setSimulated(boolean simulated) {
        // Auto focus is on only while the position is simulated.
        this.canvas.setAutoFocus(simulated);
    }

    protected final void onPause() {
        // The canvas timer is stopped before the base class runs. onResume restarts it, so the timer
        // runs only while the form is shown.
        this.canvas.stopRefreshTimer();
        super.onPause();
    }

    protected final void onResume() {
        this.canvas.startRefreshTimer();
    }

    /**
     * This is synchronized on the form, so concurrent setLocation calls are serialised; setCenter
     * is not.
     */
    public final synchronized void setLocation(double latitude, double longitude, int zoom) {
        this.canvas.setView(longitude, latitude, zoom);
    }

    public final void setCenter(double latitude, double longitude) {
        this.canvas.setCenter(longitude, latitude);
    }
}
