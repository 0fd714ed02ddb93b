/*
 * Base for the app's screens. It puts a dimming overlay over the wallpaper whose alpha follows
 * RecyclerView scrolling. It loads a weather-based or default wallpaper through Glide and runs
 * work on a two-thread pool shared by every instance. Scroll events go from scrollListener to
 * onScrollChanged, which finds the dim view lazily through initDimView and then sets its alpha
 * through setDimAlpha. It also reads A/B-testing values for native ad refresh, ad skipping and
 * interstitial preloading, and applies a stored locale before the base context is attached. It
 * offers feedback, about, no-internet and premium dialogs, plus settings shortcuts that fall back
 * to the main settings screen.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AppOpenAdActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.app.langsupport.AppLanguageUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.widget.BgImageView;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdConfig;
import unnamed.AdDisplayListener;
import unnamed.AnimationUtils;
import unnamed.ActivityUtil;
import androidx.activity.OnBackPressedCallback;
import unnamed.CollectionUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.IdRes;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.LayoutRes;
import unnamed.RateUtil;
import unnamed.ShareUtil;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.ToastUtils;
import unnamed.WeatherUnitPrefs;

public class AppBaseActivity extends AppOpenAdActivity {

    /**
     * Static, so all activities in this hierarchy share these two worker threads; when both are
     * busy, further tasks wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Looked up lazily from IdRes.ivBg by both background loaders, so the layout does not need to
     * be set before this class's onCreate.
     */
    private BgImageView backgroundImage;

    private View dimView;

    /**
     * Stays at zero until the dim view reports a positive measured width, so initDimView keeps
     * retrying the lookup on later calls.
     */
    private float dimWidth;

    /**
     * 初始化背景壁紙遮罩
     */
    protected void initDimView() {
        // Before layout the measured width is 0, so the check repeats on every call until a real
        // width is seen; after that the method does nothing.
        if (dimWidth <= 0) {
            if (dimView == null) {
                dimView = findViewById(IdRes.dimView);
            }
            if (dimView != null) {
                dimWidth = dimView.getMeasuredWidth();
            }
        }
    }

    /**
     * Subclasses attach this to their lists. For range 3000 and extent 1000, the largest scroll
     * offset is 2000, and that value is passed as the range.
     */
    protected final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int range = recyclerView.computeVerticalScrollRange();
            int extend = recyclerView.computeVerticalScrollExtent();
            int offset = recyclerView.computeVerticalScrollOffset();
            onScrollChanged(offset, range - extend);
        }

    };

    /**
     * Each call adds another back callback, so calling it twice registers finish twice.
     */
    public void registerBackPressFinish() {
        addBackPressCallback(this::finishActivityOnBackPress);
    }

    long getNativeAdRefreshTime() {
        return getNativeAdRefreshTimeFor(0);
    }

    /**
     * Two-level lookup: the shared "native_ad_refresh" key defaults to delay, then a key prefixed
     * with getClassSimpleName() defaults to that shared value. A per-screen value therefore
     * overrides the shared one, which in turn overrides delay.
     */
    long getNativeAdRefreshTimeFor(long delay) {
        String key1 = "native_ad_refresh";
        long time = getAbTesting(key1, delay);
        String key2 = getClassSimpleName() + "_" + key1;
        return getAbTesting(key2, time);
    }

    int getNativeSkipAdCount() {
        return getAbTesting("native_skip_ad", 0);
    }


    /**
     * Picks the drawable from the weather code and from whether timeMs falls before evening in
     * timeZoneId, then cross-fades it in, center-cropped. Returns silently if the layout has no
     * ivBg view.
     */
    protected void loadBackgroundImage(int weather, long timeMs, String timeZoneId) {

        if (backgroundImage == null) {
            backgroundImage = findViewById(IdRes.ivBg);
        }
        if (backgroundImage == null) return;

        boolean evening = WeatherUnitPrefs.isBeforeEvening(timeMs, timeZoneId);
        int resId = AnimationUtils.getWeatherBackground(weather, evening);

        com.bumptech.glide.Glide.with(this).load(resId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new CenterCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(backgroundImage);
    }

    /**
     * Same Glide pipeline as loadBackgroundImage but with the fixed default drawable, for screens
     * that have no weather data.
     */
    protected void loadDefaultBackgroundImage() {
        if (backgroundImage == null) {
            backgroundImage = findViewById(IdRes.ivBg);
        }
        if (backgroundImage == null) return;

        int resId = AnimationUtils.getDefaultBackground();
        com.bumptech.glide.Glide.with(this).load(resId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new CenterCrop())
                .into(backgroundImage);
    }


    public void runOnBackgroundThread(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Wraps the incoming context in the saved locale before super receives it, so every resource
     * this activity resolves uses that language; if no saved language applies, the context is
     * passed through unchanged.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (AppLanguageUtil.isLanguage(newBase)) {
            Context base = AppLanguageUtil.applyNewLocale(newBase,
                    AppLanguageUtil.getLanguage(newBase));
            super.attachBaseContext(base);
        } else {
            super.attachBaseContext(newBase);
        }

    }

    @Override
    public int getNegativeTextColor() {
        // ARGB white with alpha 0x44 (68 of 255, about 27% opacity).
        return 0x44FFFFFF;
    }

    @Override
    public boolean isPreloadInterstitial() {
        return getAbTesting("INTER_PRELOAD", false);
    }

    @Override
    protected boolean enableFirebaseTracking() {
        return super.enableFirebaseTracking();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rateApp runs on every creation of any subclass, right after super.onCreate.
        super.onCreate(savedInstanceState);
        rateApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The caller's argument is ignored; false is always forwarded to super.
     */
    @Override
    public boolean isShowPageIntroNativeFull(boolean nextNativeFull) {
        return super.isShowPageIntroNativeFull(false);
    }

    /**
     * TextUtils.isEmpty also treats a null AdConfig.feedback as empty, so the resource title is
     * used then. The body joins the app name, a fixed version label, the device model, the OS
     * release and the current date.
     */
    protected void sendFeedback() {
        String title = TextUtils.isEmpty(AdConfig.feedback) ? getString(StringRes.feedback) : AdConfig.feedback;
        String content = getString(StringRes.app_name) + "(2.6.7): [" + Build.
                MODEL + ", " + Build.VERSION.RELEASE + "] " + (new Date().toString());
        ShareUtil.sendFeedback(this, title, content);
    }

    protected void showAboutDialog() {
        // Inflated with no parent; the dialog supplies the container through setView.
        View customView = getLayoutInflater().inflate(LayoutRes.dialog_layout_about_us, null);
        TextView version = customView.findViewById(IdRes.app_version);
        TextView content = customView.findViewById(IdRes.content);
        version.setText("v2.6.7");
        content.setText(getString(StringRes.label_about_me, AdConfig.feedback));

        WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setView(customView)
                .create();
        // The OK button is the dialog's own dismiss path; the listener captures the dialog created
        // just above.
        customView.findViewById(IdRes.btn_ok).setOnClickListener(v -> dismissAboutDialog(dialog, v));
        dialog.show();
    }

    public void rateApp() {
        RateUtil.check(this);
    }

    protected void showNoInternetDialog() {
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setTitle(StringRes.dialog_title_no_internet)
                .setMessage(StringRes.dialog_message_no_internet)
                .setNegativeButton(StringRes.dialog_button_exit, null)
                .setPositiveButton(StringRes.dialog_button_settings, (dialog, which) -> openWifiSettings()).show();
    }

    protected void shareText(String textToShare) {
        ShareUtil.shareText(this, textToShare, getString(StringRes.share));
    }

    /**
     * When allow is false the ad is never loaded; the listener instead receives a failure with the
     * reason "show=false".
     */
    @Override
    public void showInterstitialAd(AdDisplayListener listener, boolean allow, List showHowAd) {
        if (allow) {
            loadAndShowInterstitial(listener, showHowAd);
        } else {
            callbackIAdFailed(listener, "show=false");
        }
    }


    /**
     * allowShowAdBackPress(showPer) decides whether to show, and the ad sources are limited to the
     * single AdEnum.FAN entry.
     */
    @Override
    public void showAdBackPress(AdDisplayListener listener, int showPer) {
        showInterstitialAd(listener, allowShowAdBackPress(showPer), Collections.singletonList(AdEnum.FAN));
    }

    /**
     * 设置壁紙遮罩透明度
     *
     * @param alpha 透明度
     */
    protected void setDimAlpha(float alpha) {
        if (dimView != null) {
            dimView.setAlpha(alpha);
        }
    }

    /**
     * Alpha is the scroll offset divided by 1.2 times the range. For range 1000 and scrollY 600 it
     * is 600/1200 = 0.5; at full scroll it is 1000/1200 ≈ 0.83, so scrolling alone never makes the
     * overlay fully opaque.
     */
    protected void onScrollChanged(float scrollY, float range) {
        // A range of 0 or less means the content fits without scrolling; returning here also
        // avoids dividing by zero.
        if (range <= 0) return;
        initDimView();
        // 透明度随滚动距离增加
        float alpha = (scrollY / (range * 1.2F));
        // Values outside 0–1, such as those from a negative offset, are dropped and leave the
        // previous alpha in place.
        if (alpha >= 0.0F && alpha <= 1.0F) {
            setDimAlpha(alpha);
        }
    }

    public void upgradeToPremium() {
        try {
            // The event is logged before startActivity, so it is recorded even if the launch then
            // fails.
            logEventUpgradeToPremium();
            startActivity(new Intent(this, InAppBillingActivity.class));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * The chosen settings screen returns its result to onActivityResult under requestCode. If no
     * activity resolves the location-settings intent, the general settings screen is opened
     * instead.
     */
    public void openLocationSettings(int requestCode) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(locationIntent, 0);
            if (CollectionUtils.isEmpty(resolveInfos)) {
                locationIntent = new Intent(Settings.ACTION_SETTINGS);
            }
            this.startActivityForResult(locationIntent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openWifiSettings() {
        try {
            PackageManager packageManager = getPackageManager();
            Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(settingsIntent, 0);
            if (CollectionUtils.isEmpty(resolveInfos)) {
                settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            }
            this.startActivity(settingsIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * OnBackPressedDispatcher calls the most recently added enabled callback first, so a later
     * registration takes precedence over an earlier one.
     */
    public void addBackPressCallback(Runnable runnable) {
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {


            @Override
            public void handleOnBackPressed() {
                runnable.run();
            }
        });
    }

    /**
     * Returns without showing anything when the activity is finishing or destroyed. The dialog
     * cannot be cancelled, so the OK button is its only way to close.
     */
    public void showPremiumUpgradedDialog() {
        if (!ActivityUtil.isActivityAlive(this)) return;
        try {
            View dialogView = getLayoutInflater().inflate(LayoutRes.dialog_upgraded_premium_view, null);
            View btnOk = dialogView.findViewById(IdRes.btn_ok);
            WeakAlertDialog dialog = new WeakAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setView(dialogView)
                    .create();
            btnOk.setOnClickListener(v -> dismissPremiumDialog(dialog, v));
            dialog.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The toast with the app name appears only when super reports that the analytics data was
     * reset; the flag is passed back unchanged.
     */
    @Override
    protected boolean resetAnalyticsData() {
        boolean reset = super.resetAnalyticsData();
        if (reset) {
            ToastUtils.show(this, StringRes.app_name);
        }
        return reset;
    }

    private static void dismissAboutDialog(WeakAlertDialog dialog, View v) {
        WeakAlertDialog.dismiss(dialog);
    }

    private static void dismissPremiumDialog(WeakAlertDialog dialog, View v) {
        WeakAlertDialog.dismiss(dialog);
    }

}
