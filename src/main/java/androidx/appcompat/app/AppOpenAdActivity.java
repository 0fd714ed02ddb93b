package androidx.appcompat.app;

import android.os.Bundle;

import androidx.appcompat.ads.AdEnum;

import unnamed.ActivityUtil;
import unnamed.AdDisplayListener;
import unnamed.AppOpenAdManager;

/**
 * Shows the app-open ad when the user comes back to the app from outside. The screens of the app
 * count together: moving between them is no comeback, and neither is the return from an
 * interstitial. A screen can skip the next comeback (the user leaves for something the app opened
 * itself) or force it (the user was sent to the system settings).
 */
public class AppOpenAdActivity extends CleverAdActivity {

    private static int startedCount;
    private static boolean inBackground;
    private static boolean skipComeback;
    private static boolean forceComeback;

    protected boolean isShowOpenAdIfResume() {
        return getAbTesting("SHOW_OPEN_AD_IF_RESUME", true);
    }

    /**
     * The next comeback shows no app-open ad.
     */
    public void skipAppOpenAdComeback() {
        skipComeback = true;
        forceComeback = false;
    }

    /**
     * The next comeback shows the app-open ad even if isShowOpenAdIfResume says no.
     */
    public void forceShowOpenAdAfterResume() {
        forceComeback = true;
        skipComeback = false;
    }

    /**
     * Runs after the app-open ad of a comeback has closed.
     */
    protected void taskOnPostExecute() {
    }

    public int getNegativeTextColor() {
        return 0x8A000000;
    }

    private void onComeback() {
        boolean skip = skipComeback;
        boolean force = forceComeback;
        skipComeback = false;
        forceComeback = false;
        if (skip || isPremiumEnable() || !(force || isShowOpenAdIfResume())) {
            return;
        }
        final AppOpenAdManager manager = AppOpenAdManager.getInstance();
        if (manager.isAvailable()) {
            manager.show(this, new AdDisplayListener() {
                @Override
                public void onIAdClosed(AdEnum adEnum) {
                    if (ActivityUtil.isActivityAlive(AppOpenAdActivity.this)) {
                        taskOnPostExecute();
                        manager.load(AppOpenAdActivity.this, null, null);
                    }
                }
            });
        } else {
            manager.load(this, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded ahead, so the first comeback has an ad to show.
        if (!isPremiumEnable()) {
            AppOpenAdManager.getInstance().load(this, null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (inBackground) {
            inBackground = false;
            onComeback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0 && !isChangingConfigurations() && !isFinishing() && !isInterstitialAdShowing()) {
            inBackground = true;
        }
    }
}
