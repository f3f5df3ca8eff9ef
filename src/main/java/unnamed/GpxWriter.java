/*
 * Builds GPX text in memory, either one wpt element per place or one trkpt per point inside a
 * single track segment. It then hands the text to write, which wraps it in the XML header and the
 * gpx element and stores it as UTF-8 through a FileConnection.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import oblavo.GeoPoint;
import oblavo.Poi;

/**
 * Writes the saved places and the tracklog as GPX 1.1 files through the phone's file system
 * (JSR-75).
 */
public final class GpxWriter {
    private GpxWriter() {
    }

    public static GpxWriter getInstance() throws ClassNotFoundException {
        // Throws ClassNotFoundException on a phone without the file connection API, so callers
        // learn this before any write.
        Class.forName("javax.microedition.io.file.FileConnection");
        return new GpxWriter();
    }

    public boolean writeWaypoints(Vector pois, String path) {
        StringBuffer gpx = new StringBuffer();
        for (int i = 0; i < pois.size(); ++i) {
            Poi poi = (Poi) pois.elementAt(i);
            GeoPoint point = poi.getLocation();
            gpx.append("<wpt lat=\"").append(point.latitude).append("\" lon=\"").append(point.longitude)
                    .append("\"><name>").append(escape(poi.getName())).append("</name><type>")
                    .append(escape(poi.getType())).append("</type><desc>").append(escape(poi.getAddress()))
                    .append("</desc></wpt>\n");
        }
        return write(path, gpx.toString());
    }

    public boolean writeTrack(Vector geoPoints, String path) {
        StringBuffer gpx = new StringBuffer("<trk><trkseg>\n");
        for (int i = 0; i < geoPoints.size(); ++i) {
            GeoPoint point = (GeoPoint) geoPoints.elementAt(i);
            gpx.append("<trkpt lat=\"").append(point.latitude).append("\" lon=\"").append(point.longitude)
                    .append("\"/>\n");
        }
        return write(path, gpx.append("</trkseg></trk>\n").toString());
    }

    private static String escape(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Replaces &, < and > with their entities and copies every other character unchanged.
            out.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : String.valueOf(c));
        }
        return out.toString();
    }

    private static boolean write(String path, String body) {
        FileConnection file = null;
        try {
            file = (FileConnection) Connector.open(path.startsWith("file:") ? path : "file:///" + path);
            if (!file.exists()) {
                file.create();
            }
            // Empties a file that already existed, so a shorter export leaves none of the old
            // bytes behind.
            file.truncate(0L);
            OutputStream out = file.openOutputStream();
            out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<gpx version=\"1.1\" creator=\"Oblavo.Mobile\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                    + body + "</gpx>\n").getBytes("UTF-8"));
            out.close();
            return true;
        } catch (Exception e) {
            // Any failure while opening, creating or writing is reported as false rather than
            // thrown.
            return false;
        } finally {
            // The connection is closed whether or not the write succeeded. An error while closing
            // is ignored and does not change the result.
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
