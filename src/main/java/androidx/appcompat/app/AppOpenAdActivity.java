package androidx.appcompat.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.ads.AdEnum;

import androidx.appcompat.mad.widget.FrameAdLayout;

import unnamed.ActivityUtil;
import unnamed.AdAttributeUtils;
import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdUnitIds;
import unnamed.AppStateManager;
import unnamed.AppUtils;
import unnamed.TaskRunner;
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

    /**
     * Refreshes the remote values, and the ad settings read from them, off the main thread; then
     * runs taskOnPostExecute on it while the screen is alive.
     */
    protected void executeTaskUpdateConfig() {
        TaskRunner.getInstance().execute(() -> {
            AppStateManager.getInstance().fetchRemoteConfig();
            AdConfig2.refreshRemoteConfig();
            postSync(() -> {
                if (ActivityUtil.isActivityAlive(this)) {
                    taskOnPostExecute();
                }
            });
        });
    }

    /**
     * The remote value PROMO_APP names another app (its package) to offer on exit, until it is
     * installed.
     */
    protected boolean isPromoApp() {
        final String packageName = getAbTesting("PROMO_APP", "");
        return !TextUtils.isEmpty(packageName) && !packageName.equals(getPackageName())
                && getPackageManager().getLaunchIntentForPackage(packageName) == null;
    }

    /**
     * Exit dialog offering the promoted app: OK opens its store page, Exit leaves the screen.
     */
    protected void showDialogPromoApp() {
        final String packageName = getAbTesting("PROMO_APP", "");
        new WeakAlertDialog.Builder(this)
                .setMessage(AdUnitIds.ap_label_promo_app)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> AppUtils.rateApp(this, packageName))
                .setNegativeButton(AdUnitIds.ap_label_exit, (dialog, which) -> finish())
                .show();
    }

    /**
     * Asks before leaving, with the exit native ad (unless ads are off); bottom puts the dialog at
     * the bottom of the screen. Exit finishes the screen, Cancel stays.
     */
    protected void showExitAdDialog(boolean bottom) {
        final FrameAdLayout adLayout = new FrameAdLayout(this);
        final WeakAlertDialog dialog = new WeakAlertDialog.Builder(this)
                .setMessage(AdUnitIds.ap_label_exit_msg)
                .setView(adLayout)
                .setPositiveButton(AdUnitIds.ap_label_exit, (d, which) -> finish())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (bottom && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (!isRemoveShimmer()) {
            displayCustomNativeAdToView(adLayout, new AdAttributeUtils().setAdUnitId(AdConfig.admobNativeExitId));
        }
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
