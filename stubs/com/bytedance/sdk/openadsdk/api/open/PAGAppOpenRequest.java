package com.bytedance.sdk.openadsdk.api.open;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenRequest: the options of an app-open ad load.
 */
public class PAGAppOpenRequest {

    /** The stand-in answers at once, so a load timeout never runs out. */
    public void setTimeout(int timeoutMillis) {
    }
}
