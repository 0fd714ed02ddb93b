package unnamed;

import android.graphics.Paint;

/**
 * Text placement with a paint's font metrics.
 */
public final class PaintUtils {

    private PaintUtils() {
    }

    /**
     * The baseline that centres the paint's text vertically on centerY.
     */
    public static float baselineY(Paint paint, float centerY) {
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        return centerY - (metrics.ascent + metrics.descent) / 2f;
    }

    public static float getTextHeight(Paint paint) {
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
