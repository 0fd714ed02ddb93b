package com.unity3d.services.banners;

/**
 * Stand-in for the Unity Ads SDK's BannerErrorCode.
 */
public enum BannerErrorCode {
    NO_FILL
}
