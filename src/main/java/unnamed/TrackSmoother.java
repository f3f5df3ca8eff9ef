/*
 * Batches location fixes fifteen at a time and turns each full batch into a smoothed path length.
 * add collects points and the distances passed with them; the fifteenth call copies the batch into
 * the window, clears the buffer and records the mean distance. smoothedDistance then averages each
 * run of five window points into one point, for three points per batch, and sums the gaps between
 * them, linking to the previous batch through the last smoothed point.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.location.Coordinates;

final class TrackSmoother {
    private final Vector points = new Vector();
    // Empty until the first full batch, so smoothedDistance gives 0 before it.
    private Coordinates[] window = new Coordinates[0];
    private Coordinates lastSmoothed = null;
    private double distanceSum = 0.0;
    private double average = 0.0;

    public final boolean add(Coordinates coordinates, double distance) {
        this.points.addElement(coordinates);
        this.distanceSum += distance;
        if (this.points.size() == 15) {
            synchronized (this.points) {
                this.window = new Coordinates[15];
                this.points.copyInto(this.window);
                this.points.removeAllElements();
                // Mean of the distances passed since the last batch, e.g. fifteen values summing
                // to 30.0 give 2.0.
                this.average = this.distanceSum / 15.0;
                this.distanceSum = 0.0;
            }
            return true;
        }
        return false;
    }

    public final void reset() {
        synchronized (this.points) {
            this.points.removeAllElements();
            this.window = new Coordinates[0];
            this.lastSmoothed = null;
        }
        this.distanceSum = 0.0;
        this.average = 0.0;
    }

    public final double getAverage() {
        return this.average;
    }

    public final double smoothedDistance() {
        int n = this.window.length / 5;
        double distance = 0.0;
        if (this.window.length == 15) {
            Coordinates[] smoothed = new Coordinates[n];
            double latitudeSum = 0.0;
            double longitudeSum = 0.0;
            for (int i = 0; i < n; ++i) {
                latitudeSum = 0.0;
                longitudeSum = 0.0;
                for (int j = 0; j < 5; ++j) {
                    Coordinates coordinates = this.window[i * 5 + j];
                    latitudeSum += coordinates.getLatitude();
                    longitudeSum += coordinates.getLongitude();
                }
                smoothed[i] = new Coordinates(latitudeSum / 5.0, longitudeSum / 5.0, 0.0f);
            }
            // The first batch after construction or reset has no earlier point, so only its
            // internal gaps count; each call also replaces lastSmoothed, so calling twice for one
            // window adds a gap from its last point to its first.
            if (this.lastSmoothed != null) {
                distance += this.lastSmoothed.distance(smoothed[0]);
            }
            for (int i = 0; i < n - 1; ++i) {
                distance += smoothed[i].distance(smoothed[i + 1]);
            }
            this.lastSmoothed = smoothed[smoothed.length - 1];
        }
        return distance;
    }
}
