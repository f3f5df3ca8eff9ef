/* A stand-in for the phone's JSR-179 Location API: only the members the program calls. */
package javax.microedition.location;

public class Coordinates {
    private final double latitude;
    private final double longitude;

    public Coordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Great-circle (haversine) distance in metres on a sphere of the Earth's mean radius. */
    public float distance(Coordinates to) {
        double a = Math.pow(Math.sin(Math.toRadians(to.latitude - latitude) / 2), 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(to.latitude))
                * Math.pow(Math.sin(Math.toRadians(to.longitude - longitude) / 2), 2);
        return (float) (2 * 6371009.0 * Math.asin(Math.sqrt(a)));
    }
}
