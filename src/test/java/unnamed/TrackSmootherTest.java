package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.location.Coordinates;

import org.junit.Test;

public class TrackSmootherTest {
    // one point every 1e-4 degree northwards, 11.12 m apart
    private static final double STEP = 11.1195;

    private static boolean add(TrackSmoother smoother, int i) {
        return smoother.add(new Coordinates(44.8 + i * 1e-4, 20.46, 0f), i);
    }

    @Test
    public void batchOfFifteenGivesTheAverageAndTheDistanceBetweenGroupMeans() {
        TrackSmoother smoother = new TrackSmoother();
        for (int i = 0; i < 14; i++) {
            assertFalse(add(smoother, i));
        }
        assertTrue(add(smoother, 14));
        assertEquals(105.0 / 15, smoother.getAverage(), 1e-9);
        // group means at points 2, 7 and 12
        assertEquals(10 * STEP, smoother.smoothedDistance(), 0.1);
        assertFalse(add(smoother, 15));
    }

    @Test
    public void nextBatchChainsFromThePreviousWindow() {
        TrackSmoother smoother = new TrackSmoother();
        for (int i = 0; i < 15; i++) {
            add(smoother, i);
        }
        smoother.smoothedDistance();
        for (int i = 15; i < 30; i++) {
            add(smoother, i);
        }
        // from the mean at point 12 to the mean at point 27
        assertEquals(15 * STEP, smoother.smoothedDistance(), 0.1);
    }

    @Test
    public void resetGivesZeroUntilAFullBatch() {
        TrackSmoother smoother = new TrackSmoother();
        assertEquals(0.0, smoother.smoothedDistance(), 0.0);
        for (int i = 0; i < 20; i++) {
            add(smoother, i);
        }
        smoother.smoothedDistance();
        smoother.reset();
        assertEquals(0.0, smoother.smoothedDistance(), 0.0);
        for (int i = 0; i < 14; i++) {
            assertFalse(add(smoother, i));
        }
        assertEquals(0.0, smoother.smoothedDistance(), 0.0);
        assertTrue(add(smoother, 14));
        assertEquals(105.0 / 15, smoother.getAverage(), 1e-9);
        // no link to the window before the reset
        assertEquals(10 * STEP, smoother.smoothedDistance(), 0.1);
    }
}
