/*
 * Declares the interstitial engine's calls: loading from a unit id string with a result listener,
 * several ways to show, readiness and timing checks, network setup, and hooks named after the
 * activity lifecycle and its saved state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.ads.AdEnum;

import java.util.List;

/**
 * The interstitial engine: loads through the network waterfall and shows the first ad ready.
 */
public interface AdManager {
    void load(Context context, String unitIdsCsv, AdLoadListener2 listener);

    void show(Activity activity, AdDisplayListener listener, boolean showWithNetworkPriority, List<AdEnum> networkList);

    /**
     * Takes the same timeInterval as canShow and the same network list as the other show calls.
     */
    void showIfAllowed(Activity activity, AdDisplayListener listener, int timeInterval, List<AdEnum> networkList);

    void showAvailable(Activity activity, AdDisplayListener listener, List<AdEnum> networkList);

    boolean canShow(int timeInterval);

    boolean isAdLoaded();

    boolean isMadLoaded();

    boolean isShowing();

    void setAutoReload(boolean enable);

    void initNetworks(Context context, List<AdEnum> networkList);

    void initNetworks(Context context);

    void resetShowTime();

    void destroy();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
