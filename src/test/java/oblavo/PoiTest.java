package oblavo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules the saved places rest on: a place's key comes back whole after a restart, and the
 * street shown in the lists is taken from the address's "Adresa:" line.
 */
public class PoiTest {
    @Test
    public void savedPlaceKeyComesBackWholeAfterARestart() throws Exception {
        OblavoMidlet midlet = Phone.start(true);
        // over 45 bytes, so the key's Base64 holds line breaks
        Poi poi = new Poi(midlet, "Čađava kafana", "Restorani", "", "Adresa: Kneza Mihaila 5\nTel: 011 123 456\nRadno vreme: 08-23h", "", "0");
        poi.setLocation(new GeoPoint(20.4612, 44.8176));
        midlet.addLandmark(poi);
        midlet.saveLandmarks();
        String record = PrefsStore.readRecord(10);
        assertEquals(poi.buildKey() + ";", record);
        Phone.start(false).saveLandmarks();
        assertEquals(record, PrefsStore.readRecord(10));
    }

    @Test
    public void streetIsTheTextAfterTheColonOfTheFirstAdresaLine() {
        assertEquals("Knez: 5", new Poi(null, "", "", "", "Tel: 011\nAdresa:  Knez: 5 \r\nAdresa: Terazije 2", "", "0").getStreet());
        assertEquals("", new Poi(null, "", "", "", "Adresa:\nAdresa: Terazije 2", "", "0").getStreet());
        assertEquals("", new Poi(null, "", "", "", "Tel: 011 Adresa: Knez 5", "", "0").getStreet());
    }
}
