/*
 * Drives the Saved Locations menu to Export GPX twice. The first time no tracklog folder is
 * stored, so it expects the not-set dialog. The second time a folder is stored and created on the
 * emulator's disk, and it expects exactly one wpt_*.gpx file, whose name the success dialog echoes
 * and whose waypoint carries the place's escaped name.
 */
package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Job 8: Export GPX writes the saved places into the tracklog folder, or says the folder is not set.
 */
public class ExportGpxTest {
    @Test
    public void writesTheSavedPlacesIntoTheTracklogFolder() throws Exception {
        OblavoMidlet midlet = Phone.start(true);
        Poi poi = new Poi(midlet, "Kafana <Kod> & Co", "Restorani", "", "Adresa: Knez 5", "", "0");
        poi.setLocation(new GeoPoint(20.4612, 44.8176));
        midlet.addLandmark(poi);
        // Locations, Saved Locations, Menu: Info, Map, Export GPX
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT, Phone.FIRE, Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.answer("Info: Tracklog folder location is not set. Check application settings.", Phone.LEFT_SOFT);
        // Storing e:/temp in record 11 is what lets the second export find a folder.
        PrefsStore.writeRecord(11, "e:/temp");
        // The emulator's file system keeps the e:/ root under ~/.microemulator/filesystem, so the
        // folder is made there before exporting.
        File folder = new File(System.getProperty("user.home"), ".microemulator/filesystem/e:/temp");
        folder.mkdirs();
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        String dialog = Phone.waitForDialog();
        Phone.press(Phone.LEFT_SOFT);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertEquals("Info: File e:/temp/" + files[0].getName() + " saved.", dialog);
        assertTrue(files[0].getName().matches("wpt_.+\\.gpx"));
        String gpx = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(gpx, gpx.contains("<wpt lat=\"44.8176\" lon=\"20.4612\"><name>Kafana &lt;Kod&gt; &amp; Co</name>"));
    }
}
