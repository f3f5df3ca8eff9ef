/*
 * Converts between latitude/longitude and Web Mercator global pixel coordinates, where the world
 * at zoom z is a square of 256 << z pixels split into 256-pixel tiles, and builds the quadkeys
 * that name tiles.
 */
package oblavo;

public final class TileMath {
    /**
     * ±85.05112878 is the latitude at which the Mercator map becomes square. Inputs are clamped to
     * it and to ±180 longitude.
     */
    private static double minLat = -85.05112878D;
    private static double maxLat = 85.05112878D;
    private static double minLon = -180.0D;

    private static double maxLon = 180.0D;
    
    private static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    // Mercator projection into global pixel coordinates at the given zoom level.
    public static Size latLonToPixel(double latitude, double longitude, int zoom) {
        double lat = clamp(latitude, minLat, maxLat);
        double lon = clamp(longitude, minLon, maxLon);
        double x = (lon + 180.0D) / 360.0D;
        double sinLat = Math.sin(lat * Math.PI / 180.0D);
        double y = 0.5D - MathUtils.log((sinLat + 1.0D) / (1.0D - sinLat)) / (4.0D * Math.PI);
        int mapSize = 256 << zoom;
        // Adding 0.5 before the int cast rounds, and the result is clamped into the map. Example:
        // longitude 0 at zoom 1 gives 0.5 * 512 + 0.5 = 256.5, so pixel x is 256.
        int pixelX = (int)clamp(x * mapSize + 0.5D, 0.0D, mapSize - 1);
        int pixelY = (int)clamp(y * mapSize + 0.5D, 0.0D, mapSize - 1);
        return new Size(pixelX, pixelY);
    }

    public static Size pixelToTile(int pixelX, int pixelY) {
        // Java division truncates toward zero, so a negative pixel such as -10 yields tile 0.
        return new Size(pixelX / 256, pixelY / 256);
    }

    // Builds the quadkey of a tile, one digit per zoom level.
    public static String tileKey(int tileX, int tileY, int zoom) {
        StringBuffer key = new StringBuffer();

        // Example: tile (3, 2) at zoom 2 gives '3' (both high bits set), then '1' (x bit only), so
        // the key is "31".
        for(int level = zoom; level > 0; --level) {
            char digit = '0';
            int mask = 1 << level - 1;
            if ((tileX & mask) != 0) {
                digit = '1';
            }

            if ((tileY & mask) != 0) {
                digit += 2;
            }

            key.append(digit);
        }

        return key.toString();
    }

    public static GeoPoint pixelToLatLon(int pixelX, int pixelY, int zoom) {
        int mapSize = 256 << zoom;
        double lonRadians = 2.0D * Math.PI * pixelX / mapSize - Math.PI;
        double n = Math.PI - 2.0D * Math.PI * pixelY / mapSize;
        double latRadians = 2.0D * MathUtils.atan(MathUtils.pow(Math.E, n)) - Math.PI / 2D;
        return new GeoPoint(lonRadians * 180.0D / Math.PI, latRadians * 180.0D / Math.PI);
    }
}
