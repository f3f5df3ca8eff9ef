package oblavo;

/**
 * Simple geographic point holding latitude and longitude as doubles.
 */
public final class GeoPoint {
	public double longitude = 0.0D;
	public double latitude = 0.0D;

	public GeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/** Builds a point from coordinates given in thousandths of an arc second. */
	public static GeoPoint fromMilliArcSeconds(int longitude, int latitude) {
		// 3,600,000 is 3600 arc seconds per degree times 1000. For example, 162,000,000 gives
		// 45.0°.
		return new GeoPoint(longitude / 3600000.0D, latitude / 3600000.0D);
	}

	public final GeoPoint copy() {
		return new GeoPoint(this.longitude, this.latitude);
	}
}
