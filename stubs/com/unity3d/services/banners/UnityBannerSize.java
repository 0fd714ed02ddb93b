package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads SDK's UnityBannerSize: a banner's width and height in dp.
 */
public class UnityBannerSize {

    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
