package com.unity3d.services.banners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK's BannerView. A load answers on the main thread: it shows a plain
 * placeholder labelled "Test ad (Unity)" at the banner size and calls onBannerLoaded, or calls
 * onBannerFailedToLoad (no fill) while UnityAds.testFailure is set.
 * The real constructor takes an Activity; the project passes a Context (UnityBannerAd), so this
 * one takes a Context.
 */
public class BannerView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnityBannerSize size;
    private Listener listener;

    public BannerView(Context context, String placementId, UnityBannerSize size) {
        super(context);
        this.size = size;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            Listener current = listener;
            if (UnityAds.testFailure) {
                if (current != null) {
                    current.onBannerFailedToLoad(this, new BannerErrorInfo("No fill", BannerErrorCode.NO_FILL));
                }
                return;
            }
            TextView label = new TextView(getContext());
            label.setText("Test ad (Unity)");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.LTGRAY);
            float density = getResources().getDisplayMetrics().density;
            label.setMinWidth((int) (size.width * density));
            label.setMinHeight((int) (size.height * density));
            removeAllViews();
            addView(label);
            if (current != null) {
                current.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }

    /** Banner events, each a no-op unless overridden. */
    public abstract static class Listener {

        public void onBannerLoaded(BannerView bannerView) {
        }

        public void onBannerClick(BannerView bannerView) {
        }

        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }
    }
}
