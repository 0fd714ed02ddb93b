package androidx.appcompat.app;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.widget.FrameAdLayout;

import unnamed.AdCallbacks;
import unnamed.AdLoadListener;
import unnamed.NetRequest;
import unnamed.StringUtils;

/**
 * Shows network ads per ad space. Remote values keyed by ad space and network can override the ad
 * format used for each network.
 */
public class FlexAdActivity extends AdActivity {

    public static final String FIRST_OPEN_APP = "FIRST_OPEN_APP";
    public static final String FIRST_AD_SHOWED = "FIRST_AD_SHOWED";
    public static final String SHOW_POPUP_RATING = "SHOW_POPUP_RATING";
    public static final String AD_DIALOG_MAX_SHOW = "AD_DIALOG_MAX_SHOW";

    /**
     * The findViewById result is cast to ViewGroup, so this always calls the ViewGroup overload,
     * even when the view is a FrameAdLayout. A view that is not a ViewGroup throws
     * ClassCastException.
     */
    public void displayFlexAdToView(@IdRes int adViewId, String adSpaceId, @Nullable NetRequest.Builder netBuilder){
        ViewGroup rootAdView = (ViewGroup) findViewById(adViewId);
        displayFlexAdToView(rootAdView, adSpaceId, netBuilder);
    }

    /**
     * Premium users get only cleanup and no load. Otherwise the cached in-house ad fills the
     * template view, and the network request targets the monetize view.
     */
    public void displayFlexAdToView(FrameAdLayout rootAdView, String adSpaceId, NetRequest.Builder netBuilder){
        if(isPremiumEnable()){
            rootAdView.postCleanup();
            return;
        }
        // Removing the shimmer here does not stop loading. It only skips setting the placeholder
        // timeout.
        if(isRemoveShimmer()){
            rootAdView.postCleanup();
        }else{
            rootAdView.setDefaultShimmerTimeout();
        }
        loadInHouseAdFromCache(getAdNetWork(adSpaceId, netBuilder.getMadType()), rootAdView.getTemplateView(), null);

        displayFlexAdToView(rootAdView.getMonetizeView(), adSpaceId, netBuilder);
    }

    /**
     * A null netBuilder fails with no listener, because there is nothing to take one from. An
     * empty adSpaceId fails through the builder's own listener.
     */
    public void displayFlexAdToView(@Nullable ViewGroup rootAdView, String adSpaceId, @Nullable NetRequest.Builder netBuilder){
        if (netBuilder == null) {
            AdCallbacks.onFailed(AdEnum.NONE, rootAdView, "NetBuilder must not be null", null);
            return;
        }
        if(StringUtils.isEmpty(adSpaceId)){
            AdLoadListener adLoadListener = netBuilder.build().getLoadListener();
            AdCallbacks.onFailed(AdEnum.NONE, rootAdView, "AdSpaceId or NetBuilder must not be null", adLoadListener);
            return;
        }
        // Each network's format comes from the ad-space lookup, with the builder's current value
        // as the fallback.
        displayNetRequestToView(rootAdView, netBuilder
                .setAdmType(getAdNetWork(adSpaceId, netBuilder.getAdmType()))
                .setPangleType(getAdNetWork(adSpaceId, netBuilder.getPangleType()))
                .setUnityType(getAdNetWork(adSpaceId, netBuilder.getUnityType()))
                .setLiftoffType(getAdNetWork(adSpaceId, netBuilder.getLiftoffType()))
                .setMadType(getAdNetWork(adSpaceId, netBuilder.getMadType()))
                .build());
    }

    /**
     * Example: adSpaceId "home" with AdEnum.ADM gives "home_ADM".
     */
    public String genKey(@NonNull String adSpaceId, @NonNull AdEnum adEnum){
        return adSpaceId + "_" + adEnum.name();
    }

    /**
     * The value is trimmed and must match an AdmType constant name exactly, including case. Empty
     * or unknown values fall back to defaultNet, or to NATIVE_MEDIUM when that is null. The
     * overloads below follow the same pattern for each network.
     */
    public NetRequest.AdmType getAdNetWork(@NonNull String adSpaceId, @Nullable NetRequest.AdmType defaultNet){
        String key = genKey(adSpaceId, AdEnum.ADM);
        String config = getAbTesting(key, getConfig(key, null));
        if(!TextUtils.isEmpty(config)){
            try{
                return NetRequest.AdmType.valueOf(config.trim());
            }catch(Throwable ignored){
            }
        }
        return (defaultNet == null) ? NetRequest.AdmType.NATIVE_MEDIUM : defaultNet;
    }

    public NetRequest.PangleType getAdNetWork(@NonNull String adSpaceId, @Nullable NetRequest.PangleType defaultNet){
        String key = genKey(adSpaceId, AdEnum.PANGLE);
        String config = getAbTesting(key, getConfig(key, null));
        if(!TextUtils.isEmpty(config)){
            try{
                return NetRequest.PangleType.valueOf(config.trim());
            }catch(Throwable ignored){
            }
        }
        return (defaultNet == null) ? NetRequest.PangleType.NATIVE_MEDIUM : defaultNet;
    }

    public NetRequest.UnityType getAdNetWork(@NonNull String adSpaceId, @Nullable NetRequest.UnityType defaultNet){
        String key = genKey(adSpaceId, AdEnum.UNITY);
        String config = getAbTesting(key, getConfig(key, null));
        if(!TextUtils.isEmpty(config)){
            try{
                return NetRequest.UnityType.valueOf(config.trim());
            }catch(Throwable ignored){
            }
        }
        return (defaultNet == null) ? NetRequest.UnityType.BANNER : defaultNet;
    }

    public NetRequest.LiftoffType getAdNetWork(@NonNull String adSpaceId, @Nullable NetRequest.LiftoffType defaultNet){
        String key = genKey(adSpaceId, AdEnum.LIFTOFF);
        String config = getAbTesting(key, getConfig(key, null));
        if(!TextUtils.isEmpty(config)){
            try{
                return NetRequest.LiftoffType.valueOf(config.trim());
            }catch(Throwable ignored){
            }
        }
        return (defaultNet == null) ? NetRequest.LiftoffType.NATIVE_MEDIUM : defaultNet;
    }

    public NetRequest.MadType getAdNetWork(@NonNull String adSpaceId, @Nullable NetRequest.MadType defaultNet){
        String key = genKey(adSpaceId, AdEnum.MAD);
        String config = getAbTesting(key, getConfig(key, null));
        if(!TextUtils.isEmpty(config)){
            try{
                return NetRequest.MadType.valueOf(config.trim());
            }catch(Throwable ignored){
            }
        }
        return (defaultNet == null) ? NetRequest.MadType.BANNER : defaultNet;
    }
}
