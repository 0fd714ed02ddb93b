package com.facebook.ads;

/**
 * Stand-in for the Meta Audience Network SDK's NativeAd. The project never loads one itself; it
 * only recognises and releases them, so there is nothing to release.
 */
public class NativeAd {

    public void unregisterView() {
    }

    public void destroy() {
    }
}
