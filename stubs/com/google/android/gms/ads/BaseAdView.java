package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's BaseAdView, base of AdView and AdManagerAdView. A load
 * answers on the main thread: it shows a plain placeholder labelled "Test ad (AdMob)" at the ad
 * size and calls onAdLoaded, or calls onAdFailedToLoad (no fill) while AdRequest.testFailure is
 * set.
 */
public abstract class BaseAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (AdRequest.testFailure) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null));
                }
                return;
            }
            removeAllViews();
            addView(newLabel());
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setText("Test ad (AdMob)");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        label.setMinWidth((int) (Math.max(adSize.width, 0) * density));
        label.setMinHeight((int) (Math.max(adSize.height, 0) * density));
        return label;
    }

    /** Drops a pending answer and the placeholder. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
        removeAllViews();
    }

    /** The placeholder never refreshes, so there is nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }
}
