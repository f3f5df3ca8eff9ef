package oblavo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileMathTest {
    @Test
    public void pixelTileAndQuadkey() {
        Size origin = TileMath.latLonToPixel(0, 0, 1);
        assertEquals(256, origin.x);
        assertEquals(256, origin.y);
        // Belgrade, 44.82 N 20.46 E, at zoom 10
        Size pixel = TileMath.latLonToPixel(44.82, 20.46, 10);
        assertEquals(145971, pixel.x);
        assertEquals(94485, pixel.y);
        Size tile = TileMath.pixelToTile(pixel.x, pixel.y);
        assertEquals(570, tile.x);
        assertEquals(369, tile.y);
        assertEquals("213", TileMath.tileKey(3, 5, 3));
    }

    @Test
    public void pixelToLatLonGivesLongitudeThenLatitude() {
        GeoPoint corner = TileMath.pixelToLatLon(0, 0, 10);
        assertEquals(-180.0, corner.longitude, 1e-9);
        assertEquals(85.0511287798066, corner.latitude, 1e-9);
        GeoPoint back = TileMath.pixelToLatLon(145971, 94485, 10);
        assertEquals(20.46, back.longitude, 1e-3);
        assertEquals(44.82, back.latitude, 1e-3);
    }
}
