/*
 * Declares what a screen calls for its ads: loading and showing interstitials, with
 * AdDisplayListener callbacks and a list of AdEnum values to leave out; placing view ads into
 * ViewGroup containers from an AdRequest2 or a NetRequest; and forwarding the host's resume,
 * pause, destroy and state-saving events. The lifecycle methods take an isFragment flag and the
 * screen's containers keyed by String, and the state methods take the host's Bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.ads.AdEnum;

import java.util.List;
import java.util.Map;

/**
 * A screen's ads: its interstitials and the view ads put into its containers.
 */
public interface AdDisplayController {
    void loadInterstitial(Activity activity, boolean autoReload, AdLoadListener2 listener);

    void showInterstitial(Activity activity, AdDisplayListener listener, boolean force, List<AdEnum> excluded);

    void showAdBackPress(Activity activity, AdDisplayListener listener, int delayMillis, List<AdEnum> excluded);

    void showSplashInterstitial(Activity activity, AdDisplayListener listener, List<AdEnum> excluded);

    void exitInterstitial();

    boolean isAdLoaded();

    boolean isInHouseLoaded();

    boolean isShowing();

    boolean isInterAdAllowed();

    boolean isInterAdAllowedFor(int maxDayRatio, int maxTimeRatio);

    boolean isInterstitialAllowed(int timeInterval);

    void updateTimeForAdFullscreen();

    void reset();

    void displayBanner(Activity activity, ViewGroup container, AdRequest2 request);

    void displayRectangleBanner(Activity activity, ViewGroup container, AdRequest2 request);

    void displayNativeBanner(Activity activity, ViewGroup container, AdRequest2 request);

    void displayCustomNative(Activity activity, ViewGroup container, AdRequest2 request);

    void displayNetRequest(Activity activity, ViewGroup container, NetRequest request);

    /**
     * Both network getters take the fullscreen flag, so a caller walking the networks by index
     * must pass the same value to the count and to each lookup.
     */
    int getAdNetworkCount(boolean fullscreen);

    AdEnum getAdNetwork(int index, boolean fullscreen);

    void onResume(boolean isFragment, Map<String, ViewGroup> containers);

    void onPause(boolean isFragment, Map<String, ViewGroup> containers);

    void onDestroy(boolean isFragment, Map<String, ViewGroup> containers);

    void onSaveInstanceState(boolean isFragment, Bundle outState);

    void onRestoreInstanceState(boolean isFragment, Bundle savedInstanceState);
}
