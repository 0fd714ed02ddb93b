package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Pangle SDK's PAGNativeAd. A load answers on the main thread with a placeholder
 * native ad (see PAGNativeAdData); it answers with onError while PAGSdk.testFailure is set (no
 * fill) or before PAGSdk.init has succeeded. Registered views report clicks, and registering
 * reports the ad shown.
 */
public final class PAGNativeAd {

    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(Context context) {
        nativeAdData = new PAGNativeAdData(context);
    }

    public static void loadAd(String adUnitId, PAGNativeRequest request, PAGNativeAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = PAGSdk.getContext();
            if (PAGSdk.testFailure) {
                loadListener.onError(20001, "no fill");
            } else if (context == null) {
                loadListener.onError(4000, "PAGSdk is not initialized");
            } else {
                loadListener.onAdLoaded(new PAGNativeAd(context));
            }
        });
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        View.OnClickListener onClick = v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        };
        for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
            if (views == null) continue;
            for (View view : views) {
                if (view != null) view.setOnClickListener(onClick);
            }
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onAdShowed);
        }
    }
}
