/*
 * Answers whether an Activity can still be used: null, finishing or destroyed all count as gone,
 * and isActivityAlive is the plain negation.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityUtil {

    public static boolean isDestroyedOrFinishing(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || isActivityDestroyed(activity);
    }

    /**
     * If isDestroyed throws, the error is swallowed and the final return yields false for a
     * non-null activity, so it is treated as not destroyed.
     */
    private static boolean isActivityDestroyed(Activity activity) {
        if (activity != null) {
            try {
                return activity.isDestroyed();
            } catch (Throwable irrelevant) {
            }
        }

        return activity == null;
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isDestroyedOrFinishing(activity);
    }
}
