package app.math;

import kotlin.math.MathKt;

public final class RoundingUtils {

    private RoundingUtils() {
        // Hide
    }

    /**
     * Forwards to kotlin.math.roundToInt unchanged, so both give the same result for every
     * input.
     */
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
