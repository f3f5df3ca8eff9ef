package oblavo;

/** log, atan and pow, which CLDC 1.1's Math lacks. */
final class MathUtils {
    // ln 2 split so that k * LN2_HI is exact for any double exponent k.
    private static final double LN2_HI = 6.93147180369123816490e-01;
    private static final double LN2_LO = 1.90821492927058770002e-10;

    private MathUtils() {
    }

    static double log(double x) {
        if (!(x > 0.0D) || x == Double.POSITIVE_INFINITY) {
            return x == 0.0D ? Double.NEGATIVE_INFINITY : x > 0.0D ? x : Double.NaN;
        }
        long bits = Double.doubleToLongBits(x);
        int exp = (int)(bits >> 52);
        long mantissa = bits & 0xFFFFFFFFFFFFFL;
        if (exp == 0) {
            // Subnormal: move the top set bit to the implicit bit's place, 52.
            int shift = BitMath.leadingZeros64(mantissa) - 11;
            mantissa = (mantissa << shift) & 0xFFFFFFFFFFFFFL;
            exp = 1 - shift;
        }
        exp -= 1023;
        // x = f * 2^exp with f in [sqrt(2)/2, sqrt(2)]
        double f = Double.longBitsToDouble(mantissa | 0x3FF0000000000000L);
        if (f > 1.4142135623730951D) {
            f /= 2.0D;
            ++exp;
        }
        // log f = 2 atanh s = 2 (s + s^3/3 + s^5/5 + ...), |s| <= 0.172
        double s = (f - 1.0D) / (f + 1.0D);
        double s2 = s * s;
        double term = s;
        double sum = s;
        for (int n = 3; n < 25; n += 2) {
            term *= s2;
            sum += term / n;
        }
        return exp * LN2_HI + (exp * LN2_LO + 2.0D * sum);
    }

    static double atan(double x) {
        if (x < 0.0D) {
            return -atan(-x);
        }
        if (x > 1.0D) {
            return Math.PI / 2.0D - atan(1.0D / x);
        }
        // atan x = 2 atan(x / (1 + sqrt(1 + x^2))), twice: |a| <= tan(pi/16)
        double a = x / (1.0D + Math.sqrt(1.0D + x * x));
        a /= 1.0D + Math.sqrt(1.0D + a * a);
        double a2 = a * a;
        double term = a;
        double sum = a;
        for (int n = 3; n < 27; n += 2) {
            term *= -a2;
            sum += term / n;
        }
        return 4.0D * sum;
    }

    static double pow(double x, double y) {
        if (y == 0.0D) {
            return 1.0D;
        }
        // e^t with t = k ln 2 + r, |r| <= ln 2 / 2; beyond the clamp e^t is already inf or 0
        double t = Math.max(-750.0D, Math.min(y * log(x), 710.0D));
        if (t != t) {
            return t;
        }
        int k = (int)Math.floor(t / (LN2_HI + LN2_LO) + 0.5D);
        double r = t - k * LN2_HI - k * LN2_LO;
        double term = 1.0D;
        double sum = 1.0D;
        for (int n = 1; n < 18; ++n) {
            term *= r / n;
            sum += term;
        }
        // times 2^k in two normal factors: only the last product rounds, also into subnormals
        return sum * Double.longBitsToDouble((long)(k / 2 + 1023) << 52)
                * Double.longBitsToDouble((long)(k - k / 2 + 1023) << 52);
    }
}
