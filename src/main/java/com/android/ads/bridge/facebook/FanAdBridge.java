/*
 * Answers a bridge's questions about Facebook Audience Network objects: whether a view is its
 * banner view, how to destroy an ad by its type, what social context the mediation extras hold,
 * and whether an adapter class name is its mediation adapter. Each method catches any Throwable,
 * including errors from missing SDK classes, and falls back to false, null or doing nothing.
 */
package com.android.ads.bridge.facebook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

import unnamed.UnityBridge;

public class FanAdBridge extends UnityBridge {

    @Override
    public boolean hasAdView(View adView) {
        try {
            return adView instanceof AdView;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void adDestroy(Object adObject) {
        if (adObject == null) return;
        try {
            if (adObject instanceof NativeAd) {
                NativeAd ad = (NativeAd) adObject;
                // The native ad's registered view is released before the ad itself is destroyed.
                ad.unregisterView();
                ad.destroy();
            } else if (adObject instanceof NativeBannerAd) {
                ((NativeBannerAd) adObject).destroy();
            } else if (adObject instanceof AdView) {
                ((AdView) adObject).destroy();
            }
        } catch (Throwable ignored) {
        }
    }


    @Nullable
    @Override
    public CharSequence getSocialContext(Bundle mediationExtras) {
        try {
            if (mediationExtras != null && mediationExtras.containsKey("social_context")) {
                // A value that is not a CharSequence throws on the cast, which is caught and gives
                // null.
                return (CharSequence) mediationExtras.get("social_context");
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean isFacebookAdapter(String adapterClassName) {
        if (adapterClassName == null) return false;
        try {
            // The match is on the adapter's fully qualified class name.
            return adapterClassName.equals(FacebookMediationAdapter.class.getName());
        } catch (Throwable ignored) {
        }
        return false;
    }

}
