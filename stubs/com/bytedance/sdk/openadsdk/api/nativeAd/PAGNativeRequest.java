package com.bytedance.sdk.openadsdk.api.nativeAd;

/**
 * Stand-in for the Pangle SDK's PAGNativeRequest: the options of a native ad load (none are set).
 */
public class PAGNativeRequest {
}
