/*
 * Loads and shows one Vungle interstitial as an app-open ad, turning SDK events into
 * AdLoadListener2 and AdDisplayListener calls. loadAd creates a new ad and arms a load timeout,
 * and show plays it and arms a show timeout. One shared SDK listener cancels the matching timer
 * and forwards each event on the UI thread. The current ad and both listeners live in fields, so
 * each call replaces the previous one and adDestroy simply drops them.
 */
package com.android.ads.bridge.liftoff.format;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.ads.AdEnum;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdDisplayListener;
import unnamed.AdLoadListener2;
import unnamed.AdLog;
import unnamed.AdUnitIds;
import unnamed.AdUnitResolver;
import unnamed.AppOpenAdLoader;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;
import unnamed.UiExecutor;
import unnamed.VungleAdCallbacks;
import com.vungle.ads.InterstitialAd;

/**
 * App-open ad backed by a Vungle InterstitialAd. It keeps one load listener and one show listener at
 * a time, and the latest call replaces each.
 */
public class LiftOffOpenAd extends AppOpenAdLoader {

    /**
     * The ad from the latest loadAd; cleared on load failure or timeout so isLoaded turns false.
     */
    private InterstitialAd mInterstitialAd;
    private AdLoadListener2 loadAdListener;
    private  AdDisplayListener showAdListener;

    /**
     * Reports a close to the show listener for both a normal end and a show timeout, so the caller
     * hears a close even when playback never started.
     */
    private void adDismissed() {
        if (AdLog.isEnabled()) {
            AdLog.log("LIFTOFF (AppOpenAd): closed");
        }
        // The listener is snapshotted before posting, so the UI task uses the one present when the
        // event arrived even if show or adDestroy replaces the field first; the other callbacks do
        // the same.
        final AdDisplayListener showListener = showAdListener;
        if (showListener != null) {
            UiExecutor.runOnUi(() -> {
                try {
                    showListener.onIAdClosed(AdEnum.LIFTOFF);
                } catch (Throwable throwable) {
                    // ignore
                }
            });
        }
    }

    /**
     * Shared by SDK load failures and the load timeout; the ad is cleared first so isLoaded is
     * already false when the listener is told.
     */
    private void adFailedToLoad(final int errorCode, final String errorMessage) {
        if (AdLog.isEnabled()) {
            AdLog.log("LIFTOFF (AppOpenAd): " + "code= " + errorCode + ", msg= " + errorMessage);
        }
        mInterstitialAd = null;
        final AdLoadListener2 adLoadListener = loadAdListener;
        if (adLoadListener != null) {
            UiExecutor.runOnUi(() -> {
                try {
                    adLoadListener.onAdFailedToLoad(AdEnum.LIFTOFF, "code= " + errorCode + ", msg= " + errorMessage);
                } catch (Throwable throwable) {
                    // ignore
                }
            });
        }
    }

