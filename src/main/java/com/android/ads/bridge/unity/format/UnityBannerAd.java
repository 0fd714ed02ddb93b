/*
 * Loads a Unity Ads BannerView into a caller's container at one of three fixed sizes and reports
 * the outcome through AdCallbacks. The public add methods each pick a size and pass it to a
 * private addBanner. That method checks the placement ID, context and SDK state, starts a
 * SafeAdLoader timeout, then builds and loads the banner. A shared AtomicBoolean lets the timeout
 * claim the result, so a success that arrives later is dropped. populateBannerView places a banner
 * that was loaded with load-only attributes, and adDestroy releases the banner held as the
 * container's first child.
 */
package com.android.ads.bridge.unity.format;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.appcompat.ads.AdEnum;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import unnamed.AdAttributeUtils;
import unnamed.AdAttributes;
import unnamed.AdCallbacks;
import unnamed.AdConfig2;
import unnamed.AdLoadListener;
import unnamed.AdConfig;
import unnamed.AdUnitResolver;
import unnamed.BaseAdNetwork;
import unnamed.AdUnitIds;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;

public class UnityBannerAd extends BaseAdNetwork<ViewGroup> {

    /**
     * Null gives false, because instanceof is false for null.
     */
    public static boolean isUnityBannerAd(Object obj) {
        boolean result = false;
        try {
            result = obj instanceof BannerView;
        } catch (Throwable ignored) {

        }
        return result;
    }

    /**
     * Places a banner obtained earlier. Clearing the container first leaves the banner as child 0,
     * which adDestroy relies on. A null container throws inside the try, and the method returns
     * false.
     */
    public boolean populateBannerView(Object obj, ViewGroup adContainer) {
        boolean result = false;
        try {
            if (obj instanceof BannerView) {
                final BannerView bannerView = (BannerView) obj;
                adContainer.removeAllViews();
                adContainer.addView(bannerView, buildLayoutParams());
                adContainer.setVisibility(View.VISIBLE);
                result = true;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    @Override
    public void adDestroy(ViewGroup adContainer) {
        try {
            if (adContainer != null) {
                // Only the first child is checked, matching the single child that
                // populateBannerView and addBanner leave in the container.
                final View view = adContainer.getChildAt(0);
                if (view instanceof BannerView) {
                    ((BannerView) view).destroy();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * These overloads pass null attributes, which later reach AdAttributeUtils.isLoadOnly in the
     * load callback.
     */
    public void addBanner(Context context, ViewGroup adContainer, AdLoadListener adListener) {
        addBanner(context, adContainer, null, adListener);
    }

    public void addLargeBanner(Context context, ViewGroup adContainer, AdLoadListener adListener) {
        addLargeBanner(context, adContainer, null, adListener);
    }

    public void addRectangleBanner(Context context, ViewGroup adContainer, AdLoadListener adListener) {
        addRectangleBanner(context, adContainer, null, adListener);
    }

    @Override
    public void addBanner(final Context context, final ViewGroup adContainer, final AdAttributes attributes, final AdLoadListener adListener) {
        // 320x50 is the standard banner size; addLargeBanner uses 728x90 and addRectangleBanner
        // uses 300x250.
        addBanner(context, adContainer, new UnityBannerSize(320, 50), attributes, adListener);
    }

    @Override
    public void addLargeBanner(final Context context, final ViewGroup adContainer, final AdAttributes attributes, final AdLoadListener adListener) {
        addBanner(context, adContainer, new UnityBannerSize(728, 90), attributes, adListener);
    }

    @Override
    public void addRectangleBanner(final Context context, final ViewGroup adContainer, final AdAttributes attributes, final AdLoadListener adListener) {
        addBanner(context, adContainer, new UnityBannerSize(300, 250), attributes, adListener);
    }

    /**
     * Sizes the banner to its content and centers it with FrameLayout gravity. Subclasses can
     * override this to change placement, and both populateBannerView and the load callback use it.
     */
    protected ViewGroup.LayoutParams buildLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private void addBanner(final Context context, final ViewGroup adContainer, UnityBannerSize bannerSize, final AdAttributes attributes, final AdLoadListener adListener) {
        // banner
        final String placementId = AdUnitResolver.resolve(context, AdConfig.unityBannerId, AdUnitIds.AP_UNITY_BANNER_ID);
        // The resolved ID is set on the listener before any check, so even the failure callbacks
        // below carry it.
        AdCallbacks.setUnitId(adListener, placementId);

        // Checks AdContainer and UnitID
        if (adContainer == null || TextUtils.isEmpty(placementId)) {
            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): Context or AdContainer or UnitID must not be null", adListener);
            return;
        }

        if (!(context instanceof Activity)) {
            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): Context null or not activity", adListener);
            return;
        }

        // Checks UnitID
        if (!AdConfig2.isUsableValue(placementId)) {
            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): UnitID has not been configured or Invalid", adListener);
            return;
        }

        // Checks UnityAds initialize
        if (!UnityAds.isSupported()) {
            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): Device not supports Unity Ads, can't initialize or show Unity Ads", adListener);
            return;
        }

        if (!UnityAds.isInitialized()) {
            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): Please exec UnityAds.init() before load ad", adListener);
            return;
        }

        // Only the timeout sets this flag. compareAndSet makes the timeout's failure report happen
        // once, and onBannerLoaded reads the flag to drop a success that arrives after the
        // timeout.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
            public void onTimeout(String msg) {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner), code : " + UnityAds.UnityAdsLoadError.TIMEOUT + ", msg: " + msg, adListener);
            }
        });
        // The timer starts before the BannerView is built, so construction and loading both count
        // toward the timeout.
        safeAdLoader.start();

