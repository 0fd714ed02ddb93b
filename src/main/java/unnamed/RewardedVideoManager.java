package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.ads.AdEnum;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * A screen's rewarded video (AdMob, unit id from the settings): loads one ad and shows it once.
 * The lifecycle calls follow the screen's; the rewarded ad holds nothing to pause or save.
 */
public class RewardedVideoManager {
    private RewardedAd rewardedAd;
    private boolean loading;
    private boolean destroyed;

    public boolean isAdLoaded() {
        return rewardedAd != null;
    }

    /**
     * Starts a load unless one is running; an ad that is already loaded is reported at once.
     */
    public void load(Activity activity, final AdLoadListener2 listener) {
        if (rewardedAd != null) {
            if (listener != null) listener.onAdLoaded(AdEnum.ADM);
            return;
        }
        if (loading) return;
        String unitId = AdUnitResolver.resolve(activity, AdConfig.admobRewardedId, AdUnitIds.AP_ADMOB_REWARDED_ID);
        if (!AdConfig2.isUsableValue(unitId)) {
            if (listener != null) listener.onAdFailedToLoad(AdEnum.ADM, "ADM (Rewarded): UnitID has not been configured or Invalid");
            return;
        }
        loading = true;
        destroyed = false;
        RewardedAd.load(activity, unitId, AdBannerLoader.buildRequest(0), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loading = false;
                if (destroyed) return;
                rewardedAd = ad;
                if (listener != null) listener.onAdLoaded(AdEnum.ADM);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                if (destroyed) return;
                if (listener != null) listener.onAdFailedToLoad(AdEnum.ADM, "ADM (Rewarded): " + AdBannerLoader.describeError(error));
            }
        });
    }

    /**
     * Shows the loaded ad once; without one the listener gets a display error and the close.
     */
    public void show(Activity activity, final RewardedAdListener listener) {
        RewardedAd ad = rewardedAd;
        if (ad == null || !ActivityUtil.isActivityAlive(activity)) {
            if (listener != null) {
                listener.onIAdDisplayError(AdEnum.ADM, "Rewarded video is not loaded");
                listener.onIAdClosed(AdEnum.ADM);
            }
            return;
        }
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) listener.onIAdDisplayed(AdEnum.ADM);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) listener.onIAdClicked(AdEnum.ADM);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (listener != null) {
                    listener.onIAdDisplayError(AdEnum.ADM, AdBannerLoader.describeError(error));
                    listener.onIAdClosed(AdEnum.ADM);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) listener.onIAdClosed(AdEnum.ADM);
            }
        });
        ad.show(activity, reward -> {
            if (listener != null) listener.onIAdRewarded(AdEnum.ADM, reward.getAmount());
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Drops the loaded ad; a load still running is ignored when it ends.
     */
    public void destroy() {
        destroyed = true;
        rewardedAd = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }
}
