package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mapserver.MapServer.TrackPoint;

/**
 * Job 9: Live Tracking asks for consent, sends the GPS position, counts the replies, stops on
 * wrong credentials, and Start is disabled while GPS is off.
 */
public class TrackingTest {
    @Test
    public void startSendsThePositionAndCountsReplies() throws Exception {
        OblavoMidlet midlet = Phone.start(true);
        GpsInfoForm gps = OblavoMidlet.gpsFormOf(midlet);
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.FIRE);
        Phone.waitUntil(() -> gps.getGpsStateValue().getText().equals("Valid Signal"));
        Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        GpsTrackingForm form = (GpsTrackingForm) Phone.screen();
        assertTrue(form.getUsername().startsWith("public"));
        for (int i = form.getUsername().length(); i > 0; i--) {
            Phone.press(-8);
        }
        // a password with "+" and "&" reaches the server as it was typed
        Phone.type("ana");
        Phone.press(Phone.DOWN);
        Phone.type("taj+na&1");
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.waitForDialog().startsWith("Start GPS Tracking ?: "));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitUntil(() -> form.getStatusLabel().getText().equals("Points sent : 1"));
        TrackPoint point = Phone.server.getPoints().get(Phone.server.getPoints().size() - 1);
        assertEquals("ana", point.user);
        assertEquals(44.817, point.latitude, 0.05);
        assertEquals(20.46, point.longitude, 0.05);
        // the next point is due in 30 s; the replies now come straight to the callback
        midlet.postPointCallback("ERROR-20-Connection refused");
        assertEquals("Sent : 1  Failed : 1", form.getStatusLabel().getText());
        midlet.postPointCallback("403-Invalid username or password");
        assertEquals("Invalid username/password", form.getStatusLabel().getText());
        assertFalse(form.isDirty());
    }

    @Test
    public void startIsDisabledWhileGpsIsOff() throws Exception {
        Phone.start(true);
        // GPS started and stopped, then the Live Tracking screen
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.FIRE, Phone.LEFT_SOFT, Phone.FIRE, Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        GpsTrackingForm form = (GpsTrackingForm) Phone.screen();
        assertEquals("Tracking disabled - GPS is not running.", form.getStatusLabel().getText());
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertNull(Phone.dialog());
    }
}
