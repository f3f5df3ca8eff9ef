package unnamed;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

import oblavo.OblavoMidlet;

/**
 * Passes the phone's GPS fixes (JSR-179) to the midlet. Only the inner Listener names location
 * classes, and it is created after open found the Location API, so this class also loads on a
 * phone without it.
 */
public final class GpsReceiver {
    private final OblavoMidlet midlet;
    private final TrackSmoother smoother = new TrackSmoother();
    private Listener listener;

    private GpsReceiver(OblavoMidlet midlet) {
        this.midlet = midlet;
    }

    public static GpsReceiver open(OblavoMidlet midlet) throws ClassNotFoundException, Exception {
        Class.forName("javax.microedition.location.LocationProvider");
        return new GpsReceiver(midlet);
    }

    public void start() throws Exception {
        this.listener = new Listener();
    }

    public void stop() {
        if (this.listener != null) {
            this.listener.provider.setLocationListener(null, -1, -1, -1);
            this.listener = null;
        }
    }

    public void reset() {
        this.smoother.reset();
    }

    private final class Listener implements LocationListener {
        final LocationProvider provider = LocationProvider.getInstance(new Criteria());
        private Coordinates last;

        Listener() throws LocationException {
            this.provider.setLocationListener(this, 1, -1, -1);
        }

        public void locationUpdated(LocationProvider provider, Location location) {
            String nmea = location.getExtraInfo("application/X-jsr179-location-nmea");
            if (!location.isValid()) {
                midlet.updateLocationData(false, 0.0, 0.0, 0.0, 0.0, -1.0, nmea);
                return;
            }
            QualifiedCoordinates c = location.getQualifiedCoordinates();
            // the distance travelled comes once per batch of 15 fixes; -1 means none this time
            double distance = smoother.add(c, this.last == null ? 0.0 : this.last.distance(c)) ? smoother.smoothedDistance() : -1.0;
            this.last = c;
            midlet.updateLocationData(true, c.getLongitude(), c.getLatitude(), c.getHorizontalAccuracy(), location.getSpeed() * 3.6, distance, nmea);
            midlet.updateTracklog(c.getLongitude(), c.getLatitude());
        }

        // not in the stand-in, but the phone's LocationListener declares it
        public void providerStateChanged(LocationProvider provider, int newState) {
        }
    }
}
