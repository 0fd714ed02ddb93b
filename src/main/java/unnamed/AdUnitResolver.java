package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * Gates of every ad request, and the unit id of a placement.
 */
public abstract class AdUnitResolver {

    /**
     * A request is blocked without a context, while ads are switched off, and while the user is
     * premium.
     */
    public static boolean isAdRequestBlocked(Context context) {
        return context == null || !AdConfig.adRelease || PremiumState.isPremium(context);
    }

    /**
     * An ad can't be shown over a missing, finishing or destroyed activity.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return !ActivityUtil.isActivityAlive(activity);
    }

    /**
     * The configured value when it is set, else the app's resource string (may be a comma list).
     */
    public static String resolve(Context context, String configValue, int resId) {
        if (!TextUtils.isEmpty(configValue)) {
            return configValue;
        }
        return context != null ? ResourceReader.getString(context, resId, "") : "";
    }
}
