/* A stand-in for the phone's JSR-179 Location API: only the members the program calls. */
package javax.microedition.location;

public class Location {
    private final boolean valid;
    private final QualifiedCoordinates coordinates;
    private final float speed;
    private final String nmea;

    Location(boolean valid, QualifiedCoordinates coordinates, float speed, String nmea) {
        this.valid = valid;
        this.coordinates = coordinates;
        this.speed = speed;
        this.nmea = nmea;
    }

    public boolean isValid() {
        return valid;
    }

    /** null for an invalid fix. */
    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }

    /** Ground speed in m/s; NaN for an invalid fix. */
    public float getSpeed() {
        return speed;
    }

    /** The NMEA sentences of this fix's second, each starting with '$'. */
    public String getExtraInfo(String mimeType) {
        return "application/X-jsr179-location-nmea".equals(mimeType) ? nmea : null;
    }
}