        try {
            final BannerView bannerView = new BannerView(context, placementId, bannerSize);
            bannerView.setListener(new BannerView.Listener() {
                @Override
                public void onBannerLoaded(BannerView newBannerView) {
                    // banner loaded
                    safeAdLoader.cancel();
                    // The timer is cancelled before this check, so the timeout cannot fire while
                    // the result is delivered. If the timeout already fired, finished is true and
                    // nothing more is reported.
                    if (finished.get()) {
                        return;
                    }
                    if (newBannerView == null) {
                        AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): BannerView is null", adListener);
                        return;
                    }

                    // In load-only mode the banner stays out of the container and goes straight to
                    // onLoaded, so the caller can place it later with populateBannerView.
                    if (AdAttributeUtils.isLoadOnly(attributes)) {
                        AdCallbacks.onLoaded(AdEnum.UNITY, adContainer, newBannerView, adListener);
                    } else {
                        try {
                            adContainer.removeAllViews();
                            adContainer.addView(bannerView, buildLayoutParams());
                            adContainer.setVisibility(View.VISIBLE);
                            AdCallbacks.onLoaded(AdEnum.UNITY, adContainer, newBannerView, adListener);
                        } catch (Throwable e) {
                            // A failure while attaching the banner to the container becomes a load
                            // failure, so the caller gets one outcome rather than an exception.
                            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): " + e.getMessage(), adListener);
                        }
                    }
                }

                @Override
                public void onBannerClick(BannerView view) {
                    AdCallbacks.onClicked(AdEnum.UNITY, adContainer, adListener);
                }

                @Override
                public void onBannerFailedToLoad(BannerView view, BannerErrorInfo bannerErrorInfo) {
                    // banner load failed, BannerErrorInfo instance contains error message
                    safeAdLoader.cancel();
                    AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner), code : " + bannerErrorInfo.errorCode + ", msg: " + bannerErrorInfo.errorMessage, adListener);
                }
            });

            bannerView.load();
        } catch (Throwable e) {
            // If building the banner, setting its listener or starting the load throws, the timer
            // stops and one failure is reported with the exception message.
            safeAdLoader.cancel();
            AdCallbacks.onFailed(AdEnum.UNITY, adContainer, "UNITY (Banner): " + e.getMessage(), adListener);
        }
    }
}
