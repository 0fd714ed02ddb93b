package unnamed;

import android.app.Activity;

/**
 * Counts the app's screen openings (every AppBaseActivity calls check in onCreate); RatingPolicy
 * reads the count.
 */
public abstract class RateUtil {
    private static final String KEY_OPENS = "opens";

    public static void check(Activity activity) {
        RatingRecorder.prefs(activity).edit().putInt(KEY_OPENS, getOpenCount(activity) + 1).apply();
    }

    static int getOpenCount(Activity activity) {
        return RatingRecorder.prefs(activity).getInt(KEY_OPENS, 0);
    }
}
