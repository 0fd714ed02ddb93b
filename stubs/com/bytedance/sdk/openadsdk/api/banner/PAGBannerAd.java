package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for the Pangle SDK's PAGBannerAd. A load answers on the main thread with a banner whose
 * view is a plain placeholder labelled "Test ad (Pangle)" at the size asked for; it answers with
 * onError while PAGSdk.testFailure is set (no fill) or before PAGSdk.init has succeeded.
 */
public final class PAGBannerAd {

    private final TextView bannerView;
    private PAGBannerAdInteractionListener interactionListener;

    private PAGBannerAd(Context context, PAGBannerSize size) {
        bannerView = new TextView(context);
        bannerView.setText("Test ad (Pangle)");
        bannerView.setGravity(Gravity.CENTER);
        bannerView.setTextColor(Color.BLACK);
        bannerView.setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        bannerView.setMinWidth((int) (size.width * density));
        bannerView.setMinHeight((int) (size.height * density));
    }

    public static void loadAd(String adUnitId, PAGBannerRequest request, PAGBannerAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = PAGSdk.getContext();
            if (PAGSdk.testFailure) {
                loadListener.onError(20001, "no fill");
            } else if (context == null) {
                loadListener.onError(4000, "PAGSdk is not initialized");
            } else {
                loadListener.onAdLoaded(new PAGBannerAd(context, request.size));
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void destroy() {
        interactionListener = null;
    }
}
