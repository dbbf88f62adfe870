package app.math;

public final class RoundingUtils extends RoundingSupport {

    private RoundingUtils() {
        // Hide
    }

    /**
     * Forwards to RoundingSupport.roundToInt unchanged, so both give the same result for every
     * input.
     */
    public static int roundToInt(double d) {
        return RoundingSupport.roundToInt(d);
    }
}
