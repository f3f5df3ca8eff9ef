package oblavo;

/**
 * Form hosting the MapCanvas and forwarding map operations to it.
 */
public final class MapForm extends unnamed.al {
    private OblavoMidlet midlet;
    private MapCanvas canvas;
    private unnamed.al nextScreen;

    public MapForm(OblavoMidlet midlet) {
        d("");
        h(false);
        this.midlet = midlet;
        MapForm form = this;
        a(new unnamed.r());
        form.canvas = new MapCanvas(form.midlet);
        form.a("Center", form.canvas);
        a((unnamed.aj) null, (unnamed.aj) null);
    }

    public final unnamed.al getNextScreen() {
        return this.nextScreen;
    }

    public final void setNextScreen(unnamed.al next) {
        // Passing this form keeps the previous next screen, but s_4 is still called.
        if (next != this) {
            this.nextScreen = next;
        }

        s_4();
    }

    public final void refreshMap() {
        this.canvas.j_();
    }

    public final void hideMap() {
        this.canvas.zoomIn();
    }

    public final void showMap() {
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

    protected final void o_4() {
        // The canvas timer is stopped before the base class runs. h_ restarts it, so the timer
        // runs only while the form is shown.
        this.canvas.stopRefreshTimer();
        super.o_4();
    }

    protected final void h_() {
        this.canvas.startRefreshTimer();
    }

    /**
     * This is synchronized on the form, so concurrent setLocation calls are serialised; setCenter
     * is not.
     */
    public final synchronized void setLocation(double latitude, double longitude, int zoom) {
        this.canvas.setView(latitude, longitude, zoom);
    }

    public final void setCenter(double latitude, double longitude) {
        this.canvas.setCenter(latitude, longitude);
    }
}
