package unnamed;

import android.app.Activity;

/**
 * Makes the rewarded video manager of a screen.
 */
public abstract class RewardedVideoFactory {
    public static RewardedVideoManager create(Activity activity) {
        return new RewardedVideoManager();
    }
}
