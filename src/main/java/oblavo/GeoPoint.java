package oblavo;

/**
 * Simple geographic point holding latitude and longitude as doubles.
 */
public final class GeoPoint {
	public double latitude = 0.0D;
	public double longitude = 0.0D;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Builds a point from coordinates given in thousandths of an arc second. */
	public static GeoPoint fromMilliArcSeconds(int latitude, int longitude) {
		// 3,600,000 is 3600 arc seconds per degree times 1000. For example, 162,000,000 gives
		// 45.0°.
		return new GeoPoint((double)latitude / 3600000.0D, (double)longitude / 3600000.0D);
	}

	public final GeoPoint copy() {
		return new GeoPoint(this.latitude, this.longitude);
	}
}
