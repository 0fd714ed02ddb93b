/*
 * Implements the UnityBridge hooks for Unity Ads, so shared code can recognize and release Unity
 * banners and adapters. Each method catches any Throwable and then does nothing or returns false.
 */
package com.android.ads.bridge.unity;

import android.view.View;

import com.google.ads.mediation.unity.UnityAdapter;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.unity3d.services.banners.BannerView;

import unnamed.UnityBridge;

public class UnityAdBridge extends UnityBridge {

    /**
     * Destroys the object only when it is a BannerView. Any other type, null included, is ignored.
     */
    @Override
    public void adDestroy(Object obj) {
        try {
            if (obj instanceof BannerView) {
                ((BannerView) obj).destroy();
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public boolean hasAdView(View view) {
        boolean result = false;
        try {
            result = view instanceof BannerView;
        } catch (Throwable ignored) {

        }
        return result;
    }

    @Override
    public boolean isUnityAdapter(String adapterName) {
        boolean result = false;
        try {
            if (adapterName != null) {
                // Matches only the exact fully qualified class names of the two adapter classes. A
                // null or simple class name returns false.
                if (adapterName.equals(UnityAdapter.class.getName())
                        || adapterName.equals(UnityMediationAdapter.class.getName())) {
                    result = true;
                }
            }
        } catch (Throwable ignored) {

        }
        return result;
    }
}
