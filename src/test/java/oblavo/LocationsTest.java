package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/**
 * Job 7: the Locations menu saves, lists, removes and submits the GPS position; without a fix it
 * says so.
 */
public class LocationsTest {
    @Test
    public void savesListsRemovesAndSubmitsThePosition() throws Exception {
        OblavoMidlet midlet = Phone.start(true);
        Phone.to(MainMenuForm.class, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        for (int row = 1; row < 3; row++) {
            Phone.press(Phone.DOWN, Phone.FIRE);
            Phone.answer("Info: No data to send. Start your GPS module to obtain location.", Phone.LEFT_SOFT);
        }
        // Back, GPS, its Menu's first row: Start GPS
        Phone.press(Phone.LEFT_SOFT, Phone.UP, Phone.UP, Phone.UP, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.FIRE);
        Phone.waitUntil(() -> midlet.getLastKnownGpsLocation() != null);
        Phone.to(MainMenuForm.class, Phone.RIGHT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        save("Kula");
        save("Most");
        Phone.to(SearchResultsForm.class, Phone.UP, Phone.UP, Phone.FIRE);
        assertEquals("Results : 2", Phone.title());
        assertEquals("Kula", ((SearchResultsForm) Phone.screen()).getSelectedResult().getName());
        // Menu: Info, Map, Export GPX, Remove Item, ...
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.answer("Confirm: Do you want to delete selected location ?", Phone.LEFT_SOFT);
        Phone.to(MainMenuForm.class, Phone.RIGHT_SOFT);
        Phone.to(SearchResultsForm.class, Phone.FIRE);
        assertEquals("Results : 1", Phone.title());
        assertEquals("Most", ((SearchResultsForm) Phone.screen()).getSelectedResult().getName());
        // Back, Submit Location
        Phone.to(MainMenuForm.class, Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        edit("Oblavo Test");
        Phone.answer("Info: Location successfully submitted to data server.", Phone.LEFT_SOFT);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Phone.server.getPort() + "/Search.ashx").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // within 3 km of the track's start, 44.817 N 20.46 E
            out.write("query=oblavo test&querydistance=3000&mag=161341200&lat=73656000".getBytes());
        }
        assertTrue(new String(http.getInputStream().readAllBytes()).startsWith("Oblavo.Net-1-0;"));
    }

    private static void save(String name) throws Exception {
        edit(name);
        Phone.answer("Info: Location saved.", Phone.LEFT_SOFT);
        Phone.to(MainMenuForm.class, Phone.RIGHT_SOFT);
    }

    /** Opens the row's place form, types the name over "Location Name" and presses Save or Send. */
    private static void edit(String name) throws Exception {
        Phone.to(PointForm.class, Phone.FIRE);
        for (int i = 0; i < 13; i++) {
            Phone.press(-8);
        }
        Phone.type(name);
        Phone.press(Phone.LEFT_SOFT);
    }
}
