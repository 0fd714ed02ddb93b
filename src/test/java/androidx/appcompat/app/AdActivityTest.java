/*
 * Drives an AdActivity subclass under Robolectric. A banner load reports loaded and puts the test
 * ad's text into the slot, a native slot shows the AdMob headline, and back logs the interstitial
 * before finishing. With AdRequest.testFailure set, the banner reports an error and back still
 * finishes. Each test runs the main looper through idle() so that posted ad callbacks land before
 * the asserts.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.ads.AdEnum;

import com.android.ads.bridge.liftoff.LiftOffSdk;
import com.android.ads.bridge.mbridge.MBridgeSdk;
import com.android.ads.bridge.pangle.PangleSdk;
import com.android.ads.bridge.unity.UnitySdk;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdAttributes;
import unnamed.AdLoadListener;
import unnamed.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** A screen of the test's own: a banner slot, and back shows an interstitial, then finishes. */
    public static class ScreenActivity extends AdActivity {
        /**
         * Records the interstitial show and the finish in call order, so the back test can check
         * that the interstitial came first.
         */
        final List<String> events = new ArrayList<>();
        FrameLayout bannerSlot;

        /**
         * The content is just a bare FrameLayout, and every test loads its banner or native ad
         * into it.
         */
        @Override
        protected void initContentView() {
            bannerSlot = new FrameLayout(this);
            setContentView(bannerSlot);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered with this activity as lifecycle owner, so a dispatcher back press reaches
            // it. Back goes through finishActivityOnBackPress instead of finish(), and the tests
            // expect the interstitial event before finish from that call.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finishActivityOnBackPress();
                }
            });
        }

        @Override
        protected String getAdMobInterAdUnitIds() {
            // Returned as the interstitial unit id whenever the base class asks for one.
            return "ca-app-pub-interstitial";
        }

        @Override
        protected void logEventInterstitialShowed(AdEnum adEnum) {
            // Logged before the super call, so the recorded event is in place whatever the base
            // method does afterwards.
            events.add("interstitial");
            super.logEventInterstitialShowed(adEnum);
        }

        @Override
        public void finish() {
            events.add("finish");
            super.finish();
        }
    }

    @After
    public void restore() {
        // The ad managers and SDK flags live for the process; later tests start them afresh.
        AdRequest.testFailure = false;
        InterstitialAdManager.getInstance(RuntimeEnvironment.getApplication()).destroy();
        PangleSdk.resetInitializeSDK();
        UnitySdk.resetInitializeSDK();
        LiftOffSdk.resetInitializeSDK();
        MBridgeSdk.resetInitializeSDK();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Concatenates the text of every TextView under the view, depth first in child order, with no
     * separator. Other leaf views add "", so the contains checks below search the whole slot at
     * once.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
            return text.toString();
        }
        return "";
    }

    /**
     * Builds and sets up a fresh ScreenActivity and asks it to load a banner into its slot. The
     * listener records "loaded" or "error" in results. The idle afterwards runs the posted
     * callbacks, so results is filled by the time this returns.
     */
    private static ScreenActivity showBanner(final List<String> results) {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        activity.displayBannerAdToView(activity.bannerSlot, new AdAttributes().setAdUnitId("ca-app-pub-banner"), new AdLoadListener() {
            @Override
            public void onNAdLoaded(AdEnum adEnum, ViewGroup view, Object ad) {
                results.add("loaded");
            }

            @Override
            public void onNAdError(AdEnum adEnum, ViewGroup view, String error) {
                results.add("error");
            }
        });
        idle();
        return activity;
    }

    @Test
    public void theBannerShowsAndBackShowsTheInterstitialBeforeFinishing() {
        List<String> results = new ArrayList<>();
        ScreenActivity activity = showBanner(results);
        // Exactly one callback is expected: a second "loaded" or an extra "error" would change the
        // list's string.
        assertEquals("[loaded]", results.toString());
        assertTrue(textOf(activity.bannerSlot).contains("Test ad"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Order matters: "interstitial" must be recorded before "finish".
        assertEquals("[interstitial, finish]", activity.events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNativeSlotShowsTheAdMobAdsHeadline() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        activity.displayAdaptiveNativeAdToView(activity.bannerSlot, new AdAttributes().setAdUnitId("ca-app-pub-native"));
        idle();
        // The slot's actual text is the assertion message, so a missing headline shows what was
        // rendered instead.
        assertTrue(textOf(activity.bannerSlot), textOf(activity.bannerSlot).contains("Test ad (AdMob)"));
    }

    @Test
    public void withNoFillTheBannerFailsAndBackStillFinishes() {
        // Set before showBanner so the banner request fails. restore() clears it after the test.
        AdRequest.testFailure = true;
        List<String> results = new ArrayList<>();
        ScreenActivity activity = showBanner(results);
        assertEquals("[error]", results.toString());
        assertFalse(textOf(activity.bannerSlot).contains("Test ad"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Only finishing is checked here, not the events list.
        assertTrue(activity.isFinishing());
    }
}
