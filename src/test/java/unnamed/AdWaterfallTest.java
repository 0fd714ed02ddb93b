/*
 * Robolectric tests of the ad layer's fallback order. They cover interstitial loads that step
 * through the configured networks until one loads, a banner that ends on the in-house ad when the
 * networks fail, and the premium block on requests. Static testFailure flags make networks fail,
 * results are recorded as strings, and the main looper is idled after each load so the callbacks
 * have run before the assertions. tearDown puts every static setting, flag and SDK init state back
 * so one test's setup does not carry into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.model.NativeMAdDetails;

import com.android.ads.bridge.liftoff.LiftOffSdk;
import com.android.ads.bridge.pangle.PangleSdk;
import com.android.ads.bridge.unity.UnitySdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.ads.AdRequest;
import com.talletra.accurate.weatherforecast.activity.SplashActivity;
import com.unity3d.ads.UnityAds;
import com.vungle.ads.VungleAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {
    private Context context;
    /**
     * Filled by loadListener and by the display listener as "loaded X", "failed X: error" or
     * "displayed X", so whole callback sequences compare as lists.
     */
    private final List<String> events = new ArrayList<>();

    private final AdLoadListener2 loadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(AdEnum adEnum) {
            events.add("loaded " + adEnum);
        }

        @Override
        public void onAdFailedToLoad(AdEnum adEnum, String error) {
            events.add("failed " + adEnum + ": " + error);
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The banner test later expects this store URL as the in-house ad's click URL.
        AdConfig.admobSmartbannerId = "admob-banner";
        AdConfig.storeUrl = "market://details?id=" + context.getPackageName();
    }

    /** Stores every network's ids in the ad settings, then starts the networks as the app does: from the splash. */
    private void startNetworksFromTheSplash() {
        for (String key : new String[]{"PANGLE_APP_ID", "PANGLE_INTERSTITIAL_ID", "UNITY_GAME_ID",
                "UNITY_INTERSTITIAL_ID", "VUNGLE_APP_ID", "VUNGLE_INTERSTITIAL_ID"}) {
            // Each value is the key in lower case, e.g. PANGLE_APP_ID is stored as pangle_app_id,
            // so every listed id is non-empty.
            PrefsUtil.putString(context, key, key.toLowerCase());
        }
        // another test's screen may have started the SDKs without unit ids
        PangleSdk.resetInitializeSDK();
        UnitySdk.resetInitializeSDK();
        LiftOffSdk.resetInitializeSDK();
        // Building the splash is what starts the networks here; idle() then runs whatever it left
        // on the main looper.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        InterstitialAdManager.getInstance(context).destroy();
        AdSequenceConfig.getInstance().setNetworks(context, null);
        PremiumState.setPremium(context, false);
        AdRequest.testFailure = PAGSdk.testFailure = UnityAds.testFailure = VungleAds.testFailure = false;
        AdConfig.pangleAppId = AdConfig.pangleInterstitialId = AdConfig.pangleBannerId = "";
        AdConfig.unityGameId = AdConfig.unityInterstitialId = AdConfig.unityBannerId = "";
        AdConfig.vungleAppId = AdConfig.vungleInterstitialId = AdConfig.vungleBannerId = "";
        AdConfig.admobSmartbannerId = AdConfig.storeUrl = "";
        PangleSdk.resetInitializeSDK();
        UnitySdk.resetInitializeSDK();
        LiftOffSdk.resetInitializeSDK();
    }

    @Test
    public void interstitialWaterfallMovesPastFailedNetworksAndStopsAtTheFirstThatLoads() {
        startNetworksFromTheSplash();
        // Order for every load below: AdMob first, then Pangle, then Unity.
        AdSequenceConfig.getInstance().setNetworks(context, Arrays.asList(AdEnum.ADM, AdEnum.PANGLE, AdEnum.UNITY));
        AdManager manager = InterstitialAdManager.getInstance(context);

        // Only AdMob fails, so the round ends at Pangle with a single loaded event and no failure
        // event for AdMob.
        AdRequest.testFailure = true;
        manager.load(context, "admob-inter", loadListener);
        idle();
        assertEquals(Arrays.asList("loaded PANGLE"), events);

        // destroy() is called and the events cleared between rounds; the failure switches stay
        // set, so this round has AdMob and Pangle failing.
        manager.destroy();
        events.clear();
        PAGSdk.testFailure = true;
        manager.load(context, "admob-inter", loadListener);
        idle();
        assertEquals(Arrays.asList("loaded UNITY"), events);
        manager.showAvailable(Robolectric.buildActivity(Activity.class).setup().get(), new AdDisplayListener() {
            @Override
            public void onIAdDisplayed(AdEnum adEnum) {
                events.add("displayed " + adEnum);
            }
        }, null);
        idle();
        assertTrue(events.contains("displayed UNITY"));

        // Every network failing ends the cycle with one failure.
        manager.destroy();
        events.clear();
        UnityAds.testFailure = true;
        manager.load(context, "admob-inter", loadListener);
        idle();
        // With all three networks failing, the listener hears once, naming Unity, the last network
        // in the order.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed UNITY"));
    }

    @Test
    public void bannerFallsBackToTheInHouseAdWhenEveryNetworkFails() {
        // All four failure switches are on, including Vungle, which the interstitial order never
        // used.
        AdRequest.testFailure = PAGSdk.testFailure = UnityAds.testFailure = VungleAds.testFailure = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<Object> loaded = new ArrayList<>();
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onNAdLoaded(AdEnum adEnum, ViewGroup monetizeView, Object adObject) {
                loaded.add(adEnum);
                loaded.add(adObject);
            }

            @Override
            public void onNAdError(AdEnum adEnum, ViewGroup monetizeView, String error) {
                loaded.add(error);
            }
        };

        new DefaultAdDisplay(activity).displayBanner(activity, container,
                new AdRequest2.Builder().setLoadListener(listener).build());
        idle();

        // Exactly two entries means onNAdLoaded ran once with the in-house MAD ad and its object,
        // and onNAdError never ran, since it would have added its error text.
        assertEquals(2, loaded.size());
        assertEquals(AdEnum.MAD, loaded.get(0));
        assertEquals(AdConfig.storeUrl, ((NativeMAdDetails) loaded.get(1)).getClickUrl());
        // The in-house ad's view is the container's only child.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void noAdIsRequestedWhilePremiumIsSet() {
        PremiumState.setPremium(context, true);
        InterstitialAdManager.getInstance(context).load(context, "admob-inter", loadListener);
        idle();
        // The single failure names no network (NONE), so no network of the sequence was tried.
        assertEquals(Arrays.asList("failed NONE: Interstitial: Invalid ad request"), events);
        assertTrue(AdUnitResolver.isAdRequestBlocked(context));
    }
}
