/* A stand-in for the phone's JSR-179 Location API: only the members the program calls. */
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {
    private final float horizontalAccuracy;

    public QualifiedCoordinates(double latitude, double longitude, float altitude, float horizontalAccuracy, float verticalAccuracy) {
        super(latitude, longitude, altitude);
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }
}
