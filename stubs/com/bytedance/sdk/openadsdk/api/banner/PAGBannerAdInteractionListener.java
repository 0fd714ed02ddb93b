package com.bytedance.sdk.openadsdk.api.banner;

/**
 * Stand-in for the Pangle SDK's PAGBannerAdInteractionListener: events of a shown banner.
 */
public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
