package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Vector;

import org.junit.Test;

import unnamed.ContentPanel;
import unnamed.Label;
import unnamed.Panel;
import unnamed.TextMapper;
import unnamed.Widget;

/**
 * Jobs 4 and 5: a search shows its results, Info and Simulate Position on a result; the form's
 * rules, the reply parsing, a server error and the distance limit.
 */
public class SearchTest {
    /** The texts of the labels and text boxes inside item, one a line. */
    static String texts(Object item) throws Exception {
        String s = item instanceof Label ? ((Label) item).getText() + "\n" : item instanceof Widget ? ((Widget) item).getText() + "\n" : "";
        if (item instanceof Panel) {
            Field children = Panel.class.getDeclaredField("children");
            children.setAccessible(true);
            for (Object child : (Vector) children.get(item)) {
                s += texts(child);
            }
        }
        return s;
    }

    /** On the search form: types the term and starts the search (Menu = [Start Search, Reset]). */
    static void search(String term) throws Exception {
        Phone.type(term);
        Phone.press(Phone.LEFT_SOFT, Phone.FIRE);
    }

    @Test
    public void searchShowsResultsInfoAndSimulatedPosition() throws Exception {
        Phone.start(true);
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        search("Hotel");
        Phone.waitUntil(() -> "Results : 4".equals(Phone.title()));
        Phone.press(Phone.FIRE);
        Phone.waitUntil(() -> Phone.screen() instanceof MapForm2);
        String info = texts(Phone.screen());
        assertTrue(info, info.contains("Hotel Moskva\n") && info.contains("Adresa: Terazije 20"));
        // Back, then Menu = [Info, Map, Simulate Position, Send Info, Help].
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.waitForDialog().startsWith("New Simulated Location: Simulated location :\nLatitude : 44° 48'"));
        Phone.press(Phone.LEFT_SOFT, Phone.RIGHT_SOFT, Phone.RIGHT_SOFT, Phone.UP, Phone.LEFT_SOFT);
        Phone.waitUntil(() -> Phone.screen() instanceof GpsInfoForm);
        assertTrue(texts(Phone.screen()).contains("Latitude (Sim)\n44° 48'\n"));
    }

    @Test
    public void termAndStreetRules() throws Exception {
        Phone.start(true);
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        search("a");
        assertEquals("Warning: At least 2 characters required in Term without Type.", Phone.waitForDialog());
        // Type Streets (row 2 of the list), no term, no area.
        Phone.press(Phone.LEFT_SOFT, -8, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT, Phone.FIRE);
        Phone.waitUntil(() -> "Warning: Street search requires either Term or Area.".equals(Phone.dialog()));
        Phone.press(Phone.LEFT_SOFT);
    }

    @Test
    public void repliesAndServerError() throws Exception {
        OblavoMidlet midlet = Phone.start(true);
        Base64.Encoder b64 = Base64.getEncoder();
        String record = "";
        for (String field : new String[] {"73656160,161326800,10000", "Hotel Moskva", "Hotels", "Terazije 20", "011", "0"}) {
            record += "-" + b64.encodeToString(field.getBytes("UTF-8"));
        }
        String reply = "Oblavo.Net-60-1;" + record.substring(1);
        TextMapper.getDisplay().runLater(() -> midlet.showResults(reply, "Poi"));
        Phone.waitUntil(() -> "Top 50 - Search too wide".equals(Phone.title()));
        TextMapper.getDisplay().runLater(() -> midlet.showResults("Oblavo.Net-0-0", "Poi"));
        assertEquals("Search: No results for this criteria.", Phone.waitForDialog());
        Phone.press(Phone.LEFT_SOFT);
        // The stand-in answers a distance it cannot read with ERROR-04.
        Field location = OblavoMidlet.class.getDeclaredField("lastKnownLocation");
        location.setAccessible(true);
        location.set(midlet, new GeoPoint(44.8, 20.46));
        midlet.searchTerm = "Hotel";
        midlet.searchDistance = "far";
        new SearchThread(midlet).start();
        Phone.waitUntil(() -> "Error: Invalid search request (Error 04)".equals(Phone.dialog()));
        Phone.press(Phone.LEFT_SOFT);
        // A request that throws: the dialog, then the search form the download screen came from.
        Field field = OblavoMidlet.class.getDeclaredField("downloadForm");
        field.setAccessible(true);
        DownloadForm download = (DownloadForm) field.get(midlet);
        ContentPanel search = Phone.screen();
        assertTrue(search instanceof SearchForm);
        TextMapper.getDisplay().runLater(() -> download.setReturnScreen(search));
        Phone.waitUntil(() -> Phone.screen() instanceof DownloadForm);
        midlet.searchType = null;
        new SearchThread(midlet).start();
        assertTrue(Phone.waitForDialog().startsWith("Network problem: Unable to communicate with server (Error 10)."));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitUntil(() -> Phone.screen() == search);
    }

    @Test
    public void simulatedLocationLimitsTheSearchToTheDistance() throws Exception {
        Phone.start(true);
        // Map, then Simulate Position at its centre in Belgrade (Menu row 5), OK, Back.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitForDialog();
        Phone.press(Phone.LEFT_SOFT, Phone.RIGHT_SOFT, Phone.UP, Phone.LEFT_SOFT);
        Phone.waitUntil(() -> Phone.screen() instanceof SearchForm);
        assertTrue(texts(Phone.screen()).contains("Distance\n"));
        // Distance is the fourth field; 5km is row 2 of its list. The hotel in Novi Sad is out.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.UP);
        search("Hotel");
        Phone.waitUntil(() -> "Results : 3".equals(Phone.title()));
    }
}
