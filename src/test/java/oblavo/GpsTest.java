/*
 * Checks the GPS screen against the NMEA track that Phone.start configures: Start GPS fills in
 * state and position, Reset zeroes the odometer, and Stop GPS keeps the last position marked as
 * old. Raw sentences are also fed straight to updateLocationData to read satellites, speed and
 * satellites in use. A start with the track property cleared must show the receiver error.
 */
package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;

import org.junit.Test;

/**
 * Job 3: the GPS screen fills in from the receiver, Reset clears the statistics, Stop GPS stops,
 * and the NMEA sentences fill the satellites, the speed and the satellites in use.
 */
public class GpsTest {
    @Test
    public void startFillsValuesResetClearsOdometerAndStopStops() throws Exception {
        GpsInfoForm form = OblavoMidlet.gpsFormOf(Phone.start(true));
        // GPS row, then Menu -> Start GPS (the latest command, first in the list)
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.FIRE);
        Phone.waitUntil(() -> form.getGpsStateValue().getText().equals("Valid Signal")
                && form.getLatitudeValue().getText().startsWith("N 44") && form.getLongitudeValue().getText().startsWith("E 20"));
        // Waits until the odometer's leading number is above zero, so the reset below has a
        // distance to clear.
        Phone.waitUntil(() -> Integer.parseInt(form.getOdometerValue().getText().split(" ")[0]) > 0);
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("Info: Application statistics have been reset.", Phone.waitForDialog());
        assertEquals("0 m", form.getOdometerValue().getText());
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.FIRE);
        assertEquals("Not running", form.getGpsStateValue().getText());
        // the last position stays shown, marked as old
        assertTrue(form.getLatitudeValue().getText(), form.getLatitudeValue().getText().startsWith("· N 44"));
        assertTrue(form.getLongitudeValue().getText(), form.getLongitudeValue().getText().startsWith("· E 20"));
    }

    @Test
    public void nmeaSentencesFillSatellitesSpeedAndSatellitesInUse() throws Exception {
        OblavoMidlet midlet = Phone.start(true);
        // GSV lists four satellites: 25 has no elevation, azimuth or SNR and is expected to be
        // left out, while 12 and 21 lack only the SNR and show as 00. RMC gives 10.0 knots, which
        // times 1.852 is 18.52 km/h, shown as 18.5. GGA reports 07 satellites with fix quality 1.
        midlet.updateLocationData(false, 0, 0, 0, 0, -1, "$GPGSV,1,1,04,05,40,083,46,25,,,,12,30,120,,21,10,200,*7A\r\n"
                + "$GPRMC,100003.00,V,,,,,10.0,309.2,150624,,,N*57\r\n$GPGGA,100003.00,,,,,1,07,0.9,,M,,M,,*62");
        TreeMap<String, String> snr = new TreeMap<>();
        Hashtable satellites = midlet.getSatellites();
        for (Enumeration e = satellites.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            snr.put(name, ((Landmark) satellites.get(name)).getDescription());
        }
        assertEquals("{05=46, 12=00, 21=00}", snr.toString());
        assertEquals("18.5 km/h", OblavoMidlet.gpsFormOf(midlet).getSpeedValue().getText());
        assertEquals(7, midlet.getSatellitesInUse());
        // Fix quality 0 means no fix, so the satellites in use drop to 0 even though the field
        // still says 07.
        midlet.updateLocationData(false, 0, 0, 0, 0, -1, "$GPGGA,100004.00,,,,,0,07,0.9,,M,,M,,*62");
        assertEquals(0, midlet.getSatellitesInUse());
        // a western or southern value: the hemisphere letter stands before its magnitude
        assertEquals("05° 30' 00''", midlet.format(-5.5, true));
    }

    @Test
    public void startWithoutLocationProviderShowsGpsProblem() throws Exception {
        GpsInfoForm form = OblavoMidlet.gpsFormOf(Phone.start(true));
        // Phone.start sets nmea.track only on its first call, so the old value is put back in
        // finally or later tests would run without a track.
        String track = System.clearProperty("nmea.track");
        try {
            Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.FIRE);
            assertEquals("GPS problem: Unable to communicate with GPS receiver.", Phone.waitForDialog());
        } finally {
            System.setProperty("nmea.track", track);
        }
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("Not running", form.getGpsStateValue().getText());
    }
}
