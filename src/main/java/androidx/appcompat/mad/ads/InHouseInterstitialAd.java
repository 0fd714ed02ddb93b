/*
 * Serves the app's own store listing as an interstitial. load builds the ad on the main thread
 * from AdConfig.storeUrl when that value is usable; show opens the ad's link with a view intent
 * and then reports shown and closed. loading and ad are the shared state; show fails unless a load
 * has succeeded since the last show.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.mad.model.NativeMAdDetails;

import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.MadListener;

/**
 * The in-house interstitial: the app's store listing (AdConfig.storeUrl). Showing it opens the
 * listing; each show uses up the loaded ad. Events reach the listener on the main thread.
 */
public class InHouseInterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MadListener listener;
    private NativeMAdDetails ad;
    private boolean loading;

    public InHouseInterstitialAd(Context context) {
        // Uses the application context, so the ad keeps no activity alive; this is also why the
        // intent below needs a new task.
        this.context = context.getApplicationContext();
    }

    public void setListener(MadListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public boolean isLoading() {
        return loading;
    }

    public void load() {
        loading = true;
        // The work is posted even when load is called on the main thread, so listeners get the
        // result only after load returns.
        handler.post(() -> {
            loading = false;
            if (AdConfig2.isUsableValue(AdConfig.storeUrl)) {
                ad = NativeMAdDetails.forApp(context, AdConfig.storeUrl);
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdLoadFailed("MAD: no in-house ad configured");
            }
        });
    }

    public void show() {
        final NativeMAdDetails shown = ad;
        // ad is cleared before the check, so each loaded ad is shown at most once.
        ad = null;
        if (shown == null) {
            if (listener != null) listener.onAdShowFailed("MAD: ad not loaded");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shown.getClickUrl()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            if (listener != null) listener.onAdShowFailed("MAD: " + e.getMessage());
            return;
        }
        if (listener != null) {
            listener.onAdShown();
            // The close event is posted so that it follows the shown event; the listener is read
            // again because it may have been replaced in the meantime.
            handler.post(() -> {
                if (listener != null) listener.onAdClosed();
            });
        }
    }
}
