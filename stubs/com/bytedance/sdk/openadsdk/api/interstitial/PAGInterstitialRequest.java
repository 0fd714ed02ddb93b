package com.bytedance.sdk.openadsdk.api.interstitial;

/**
 * Stand-in for the Pangle SDK's PAGInterstitialRequest: the options of an interstitial ad
 * load (none are set).
 */
public class PAGInterstitialRequest {
}
