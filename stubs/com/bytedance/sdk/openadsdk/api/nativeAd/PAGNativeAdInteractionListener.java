package com.bytedance.sdk.openadsdk.api.nativeAd;

/**
 * Stand-in for the Pangle SDK's PAGNativeAdInteractionListener: events of a shown native ad.
 */
public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
