/*
 * Compares MathUtils log, atan and pow with StrictMath over ordinary, subnormal, huge and infinite
 * arguments, allowing a relative error of 1e-13.
 */
package oblavo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {
    /**
     * The tolerance scales with the expected value, so an expected 0 must match exactly.
     */
    private static void assertClose(double expected, double actual) {
        assertEquals(expected, actual, Math.abs(expected) * 1e-13);
    }

    @Test
    public void logMatchesStrictMath() {
        double[] xs = {Double.MIN_VALUE, 1e-310, 1e-300, 0.001, 0.5, 0.9999, 1.0001, 2, Math.E, 10, 1e300, Double.MAX_VALUE};
        for (double x : xs) {
            assertClose(StrictMath.log(x), MathUtils.log(x));
        }
        assertEquals(0.0, MathUtils.log(1.0), 0.0);
        // Delta 0 is given directly because assertClose would turn an infinite expected value into
        // an infinite tolerance.
        assertEquals(Double.NEGATIVE_INFINITY, MathUtils.log(0.0), 0.0);
    }

    @Test
    public void atanMatchesStrictMath() {
        double[] xs = {-1e300, -3, -1, -0.3, 1e-10, 0.2, 0.5, 1, 1.5, 7, 1e10, Double.POSITIVE_INFINITY};
        for (double x : xs) {
            assertClose(StrictMath.atan(x), MathUtils.atan(x));
        }
    }

    @Test
    public void powMatchesStrictMath() {
        for (double n = -20; n <= 20; n += 0.25) {
            assertClose(StrictMath.pow(Math.E, n), MathUtils.pow(Math.E, n));
        }
        // 2 to the power -1074 is Double.MIN_VALUE, the smallest subnormal, so this pair tests the
        // bottom of the range.
        double[][] xy = {{2, 10}, {10, -3}, {0.5, 3.3}, {123.4, 0.25}, {1e-5, 40}, {2, -1074}};
        for (double[] p : xy) {
            assertClose(StrictMath.pow(p[0], p[1]), MathUtils.pow(p[0], p[1]));
        }
    }
}
