package unnamed;

import android.animation.ValueAnimator;

/**
 * Reads a float animator's current value.
 */
public final class AnimatorValues {

    private AnimatorValues() {
    }

    /**
     * The animated value, or fallback while the animator holds no float.
     */
    public static float interpolate(ValueAnimator animation, float fallback) {
        final Object value = animation != null ? animation.getAnimatedValue() : null;
        return value instanceof Float ? (Float) value : fallback;
    }
}
