package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Checks of an activity and of the device's state used before ads are requested.
 */
public abstract class ActivityUtils {

    public static boolean isValid(Activity activity) {
        return ActivityUtil.isActivityAlive(activity);
    }

    /**
     * A loading placeholder is only worth showing on a live screen while the device is online.
     */
    public static boolean canShowShimmer(Activity activity) {
        return isValid(activity) && isOnline(activity);
    }

    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Throwable e) {
            return false;
        }
    }
}
