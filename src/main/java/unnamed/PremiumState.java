package unnamed;

import android.content.Context;

/**
 * Whether the user has bought the ad-free version. While it is set no ad is requested.
 */
public abstract class PremiumState {
    private static final String PREFS = "ad_premium";
    private static final String KEY = "premium";

    public static boolean isPremium(Context context) {
        return context != null
                && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, premium).apply();
    }
}
