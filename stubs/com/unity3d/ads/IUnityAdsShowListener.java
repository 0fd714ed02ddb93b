package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK's IUnityAdsShowListener: events of a shown ad.
 */
public interface IUnityAdsShowListener {
    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);

    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);
}
