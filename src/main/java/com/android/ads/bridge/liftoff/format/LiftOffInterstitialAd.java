/*
 * Drives one Vungle interstitial through the InterstitialAdBase contract. loadAd creates the ad,
 * stores the load listener and starts a load timer. The Vungle listener's callbacks cancel the
 * matching timer and forward results to the stored load or display listener on the UI thread. show
 * plays only when the ad reports it can, and starts a display timer whose timeout callback counts
 * as a close. Listener exceptions are swallowed, and adDestroy clears the fields so later
 * callbacks find no listener.
 */
package com.android.ads.bridge.liftoff.format;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.ads.AdEnum;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import unnamed.AdConfig2;
import com.vungle.ads.AdConfig;
import unnamed.AdDisplayListener;
import unnamed.AdLoadListener2;
import unnamed.AdLog;
import unnamed.InterstitialAdBase;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;
import unnamed.UiExecutor;
import unnamed.VungleAdCallbacks;
import com.vungle.ads.InterstitialAd;

public class LiftOffInterstitialAd extends InterstitialAdBase {

    /**
     * The current ad; null after a failed load, a timeout or adDestroy.
     */
    private InterstitialAd interstitialAd;
    private AdLoadListener2 loadAdListener;
    private AdDisplayListener showAdListener;

    /**
     * On timeout the load is reported failed with code 217 and the ad is cleared, so a late
     * onAdLoaded is ignored.
     */
    private final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
        public void onTimeout(String msg) {
            adFailedToLoad(217, msg);
        }
    });

    @Override
    public void loadAd(Context applicationContext, String unitId, AdLoadListener2 listener) {
        // An unusable unit id fails at once without touching the timer or the fields.
        if (AdConfig2.isUsableValue(unitId)) {
            try {
                // The timer starts first, so creation and load are both covered; the catch below
                // cancels it.
                safeAdLoader.start();
                // Stored before load so that callbacks from it find the listener.
                loadAdListener = listener;
                interstitialAd = new InterstitialAd(applicationContext, unitId, new AdConfig());
                interstitialAd.setAdListener(vungleAdListener);
                // null passes no ad markup to the load.
                interstitialAd.load(null);
            } catch (Throwable t) {
                safeAdLoader.cancel();
                // Clears the ad so isLoaded stays false after a failed start.
                interstitialAd = null;
                if (listener != null) {
                    try {
                        String msg = t.getMessage();
                        // getMessage can be null, so a fixed text is sent instead.
                        if (msg == null) msg = "Exception when load ad";
                        listener.onAdFailedToLoad(AdEnum.LIFTOFF, msg);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } else {
            try {
                if (listener != null)
                    listener.onAdFailedToLoad(AdEnum.LIFTOFF, "LIFTOFF (Interstitial): UnitID has not been configured or Invalid");
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean isLoaded() {
        try {
            // Any SDK exception counts as not loaded.
            return interstitialAd != null && interstitialAd.canPlayAd();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * A display that never starts is reported to the caller as closed.
     */
    private final SafeAdLoader safeAdShower = SafeAdLoader.forShow(new TimeoutCallback() {
        public void onTimeout(String msg) {
            adDismissed();
        }
    });

    @Override
    public void show(Activity activity, AdDisplayListener listener) {
        if (isLoaded()) {
            try {
                safeAdShower.start();
                showAdListener = listener;
                // The outcome arrives through onAdStart, onAdEnd or onAdFailedToPlay.
                interstitialAd.play(activity);
            } catch (Throwable t) {
                // Both failure branches report a display error followed by a close, so the caller
                // gets a close either way.
                safeAdShower.cancel();
                if (listener != null) {
                    try {
                        listener.onIAdDisplayError(AdEnum.LIFTOFF, t.toString());
                        listener.onIAdClosed(AdEnum.LIFTOFF);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } else {
            try {
                if (listener != null) {
                    listener.onIAdDisplayError(AdEnum.LIFTOFF, "Ad load failed");
                    listener.onIAdClosed(AdEnum.LIFTOFF);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void adDestroy() {
        // Only references are dropped; callbacks arriving afterwards read null listeners and
        // report nothing.
        interstitialAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    // Inner Common Callbacks
    private void adFailedToLoad(final int code, final String msg) {
        // The identity check in onAdLoaded relies on this being cleared.
        interstitialAd = null;
        // Copied to a local so the UI task uses the listener present now, even if adDestroy clears
        // the field before the task runs.
        AdLoadListener2 listener = loadAdListener;
        if (listener != null) {
            UiExecutor.runOnUi(() -> {
                try {
                    listener.onAdFailedToLoad(AdEnum.LIFTOFF, "code: " + code + ", msg: " + msg);
                } catch (Throwable ignored) {
                }
            });
        }
    }

    /**
     * Shared by onAdEnd and the display timeout.
     */
    private void adDismissed() {
        AdDisplayListener listener = showAdListener;
        if (listener != null) {
            UiExecutor.runOnUi(() -> {
                try {
                    listener.onIAdClosed(AdEnum.LIFTOFF);
                } catch (Throwable ignored) {
                }
            });
        }
    }

    /**
     * A single listener instance serves every ad this object creates, and its callbacks read the
     * fields at call time.
     */
    private final VungleAdListener vungleAdListener = new VungleAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            AdDisplayListener listener = showAdListener;
            if (listener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        listener.onIAdClicked(AdEnum.LIFTOFF);
                    } catch (Throwable ignored) {
                    }
                });
            }
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            adDismissed();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull final VungleError adError) {
            // The load timer is cancelled first, then the SDK's code and message are forwarded as
            // the failure.
            safeAdLoader.cancel();
            adFailedToLoad(adError.getCode(), adError.getLocalizedMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull final VungleError adError) {
            // A failure to play ends the display: the caller gets the error and then a close.
            safeAdShower.cancel();
            if (AdLog.isEnabled()) {
                AdLog.debug("LIFTOFF (Interstitial): is not displayed");
            }
            AdDisplayListener listener = showAdListener;
            if (listener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        AdEnum adEnum = AdEnum.LIFTOFF;
                        //noinspection DataFlowIssue
                        listener.onIAdDisplayError(adEnum, adError.getErrorMessage());
                        listener.onIAdClosed(adEnum);
                    } catch (Throwable ignored) {
                    }
                });
            }
        }

        @Override
        public void onAdImpression(BaseAd baseAd) {
            VungleAdCallbacks.onAdImpression(this, baseAd);
        }

        @Override
        public void onAdLeftApplication(BaseAd baseAd) {
            VungleAdCallbacks.onAdLeftApplication(this, baseAd);
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            // A load that already failed, timed out or was replaced is not reported as loaded.
            if (baseAd != interstitialAd) return;
            // The load timer is stopped only for the current ad's load.
            safeAdLoader.cancel();
            AdLoadListener2 listener = loadAdListener;
            if (listener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        listener.onAdLoaded(AdEnum.LIFTOFF);
                    } catch (Throwable ignored) {
                    }
                });
            }
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            // Once the ad starts, the display timer is stopped and the caller is told the ad is
            // shown.
            safeAdShower.cancel();
            AdDisplayListener listener = showAdListener;
            if (listener != null) {
                UiExecutor.runOnUi(() -> {
                    try {
                        listener.onIAdDisplayed(AdEnum.LIFTOFF);
                    } catch (Throwable ignored) {
                    }
                });
            }
        }

    };

}
