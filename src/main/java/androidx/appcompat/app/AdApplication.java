package androidx.appcompat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.ads.bridge.liftoff.LiftOffSdk;
import com.android.ads.bridge.mbridge.MBridgeSdk;
import com.android.ads.bridge.pangle.PangleSdk;
import com.android.ads.bridge.facebook.FanAdBridge;
import com.android.ads.bridge.unity.UnityAdBridge;
import com.android.ads.bridge.unity.UnitySdk;

import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.FacebookBridge;
import unnamed.UnityBridge;

/**
 * The application of the ad framework: it hands the app's icon to the ad settings, sets up the
 * Unity and Facebook bridges, and starts the ad network SDKs once the first screen may request
 * ads.
 */
public class AdApplication extends Application {
    private boolean adSettingsRead;

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.PANGLE_APP_ICON = getAppIcon();
        UnityBridge.AdBridge = new UnityAdBridge();
        FacebookBridge.AdBridge = new FanAdBridge();
    }

    /**
     * The app's icon, shown by the ad networks that ask for one.
     */
    public int getAppIcon() {
        return getApplicationInfo().icon;
    }

    /**
     * Starts the ad network SDKs; each of them starts only once per process, so the shipped and
     * stored ad settings, which hold their ids, are read first, once: a later screen's call would
     * otherwise undo the remote settings applied since.
     */
    public static void register(Activity activity) {
        if (activity == null) return;
        Context context = activity.getApplicationContext();
        if (context instanceof AdApplication && !((AdApplication) context).adSettingsRead) {
            ((AdApplication) context).adSettingsRead = true;
            AdConfig2.loadFromAppConfig(context);
            AdConfig2.loadFromPrefs(context);
        }
        PangleSdk.initPangleSdk(context);
        UnitySdk.initUnitySdk(context);
        LiftOffSdk.initLiftOffSdk(context);
        MBridgeSdk.initMBridgeSdk(context);
        MBridgeSdk.setConsentMBridge(context);
        MBridgeSdk.setDoNotTrackStatusMBridge(context);
    }
}