    /**
     * Field initializers run in declaration order at construction, so this timer exists before any
     * method runs; its timeout reports through adFailedToLoad with a fixed code.
     */
    private final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
        public void onTimeout(String reason) {
            adFailedToLoad(217, reason);
        }
    });

    @Override
    public boolean isLoaded() {
        BaseAd interstitialAd = mInterstitialAd;
        // A non-null ad is not enough; the SDK must also report it playable.
        return interstitialAd != null && interstitialAd.canPlayAd();
    }

    @Override
    public void loadAd(Context context, AdLoadListener2 prepareListener) {
        String unitId = AdUnitResolver.resolve(context, AdConfig.vungleAppOpenId, AdUnitIds.AP_VUNGLE_APP_OPEN_ID);
        // An unusable unit id fails synchronously on the calling thread, without touching the SDK
        // or the timer.
        if (AdConfig2.isUsableValue(unitId)) {
            try {
                // The listener is stored before the new ad is created, so its callbacks find it.
                // Replacing mInterstitialAd makes onAdLoaded ignore any earlier ad still loading.
                this.safeAdLoader.start();
                this.loadAdListener = prepareListener;
                // Create an ad.
                mInterstitialAd = new InterstitialAd(context, unitId, new com.vungle.ads.AdConfig());
                mInterstitialAd.setAdListener(vungleAdListener);
                // Initiate ad load.
                mInterstitialAd.load(null);
            } catch (Throwable throwable) {
                // A throw cancels the timer and clears the ad, then reports on the calling thread,
                // using "Unknown exception" when the message is null.
                this.safeAdLoader.cancel();
                mInterstitialAd = null;

                if (prepareListener != null) {
                    try {
                        String errorMessage = throwable.getMessage();
                        if (errorMessage == null) {
                            errorMessage = "Unknown exception";
                        }
                        prepareListener.onAdFailedToLoad(AdEnum.LIFTOFF, errorMessage);
                    } catch (Throwable throwable2) {
                        // ignore
                    }
                }
            }
        } else {
            if (AdLog.isEnabled()) {
                AdLog.log("LIFTOFF (AppOpenAd): UnitID has not been configured or Invalid");
            }
            if (prepareListener != null) {
                try {
                    prepareListener.onAdFailedToLoad(AdEnum.LIFTOFF,
                            "LIFTOFF (AppOpenAd): UnitID has not been configured or Invalid");
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
    }

    private final SafeAdLoader safeAdShower = SafeAdLoader.forShow(new TimeoutCallback() {
        public void onTimeout(String reason) {
            adDismissed();
        }
    });

    @Override
    public void show(Activity activity, AdDisplayListener listener) {
        // Requires a playable ad and an activity that AdUnitResolver accepts; otherwise the
        // listener gets a display error and then a close, synchronously.
        if (this.isLoaded() && !AdUnitResolver.isActivityInvalid(activity)) {
            try {
                // The show timer is armed before play. onAdStart or onAdFailedToPlay cancels it,
                // and if neither arrives the timeout closes through adDismissed.
                this.safeAdShower.start();
                this.showAdListener = listener;
                // Show the loaded ad.
                mInterstitialAd.play(activity);
            } catch (Throwable throwable) {
                // A throw from play reports an error followed by a close, the same pair sent for
                // other display failures.
                this.safeAdShower.cancel();
                if (listener != null) {
                    try {
                        listener.onIAdDisplayError(AdEnum.LIFTOFF, throwable.toString());
                        listener.onIAdClosed(AdEnum.LIFTOFF);
                    } catch (Throwable throwable2) {
                        // ignore
                    }
                }
            }
        } else {
            try {
                if (listener != null) {
                    listener.onIAdDisplayError(AdEnum.LIFTOFF, "Ad load failed");
                    listener.onIAdClosed(AdEnum.LIFTOFF);
                }
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }

    /**
     * Dropping the references makes isLoaded false and leaves later SDK callbacks with no listener
     * to call. onAdLoaded's identity check also rejects any ad still loading.
     */
    public void adDestroy() {
        mInterstitialAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    private final VungleAdListener vungleAdListener = new VungleAdListener() {

        @Override
        public void onAdLoaded(@NonNull BaseAd ad) {
            // Identity check: if loadAd ran twice, the first ad's late success no longer matches
            // mInterstitialAd and is dropped, so the listener hears only about the newest ad.
            if (ad != mInterstitialAd) {
                return;
            }
            safeAdLoader.cancel();

            if (AdLog.isEnabled()) {
                AdLog.log("LIFTOFF (AppOpenAd): ad loaded");
            }
            final AdLoadListener2 adLoadListener = loadAdListener;
            if (adLoadListener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        adLoadListener.onAdLoaded(AdEnum.LIFTOFF);
                    } catch (Throwable throwable) {
                        // ignore
                    }
                });
            }
        }

        @Override
        public void onAdStart(@NonNull BaseAd ad) {
            // Playback has started, so the show timeout must no longer fire a close.
            safeAdShower.cancel();

            if (AdLog.isEnabled()) {
                AdLog.log("LIFTOFF (AppOpenAd): displayed");
            }
            final AdDisplayListener displayListener = showAdListener;
            if (displayListener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        displayListener.onIAdDisplayed(AdEnum.LIFTOFF);
                    } catch (Throwable throwable) {
                        // ignore
                    }
                });
            }
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd ad, @NonNull VungleError error) {
            // A play failure reports the error followed by a close, so the caller can treat it
            // like the timeout and invalid-show paths.
            safeAdShower.cancel();

            if (AdLog.isEnabled()) {
                AdLog.log("LIFTOFF (AppOpenAd): is not displayed");
            }
            final AdDisplayListener displayListener = showAdListener;
            if (displayListener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        displayListener.onIAdDisplayError(AdEnum.LIFTOFF, error.getErrorMessage());
                        displayListener.onIAdClosed(AdEnum.LIFTOFF);
                    } catch (Throwable throwable) {
                        // ignore
                    }
                });
            }
        }

        @Override
        public void onAdImpression(BaseAd ad) {
            VungleAdCallbacks.onAdImpression(this, ad);
        }

        @Override
        public void onAdClicked(@NonNull BaseAd ad) {
            if (AdLog.isEnabled()) {
                AdLog.log("LIFTOFF (AppOpenAd): clicked");
            }
            final AdDisplayListener displayListener = showAdListener;
            if (displayListener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        displayListener.onIAdClicked(AdEnum.LIFTOFF);
                    } catch (Throwable throwable) {
                        // ignore
                    }
                });
            }
        }

        @Override
        public void onAdLeftApplication(BaseAd ad) {
            VungleAdCallbacks.onAdLeftApplication(this, ad);
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError error) {
            // Cancels the load timer, then clears the ad and notifies through adFailedToLoad with
            // the SDK's code and message.
            safeAdLoader.cancel();

            adFailedToLoad(error.getCode(), error.getErrorMessage());
        }

        @Override
        public void onAdEnd(@NonNull BaseAd ad) {
            // A normal end uses the same close path as the show timeout.
            adDismissed();
        }
    };
}
