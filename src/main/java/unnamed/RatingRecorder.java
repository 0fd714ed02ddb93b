package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's answer to the rating dialog (the stars and the app id it was given for), so
 * that RatingPolicy does not ask again.
 */
public abstract class RatingRecorder {
    static final String PREFS = "smart_rating";
    private static final String KEY_RATING = "rating";
    private static final String KEY_APP_ID = "app_id";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void record(Context context, long appId, int rating) {
        prefs(context).edit().putInt(KEY_RATING, rating).putLong(KEY_APP_ID, appId).apply();
    }

    /**
     * The recorded stars, 0 while the user has not rated.
     */
    public static int getRating(Context context) {
        return prefs(context).getInt(KEY_RATING, 0);
    }
}
