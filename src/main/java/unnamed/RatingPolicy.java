package unnamed;

import android.app.Activity;

/**
 * Whether the rating dialog may ask: the remote flag allows it, the user has opened a few screens,
 * and no answer is recorded yet.
 */
public abstract class RatingPolicy {
    private static final int MIN_OPENS = 3;

    public static boolean shouldShow(Activity activity, boolean remoteFlag) {
        return remoteFlag && RatingRecorder.getRating(activity) == 0
                && RateUtil.getOpenCount(activity) >= MIN_OPENS;
    }
}
