/*
 * Converts dp and sp lengths to pixels with TypedValue.applyDimension and the display metrics of a
 * Context's resources. The Context overloads fetch those metrics and hand off to the
 * DisplayMetrics overloads.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp and sp to pixel conversions.
 */
public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float dpToPx(int dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float spToPx(int sp, DisplayMetrics metrics) {
        // Unlike dp, an sp value also scales with the user's font-size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * Rounded to the nearest whole pixel.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds half up: 10 dp at density 2.75 gives 27.5 px, which becomes 28.
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, int dp) {
        return dpToPx(dp, getDisplayMetrics(context));
    }

    public static float spToPx(Context context, int sp) {
        return spToPx(sp, getDisplayMetrics(context));
    }
}
