/*
 * Plain data holder for a named, described position with latitude, longitude and a long timestamp.
 * Name and description start as empty strings, and the numeric fields start at zero. Each getter
 * returns whatever its setter stored, with no checks or conversion.
 */
package oblavo;

public final class Landmark {

    private String name = "";
    private String description = "";
    private double latitude;
    private double longitude;
    private long timestamp;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final long getTimestamp() {
        return timestamp;
    }
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


}
