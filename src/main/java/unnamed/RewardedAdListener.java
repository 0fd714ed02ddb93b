package unnamed;

import androidx.appcompat.ads.AdEnum;

/**
 * Callbacks of a rewarded video's show: those of every fullscreen ad, and the reward the user
 * earned by watching it.
 */
public abstract class RewardedAdListener extends AdDisplayListener {
    public void onIAdRewarded(AdEnum adEnum, int amount) {
    }
}
