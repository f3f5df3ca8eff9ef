// A stand-in for the program's map, places and tracking servers (www.mapserver.example:
// Search.ashx, Action.ashx, Tiles.ashx; poidata.example/poi): one small HTTP server on
// 127.0.0.1, reached through the emulator's http.proxyHost / http.proxyPort.
package mapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public final class MapServer {
    /** A point accepted by Action.ashx; coordinates in degrees. */
    public static final class TrackPoint {
        public final String user;
        public final double latitude;
        public final double longitude;
        public final String speed;

        TrackPoint(String user, double latitude, double longitude, String speed) {
            this.user = user;
            this.latitude = latitude;
            this.longitude = longitude;
            this.speed = speed;
        }
    }

    private final HttpServer server;
    // name, type, area, latitude, longitude, info, phone, hours
    private final List<String[]> places = new ArrayList<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final List<TrackPoint> points = new ArrayList<>();

    private MapServer(int port) throws IOException {
        for (String[] p : read("places.txt")) {
            p[5] = p[5].replace("\\n", "\n");
            places.add(p);
        }
        for (String[] a : read("accounts.txt")) {
            accounts.put(a[0], a[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static MapServer start(int port) throws IOException {
        return new MapServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<TrackPoint> getPoints() {
        synchronized (points) {
            return new ArrayList<>(points);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MapServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("mapserver listening on 127.0.0.1:" + s.getPort());
    }

    private static List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                MapServer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    rows.add(line.split("\t", -1));
                }
            }
        }
        return rows;
    }

    private void handle(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Form values come URL-encoded in the body; tiles ask with a GET query.
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> form = parse(body.isEmpty() && query != null ? query : body);
        String path = ex.getRequestURI().getPath();
        String type = "text/plain; charset=UTF-8";
        String text = path.equals("/Search.ashx") ? search(form)
                : path.equals("/Action.ashx") ? postPoint(form)
                : path.equals("/poi") ? addPlace(form) : null;
        byte[] reply = text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
        if (path.equals("/Tiles.ashx")) {
            reply = tile(form);
            type = "image/png";
        }
        int status = reply != null ? 200 : 404;
        reply = reply != null ? reply : new byte[0];
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        ex.getResponseBody().write(reply);
        ex.close();
    }

    /** Splits URL-encoded name=value pairs at each "&" and decodes the values. */
    private static Map<String, String> parse(String s) {
        Map<String, String> form = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String search(Map<String, String> form) {
        String term = form.get("query");
        if (term == null) {
            return "ERROR-04-Invalid search request";
        }
        term = term.toLowerCase(Locale.ROOT);
        String type = form.getOrDefault("querytype", "");
        String area = form.getOrDefault("queryarea", "");
        double distance = -1, lat = 0, lon = 0;
        try {
            if (form.containsKey("querydistance")) {
                distance = Double.parseDouble(form.get("querydistance"));
                // mag is the latitude and lat the longitude, in thousandths of an arc second
                lat = Integer.parseInt(form.get("mag")) / 3600000.0;
                lon = Integer.parseInt(form.get("lat")) / 3600000.0;
            }
        } catch (RuntimeException e) {
            return "ERROR-04-Invalid search request";
        }
        StringBuilder records = new StringBuilder();
        int count = 0;
        synchronized (places) {
            for (String[] p : places) {
                double pLat = Double.parseDouble(p[3]), pLon = Double.parseDouble(p[4]);
                if (p[0].toLowerCase(Locale.ROOT).contains(term)
                        && (type.isEmpty() || type.equals(p[1]))
                        && (area.isEmpty() || area.equals(p[2]))
                        && (distance < 0 || metres(lat, lon, pLat, pLon) <= distance)
                        && ++count <= 50) {
                    // every match is counted, the first 50 are sent
                    // x is the longitude and y the latitude, then the map scale
                    records.append(';').append(b64(Math.round(pLon * 3600000) + ","
                            + Math.round(pLat * 3600000) + ",10000"));
                    for (int i : new int[] {0, 1, 5, 6, 7}) {
                        records.append('-').append(b64(p[i]));
                    }
                }
            }
        }
        return "Oblavo.Net-" + count + "-" + (count > 50 ? 1 : 0) + records;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private String postPoint(Map<String, String> form) {
        String user = form.get("user"), pass = form.get("pass");
        TrackPoint point;
        try {
            if (!"postPoint".equals(form.get("action")) || user == null) {
                throw new IllegalArgumentException();
            }
            point = new TrackPoint(user, Double.parseDouble(form.get("lat")),
                    Double.parseDouble(form.get("lon")), form.get("speed"));
        } catch (RuntimeException e) {
            return "404-Invalid request";
        }
        if (!user.startsWith("public") && (pass == null || !pass.equals(accounts.get(user)))) {
            return "403-Invalid username or password";
        }
        synchronized (points) {
            points.add(point);
        }
        System.out.println("point " + user + " " + point.latitude + "," + point.longitude + " " + point.speed);
        return "OK";
    }

    private String addPlace(Map<String, String> form) {
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) {
            return "<response status=\"ERROR\">Name is required</response>";
        }
        // PointForm sends the latitude as lat and the longitude as mag, in degrees
        String[] place = {name, form.getOrDefault("type", ""), "", form.get("lat"), form.get("mag"),
                form.getOrDefault("info", ""), "", "0"};
        try {
            Double.parseDouble(place[3]);
            Double.parseDouble(place[4]);
        } catch (RuntimeException e) {
            return "<response status=\"ERROR\">Invalid location</response>";
        }
        synchronized (places) {
            places.add(place);
        }
        return "<response status=\"OK\"/>";
    }

    private static byte[] tile(Map<String, String> form) {
        String text;
        try {
            text = "x=" + Integer.parseInt(form.get("x")) + " y=" + Integer.parseInt(form.get("y"))
                    + " z=" + Integer.parseInt(form.get("z"));
        } catch (RuntimeException e) {
            return null;
        }
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2EFE9));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, 255, 255);
        g.setColor(Color.BLACK);
        g.drawString(text, 10, 128);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
