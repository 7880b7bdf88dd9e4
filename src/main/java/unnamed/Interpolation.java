/*
 * Shared motion curves and interpolation helpers: ready-made interpolators built once at class
 * load, plus linear mapping functions on floats and ints.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolation {
    public static final SpringInterpolator SPRING;
    public static final SmoothInterpolator SMOOTH;
    public static final FastInterpolator FAST;
    public static final DecelerateInterpolator DECELERATE = new DecelerateInterpolator();
    public static final LinearInterpolator LINEAR = new LinearInterpolator();

    static {
        // The spring and fast curves are built from their own tables when the class loads.
        SpringInterpolator spring = new SpringInterpolator(SpringInterpolator.TABLE);
        SPRING = spring;
        SmoothInterpolator smooth = new SmoothInterpolator();
        SMOOTH = smooth;
        FastInterpolator fast = new FastInterpolator(FastInterpolator.TABLE);
        FAST = fast;
    }

    public static float lerp(float startValue, float endValue, float t) {
        // t is not clamped, so values outside 0 to 1 extrapolate. For example, lerp(10, 20, 0.25)
        // returns 12.5.
        return ((endValue - startValue) * t) + startValue;
    }

    /**
     * Maps the input range onto the output range, clamping at both ends. For example, (0, 100, 10,
     * 20, 15) gives t = 0.5 and returns 50. If min equals max, the two checks catch every input,
     * so the division is never reached.
     */
    public static float clampedLerp(float startValue, float endValue, float minimumInputValue, float maximumInputValue, float currentInputValue) {
        if (currentInputValue <= minimumInputValue) {
            return startValue;
        }
        if (currentInputValue >= maximumInputValue) {
            return endValue;
        }
        return lerp(startValue, endValue, (currentInputValue - minimumInputValue) / (maximumInputValue - minimumInputValue));
    }

    public static int lerpRounded(float t, int startValue, int endValue) {
        // t comes first here; the scaled difference is rounded before start is added. For example,
        // t = 0.5 from 0 to 3 gives round(1.5) = 2.
        return Math.round(t * (endValue - startValue)) + startValue;
    }
}
