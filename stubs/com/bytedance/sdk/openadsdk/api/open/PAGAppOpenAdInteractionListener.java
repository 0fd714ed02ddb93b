package com.bytedance.sdk.openadsdk.api.open;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenAdInteractionListener: events of a shown app-open ad.
 */
public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
