package androidx.appcompat.app;

import android.content.pm.ApplicationInfo;

import androidx.appcompat.ads.AdEnum;

import java.util.List;

import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdSequenceConfig;
import unnamed.PrefsUtil;

/**
 * Adds the ad defaults that a splash sets up (ad log, the app's own ad settings, the network
 * order) and the flags of the first-run flow (language screen, intro) that every screen reads.
 */
public class CleverAdActivity extends NativeAdRecyclerActivity {

    private static final String INTRO_SCREEN = "INTRO_SCREEN";

    /**
     * The ad log is on by default in debuggable builds; the app's settings may still change it.
     */
    protected void applyDefaultAdDebugMode() {
        AdConfig.adLog = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Network order for fullscreen ads. Null keeps the framework's default order.
     */
    protected List<AdEnum> getDefaultPriorityInterstitial() {
        return null;
    }

    /**
     * Network order for native and banner ads. Null keeps the framework's default order.
     */
    protected List<AdEnum> getDefaultPriorityNative() {
        return null;
    }

    /**
     * Applies the debug default, then the ad settings that ship with the app, then the default
     * network order. Stored and remote values are laid over these later.
     */
    protected void initAdConfig() {
        applyDefaultAdDebugMode();
        AdConfig2.loadFromAppConfig(this);
        AdSequenceConfig.getInstance().setNetworks(this, getDefaultPriorityInterstitial());
    }

    /**
     * True once the intro (onboarding) has been completed on this device.
     */
    public boolean isIntroScreen() {
        return PrefsUtil.getBoolean(this, INTRO_SCREEN, false);
    }

    protected void setIntroScreen() {
        PrefsUtil.putString(this, INTRO_SCREEN, "true");
    }

    public boolean isRequestShowIntro(boolean defValue) {
        return getAbTesting("REQUEST_SHOW_INTRO", defValue);
    }

    public boolean isShowPageIntroNativeFull() {
        return isShowPageIntroNativeFull(false);
    }

    /**
     * Whether the intro shows a full-screen native ad page.
     */
    public boolean isShowPageIntroNativeFull(boolean defValue) {
        return getAbTesting("SHOW_PAGE_INTRO_NATIVE_FULL", defValue);
    }

    /**
     * Whether the first run goes through the language screen.
     */
    public boolean isLanguageABTesting(boolean defValue) {
        return getAbTesting("LANGUAGE_AB_TESTING", defValue);
    }

    /**
     * Whether the language screen is shown on every start rather than once.
     */
    public boolean isLanguageFrequency() {
        return getAbTesting("LANGUAGE_FREQUENCY", false);
    }

    public boolean isOldLangIntro(boolean defValue) {
        return getAbTesting("OLD_LANG_INTRO", defValue);
    }
}
