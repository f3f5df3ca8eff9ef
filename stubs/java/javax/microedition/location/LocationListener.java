/* A stand-in for the phone's JSR-179 Location API: only the members the program calls. */
package javax.microedition.location;

public interface LocationListener {
    void locationUpdated(LocationProvider provider, Location location);
}
