/*
 * Drives the map through the emulator and inspects its private canvas, tile manager and marker by
 * reflection. The starting tile must be fetched and cached, keys 7 and 1 change the zoom, and UP
 * pans north. A search result's Map centres on the place and selects its marker, and ImageCache
 * evicts its least recently used entries.
 */
package oblavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.Image;

/**
 * Job 6 and the Map of job 5: the map shows the tiles of the tile server, zooms and pans; a
 * result's Map centres the map on the place; the tile cache drops the oldest tiles.
 */
public class MapTest {
    /**
     * getDeclaredField looks only at the runtime class itself, so a field inherited from a
     * superclass is not found here.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void mapLoadsTilesZoomsAndPans() throws Exception {
        Phone.start(true);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        Phone.waitUntil(() -> Phone.screen() instanceof MapForm);
        MapForm map = (MapForm) Phone.screen();
        Object canvas = field(map, "canvas");
        TileManager tiles = (TileManager) field(canvas, "tileManager");
        GeoPoint start = map.getCenter();
        Size pixel = TileMath.latLonToPixel(start.latitude, start.longitude, 10);
        // Dividing the zoom-10 pixel position by 256 gives the column and row of the tile holding
        // the map centre.
        String key = TileMath.tileKey(pixel.x / 256, pixel.y / 256, 10);
        // Zooming waits until the centre tile is cached and no tile request is still pending.
        Phone.waitUntil(() -> TileManager.cacheOf(tiles).contains(key) && TileManager.pendingOf(tiles).isEmpty());
        Phone.press('7');
        Phone.waitUntil(() -> map.getZoom() == 11);
        Phone.press('1');
        // Panning starts from the pixel centre of the last drawing.
        Phone.waitUntil(() -> map.getZoom() == 10 && ((Size) field(canvas, "center")).x == pixel.x && ((Size) field(canvas, "center")).y == pixel.y);
        // Latitude must rise by more than 0.001 while longitude stays within 0.002 of the start.
        Phone.press(Phone.UP);
        Phone.waitUntil(() -> map.getCenter().latitude > start.latitude + 0.001);
        assertEquals(start.longitude, map.getCenter().longitude, 0.002);
    }

    @Test
    public void resultMapCentresOnThePlace() throws Exception {
        Phone.start(true);
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        SearchTest.search("Hotel Moskva");
        Phone.waitUntil(() -> "Results : 1".equals(Phone.title()));
        // Menu = [Info, Map, ...]
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE);
        Phone.waitUntil(() -> Phone.screen() instanceof MapForm);
        MapForm map = (MapForm) Phone.screen();
        assertEquals(44.81306, map.getCenter().latitude, 1e-4);
        assertEquals(20.46056, map.getCenter().longitude, 1e-4);
        Object canvas = field(map, "canvas");
        // The marker is polled because it may not be set yet when the screen appears.
        Phone.waitUntil(() -> field(canvas, "selectedMarker") != null);
        assertEquals("Hotel Moskva", ((Poi) field(canvas, "selectedMarker")).getName());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitUntil(() -> Phone.screen() instanceof SearchResultsForm);
    }

    @Test
    public void cacheDropsTheOldest() throws Exception {
        Phone.start(true);
        Image image = Image.create(1, 1, 0);
        ImageCache cache = new ImageCache(20, 10);
        // Puts 0 to 18, then reads 0 so it becomes recently used; the put of 19 is expected to
        // drop the ten least recently used, 1 to 10, leaving 0 and 11 to 19.
        for (int i = 0; i < 19; i++) {
            cache.put("" + i, image);
        }
        assertSame(image, cache.get("0"));
        cache.put("19", image);
        // 1..10 are the oldest now; 0 was used last but one.
        for (int i = 1; i <= 10; i++) {
            assertFalse(cache.contains("" + i));
        }
        assertNull(cache.get("1"));
        assertTrue(cache.contains("0") && cache.contains("11") && cache.contains("19"));
    }
}
