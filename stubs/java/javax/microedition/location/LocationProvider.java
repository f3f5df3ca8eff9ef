/*
 * A stand-in for the phone's JSR-179 Location API: only the members the program calls.
 * It replays the NMEA track file named by the system property "nmea.track": one second of the
 * file (a GPRMC sentence and the sentences up to the next GPRMC) per second, over and over.
 */
package javax.microedition.location;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class LocationProvider {
    private final String[] seconds;
    private LocationListener listener;
    private Thread thread;

    private LocationProvider(String[] seconds) {
        this.seconds = seconds;
    }

    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        String path = System.getProperty("nmea.track");
        if (path == null) {
            throw new LocationException("no location provider: system property nmea.track is not set");
        }
        try {
            return new LocationProvider(Files.readString(Path.of(path)).split("(?=\\$GPRMC)"));
        } catch (IOException e) {
            throw new LocationException("no location provider: " + e);
        }
    }

    /** A null listener stops the replay; interval, timeout and maxAge are not used (one fix a second). */
    public synchronized void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge) {
        this.listener = listener;
        if (listener != null && thread == null) {
            thread = new Thread(this::replay, "nmea.track");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void replay() {
        for (int i = 0; ; i = (i + 1) % seconds.length) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            LocationListener l;
            synchronized (this) {
                if ((l = listener) == null) {
                    thread = null;
                    return;
                }
            }
            try {
                l.locationUpdated(this, location(seconds[i]));
            } catch (RuntimeException e) {
                e.printStackTrace(); // as a phone's provider, go on with the next fix
            }
        }
    }

    private static Location location(String nmea) {
        String[] rmc = null, gga = null;
        for (String sentence : nmea.split("\\R")) {
            String[] f = sentence.split("\\*")[0].split(",", -1);
            if (f[0].equals("$GPRMC")) {
                rmc = f;
            } else if (f[0].equals("$GPGGA")) {
                gga = f;
            }
        }
        if (!rmc[2].equals("A") || gga == null || Integer.parseInt(gga[6]) == 0) {
            return new Location(false, null, Float.NaN, nmea);
        }
        // accuracy from the horizontal dilution of precision, about 5 m per unit; knots to m/s
        return new Location(true, new QualifiedCoordinates(degrees(rmc[3], rmc[4]), degrees(rmc[5], rmc[6]),
                Float.parseFloat(gga[9]), Float.parseFloat(gga[8]) * 5, Float.NaN),
                Float.parseFloat(rmc[7]) * 1852 / 3600, nmea);
    }

    /** NMEA (d)ddmm.mmmm and hemisphere to signed degrees. */
    private static double degrees(String value, String hemisphere) {
        double v = Double.parseDouble(value);
        double d = (int) (v / 100) + v % 100 / 60;
        return hemisphere.equals("S") || hemisphere.equals("W") ? -d : d;
    }
}
