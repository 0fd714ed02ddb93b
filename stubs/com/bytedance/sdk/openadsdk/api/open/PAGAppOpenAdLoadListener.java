package com.bytedance.sdk.openadsdk.api.open;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenAdLoadListener: the result of an app-open ad load.
 */
public interface PAGAppOpenAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGAppOpenAd ad);
}
