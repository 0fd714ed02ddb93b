package com.bytedance.sdk.openadsdk.api.nativeAd;

/**
 * Stand-in for the Pangle SDK's PAGImageItem: an image of a native ad, by URL.
 */
public class PAGImageItem {

    private final String imageUrl;

    public PAGImageItem(int height, int width, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
