/*
 * Main weather screen: a drawer of navigation entries plus a swipeable pager with one weather
 * fragment per configured city. onCreate picks the starting city from the launch intent, then the
 * last saved city, then the config default, and either builds the pager or shows an empty state
 * and opens the location picker with request code 9002. The shared locationCity field follows the
 * selected page and is read by the interstitial listener classes when they open detail screens
 * after an ad closes. Settings edits, from the dialog or the settings screen (code 1005), post
 * refreshRunnable, which pushes updates to the view model, weather service and widgets. Back
 * presses go to showStartupDialog.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.smartratingdialog.RatingDialog;
import com.bumptech.glide.Glide;
import com.talletra.accurate.weatherforecast.appwidget.BaseAppWidget;
import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.services.WeatherService;
import com.talletra.accurate.weatherforecast.view_model.ActionViewModel;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.NotificationParamsCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfig;
import unnamed.ActivityUtil;
import unnamed.ActivityUtils;
import unnamed.AppStateManager;
import unnamed.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.IdRes;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.InAppDialogBinding;
import unnamed.MainBinding;
import unnamed.NavHeaderBinding;
import unnamed.PendingIntentFactory;
import unnamed.PreferenceUtils;
import unnamed.PrefsUtil;
import unnamed.PromoDialogBinding;
import unnamed.RatingPolicy;
import unnamed.RemoteConfig;
import unnamed.ServiceEvent;
import unnamed.SettingsDialogBinding;
import unnamed.StringRes;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StyleRes;
import unnamed.TimeFormat;
import unnamed.WeatherMainFragment;
import unnamed.WeatherUnitPrefs;

public class MainActivity extends PermissionActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        WeatherMainFragment.OnMainFragmentListener {

    /**
     * Inflated in onCreate; every view access below goes through it.
     */
    private MainBinding binding;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Non-null only while the settings dialog is showing: showSettingsDialog sets it and the
     * dialog's dismiss listener clears it, so setNotificationUserProperty treats null as dialog
     * closed.
     */
    private SettingsDialogBinding settingsBinding;
    /**
     * Created and registered only when onCreate starts without a usable city, so unregistering
     * must tolerate null.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Currently shown city, package-visible because the ad listener classes read it when opening
     * screens; written by onCreate, onActivityResult and the page-selection callback.
     */
    LocationCity locationCity;
    /**
     * Index of locationCity in the config city list, recomputed by setupViewPager; the adapter
     * uses it to flag the selected fragment and pagerDataObserver jumps back to it.
     */
    private int currentPage;

    /**
     * True when launched with a city extra or a known pending-intent action; isShowOpenAdIfResume
     * then suppresses the open ad on resume.
     */
    private boolean skipOpenAd;
    private boolean pendingFlag = false;
    /**
     * Notification permission progress: 0 not yet due, 2 request during this fragment load, 3
     * already requested, so onFragmentLoaded asks at most once per instance.
     */
    private int resumeStep;
    private LocationPagerAdapter pagerAdapter;
    private ActionViewModel actionViewModel;

    /**
     * Cleared by the first onFragmentLoaded, so the service start, widget refresh and first-run
     * settings dialog happen once.
     */
    private final AtomicBoolean firstResume = new AtomicBoolean(true);
    /**
     * Call counter behind canProceed; never reset.
     */
    private final AtomicInteger ratingCount = new AtomicInteger();

    /**
     * Closes an open start drawer unless it is locked open; otherwise opens it unless it is locked
     * closed, so lock modes are respected.
     */
    private void toggleDrawer() {
        final int lockMode = binding.drawerLayout.getDrawerLockMode(GravityCompat.START);
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED){
            binding.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, which can happen since
     * registration failures are swallowed; that exception is ignored.
     */
    private void unregisterConnectivityReceiver() {
        if (this.connectivityReceiver != null) {
            try {
                unregisterReceiver(this.connectivityReceiver);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Chooses the empty-state panel. Online with no cities shows add-location and hides
     * no-connection; offline with no cities shows no-connection; a non-empty city list hides both.
     */
    private void updateEmptyState(boolean hasConnection) {
        ArrayList<LocationCity> listCity = RemoteConfig.INSTANCE.getCities();
        setVisibility(binding.layoutNoConnection.container, hasConnection ? View.GONE
                : (CollectionUtils.isEmpty(listCity) ? View.VISIBLE : View.GONE));
        setVisibility(binding.layoutAddLocation.container, hasConnection
                ? (CollectionUtils.isEmpty(listCity) ? View.VISIBLE : View.GONE) : View.GONE);
    }

    /**
     * currentPage is refreshed first so either branch lands on locationCity's page. The first call
     * builds the adapter, hooks pagerDataObserver and the page indicator to its data changes and
     * selects the page; later calls act only when refreshData is true. Failures go to Crashlytics
     * instead of propagating.
     */
    private void setupViewPager(boolean refreshData) {
        try {
            currentPage = RemoteConfig.INSTANCE.findIndex(locationCity);

            if (this.pagerAdapter == null) {
                this.pagerAdapter = new LocationPagerAdapter(getSupportFragmentManager());
                this.pagerAdapter.registerDataSetObserver(pagerDataObserver);
                this.pagerAdapter.registerDataSetObserver(binding.pageIndicator.getDataSetObserver());
                binding.viewPager.setAdapter(this.pagerAdapter);

                // Keeps one neighbour on each side alive; the state adapter destroys and rebuilds
                // pages further away.
                binding.viewPager.setOffscreenPageLimit(1);
                binding.viewPager.addOnPageChangeListener(viewPagerListener);

                binding.viewPager.setCurrentItem(currentPage, false);
                binding.pageIndicator.setViewPager(binding.viewPager);
            } else if (refreshData) {
                this.pagerAdapter.reloadLocations();
                // reloadLocations notifies no observer, so the adapter is set again to rebuild
                // pages from the new list and both observers are then called by hand.
                binding.viewPager.setAdapter(this.pagerAdapter);

                pagerDataObserver.onChanged();
                binding.pageIndicator.getDataSetObserver().onChanged();
                binding.pageIndicator.animatePageSelected(currentPage);
            }
        } catch (Throwable e) {
            recordSilentException("silent exception: act: initOrGotoItemForViewpager2, msg: " + e.getMessage());
        }
    }

    /**
     * Remote flag, true when absent, passed to showExitAdDialog and used by showRatingDialog to
     * pick a bottom sheet over a dialog.
     */
    private boolean shouldShowBottomAd() {
        return AppStateManager.getInstance().getBoolean("SHOW_AD_BOTTOM", true);
    }

    /**
     * Back-press handler. An open, unlocked drawer is closed and that consumes the press;
     * otherwise one of the promo dialog, the rating dialog or the exit ad dialog is shown, the
     * rating dialog only when isRemoveShimmer is false and RatingPolicy allows it.
     */
    private void showStartupDialog() {
        if (binding != null) {
            int lockMode = binding.drawerLayout.getDrawerLockMode(GravityCompat.START);
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
        }

        if (isPromoApp()) {
            showDialogPromoApp();
        } else if (isRemoveShimmer()) {
            showExitAd();
        } else {
            if (shouldShowRating()) {
                this.showRatingDialog();
            } else {
                showExitAd();
            }
        }
    }

    /**
     * Reopens the in-app message dialog from the bundle captured in onInAppFcmRemoteMessage.
     */
    private void onInAppFcmClick(Bundle data, View v) {
        showInAppFcmDialog(data);
    }

    /**
     * Dismisses first so the listener runs with the dialog gone; a null listener just closes it.
     */
    private static void dismissThenClick(WeakAlertDialog dialog, View.OnClickListener listener, View v) {
        WeakAlertDialog.dismiss(dialog);
        if (listener != null) {
            listener.onClick(v);
        }
    }

    private void onFcmDialogDismiss(WeakAlertDialog dialog, View v) {
        WeakAlertDialog.dismiss(dialog);
        logEvent("inapp_fcm_dialog_dismiss");
    }

    /**
     * Marks the settings dialog as closed for setNotificationUserProperty.
     */
    private void onSettingsDialogDismissed(DialogInterface d) {
        this.settingsBinding = null;
    }

    /**
     * Each switch writes its preference at once, so onSettingsDialogConfirm compares stored values
     * rather than switch states. Checked means Celsius, 24-hour time and miles per hour. The
     * notification toggle is stored, and the service started or stopped, only while notification
     * permission is held.
     */
    private void onSettingSwitchChanged(CompoundButton v, boolean isChecked) {
        int viewId = v.getId();
        if (viewId == IdRes.temp_switch) {
            WeatherUnitPrefs.setTemperatureUnit(this,
                    isChecked ? TimeFormat.CELSIUS.getValue() : TimeFormat.FAHRENHEIT.getValue());
        } else if (viewId == IdRes.time_format_switch) {
            WeatherUnitPrefs.setTimeFormat(this, isChecked ? TimeFormat.TIME_24.getValue() : TimeFormat.TIME_12.getValue());
        } else if (viewId == IdRes.wind_speed_switch) {
            WeatherUnitPrefs.setWindSpeedUnit(this, isChecked ? TimeFormat.MILES_PER_HOUR.getValue() :
                    TimeFormat.KILOMETER_PER_HOUR.getValue());
        } else if (viewId == IdRes.toggle_notification) {
            if (hasNotificationPermission()) {
                PreferenceUtils.setNotificationEnabled(this, isChecked);
                WeatherService.refreshServiceState(this, isChecked);
            }
        }
    }

    /**
     * Receives clicks from both promo dialog buttons; only the off button unchecks the toggle, and
     * that uncheck reaches onSettingSwitchChanged, which stores it and stops the service. Cancel
     * only closes the dialog.
     */
    private void onServiceOffClicked(View v) {
        if (v.getId() == IdRes.btn_off) {
            try {
                settingsBinding.toggleNotification.setChecked(false);
                Bundle bundle = new Bundle();
                bundle.putString("status", "OFF");
                logEvent("app_weather_services", bundle);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Click handler for the notification toggle. Without permission it only requests it. Turning
     * on checks the toggle directly; turning off first shows the promo dialog, whose off button
     * does the uncheck. The checked-change listener then persists the value.
     */
    private void onServiceSwitchClicked(View v) {
        try {
            if (!hasNotificationPermission()) {
                requestNotificationPermission();
                return;
            }
            if (settingsBinding.toggleNotification.isChecked()) {
                showPromoDialog(this::onServiceOffClicked);
            } else {
                settingsBinding.toggleNotification.setChecked(true);
                Bundle bundle = new Bundle();
                bundle.putString("status", "ON");
                logEvent("app_weather_services", bundle);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * The init values are the snapshot from when the dialog opened. Since switches save
     * immediately, comparing with stored values shows real changes only: turning Celsius off and
     * back on leaves both equal and posts nothing. Any difference posts refreshRunnable after 100
     * ms.
     */
    private void onSettingsDialogConfirm(WeakAlertDialog dialog, int initTempUnit,
                                         int initTimeFormat, int initSpeedUnit,
                                         boolean initSwitchNotification, View v) {
        WeakAlertDialog.dismiss(dialog);

        try {
            int newTempUnit = WeatherUnitPrefs.getTemperatureUnit(this);
            int newTimeFormat = WeatherUnitPrefs.getTimeFormat(this);
            int newSpeedUnit = WeatherUnitPrefs.getWindSpeedUnit(this);
            boolean newSwitchNotification = PreferenceUtils.isNotificationEnabled(this) && hasNotificationPermission();
            if (initTempUnit != newTempUnit ||
                    initTimeFormat != newTimeFormat ||
                    initSpeedUnit != newSpeedUnit ||
                    initSwitchNotification != newSwitchNotification) {
                // data need to reload after user change config....
                postDelayed(refreshRunnable, 100L);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Closing the rating dialog still leads to the exit ad dialog, so the back press ends the same
     * way with or without rating.
     */
    private void onRatingDismissed(RatingDialog ratingDialog) {
        showExitAd();
    }

    /**
     * Any failure while logging is swallowed too, so the silent-exception paths never throw from
     * here.
     */
    private void recordSilentException(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reuses one receiver instance; if registering for the connectivity broadcast fails, the empty
     * state is simply not refreshed on network changes.
     */
    private void registerConnectivityReceiver() {
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new ConnectivityReceiver();
        }
        try {
            registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Non-cancellable dialog; both buttons close it, then forward the click to listener, which
     * tells them apart by view id.
     */
    private void showPromoDialog(View.OnClickListener listener) {
        PromoDialogBinding promoBinding = PromoDialogBinding.inflate(getLayoutInflater());
        final WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setView(promoBinding.getRoot())
                .create();
        View.OnClickListener clickListener = v -> dismissThenClick(dialog, listener, v);
        promoBinding.btnCancel.setOnClickListener(clickListener);
        promoBinding.btnOff.setOnClickListener(clickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Posted 100 ms after a settings change. Does nothing before the view model exists or once the
     * activity is no longer alive; otherwise it sends a refresh action to ActionViewModel
     * observers and asks the weather service and widgets to update. A failing send does not stop
     * the updates.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (actionViewModel != null) {
                if (ActivityUtil.isActivityAlive(MainActivity.this)) {
                    try {
                        actionViewModel.sendAction(Boolean.TRUE);
                    } catch (Throwable ignore) {
                    }
                    WeatherService.sendUpdateBroadcast(MainActivity.this);
                    BaseAppWidget.requestDefaultUpdate(MainActivity.this);
                }
            }
        }
    };

    /**
     * Returns the pager to currentPage after adapter data changes and after setupViewPager calls
     * it by hand. ViewPager reports no selection when the requested item is already current, as
     * page 0 usually is after the adapter is set, so for 0 the selection logic runs directly to
     * still save the city and refresh service or widgets.
     */
    private final DataSetObserver pagerDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            try {
                binding.viewPager.setCurrentItem(currentPage, false);
                if (currentPage == 0) {
                    viewPagerListener.onPageSelected(0);
                }
            } catch (Throwable e) {
                recordSilentException("silent exception: act: setCurrentItem, msg: " + e.getMessage());
            }
        }
    };

    /**
     * Only page selection matters; it is forwarded to viewPager2Callback, which holds the logic.
     */
    private final ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            viewPager2Callback.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Used only as the holder of the selection logic for the classic ViewPager above and for
     * pagerDataObserver.
     */
    private final ViewPager2.OnPageChangeCallback viewPager2Callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            locationCity = RemoteConfig.INSTANCE.getCityAt(position);
            // A null city at this position skips every step below.
            if (locationCity != null) {
                // The saved key and name are what onCreate looks up on the next launch.
                PreferenceUtils.saveLastLocation(MainActivity.this,
                        locationCity.getLocationKey(), locationCity.getCityName());
                // With notifications on, a stopped service is restarted when permission is held
                // and handed the current city via onServiceCreated; with notifications off,
                // widgets are refreshed if any exist.
                if (PreferenceUtils.isNotificationEnabled(MainActivity.this)) {
                    if (!WeatherService.isServiceRunning(MainActivity.this)) {
                        if (hasNotificationPermission()) {
                            WeatherService.refreshServiceState(MainActivity.this, true);
                            onServiceCreated(ServiceEvent.create(true));
                        }
                    }
                } else {
                    if (BaseAppWidget.getWidgetCount(MainActivity.this) > 0) {
                        BaseAppWidget.requestDefaultUpdate(MainActivity.this);
                    }
                }
            }
        }
    };

    /**
     * Acts only on a grant, only on Android 13 or newer with a target of 13 or newer, and only
     * while the settings dialog is open: it resyncs the toggle with the stored setting and pushes
     * updates to the service and widgets.
     */
    @Override
    protected void setNotificationUserProperty(boolean allow) {
        if (this.settingsBinding != null && allow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    this.getTargetSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    this.settingsBinding.toggleNotification.setChecked(PreferenceUtils.isNotificationEnabled(MainActivity.this));
                } catch (Throwable ignore) {
                }
                WeatherService.sendUpdateBroadcast(MainActivity.this);
                BaseAppWidget.requestDefaultUpdate(MainActivity.this);
            }
        }
    }

    /**
     * Allows the first five calls: getAndIncrement yields 0 to 4 for calls one to five, which
     * pass, then 5 and up, which fail.
     */
    @Override
    public synchronized boolean canProceed() {
        return ratingCount.getAndIncrement() < 5;
    }

    protected boolean shouldShowRating() {
        // The rating flag counts as true when never stored.
        return RatingPolicy.shouldShow(this, PrefsUtil.getBoolean(this, "SHOW_POPUP_RATING", true));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false leaves menu items unselected; drawer actions come from the header view
        // click listeners set in onCreate.
        return false;
    }

    @Override
    protected boolean isShowOpenAdIfResume() {
        return !skipOpenAd && super.isShowOpenAdIfResume();
    }

    /**
     * Called when a weather fragment has loaded. On the first call it starts the service if it
     * should run, refreshes widgets and, on the first app run, shows the settings dialog and sets
     * resumeStep to 2, so the block below moves it to 3 and requests permission in the same call.
     * If the dialog was already seen, the first call leaves 0 and the second call requests.
     */
    @Override
    public void onFragmentLoaded() {
        if (this.firstResume.getAndSet(false)) {
            if (PreferenceUtils.isNotificationEnabled(this) && !WeatherService.isServiceRunning(this)) {
                if (hasNotificationPermission()) {
                    WeatherService.refreshServiceState(this, true);
                    onServiceCreated(ServiceEvent.create(true));
                }
            }
            BaseAppWidget.requestDefaultUpdate(this);

            if (!PreferenceUtils.isSettingsDialogShown(this)) {
                PreferenceUtils.setSettingsDialogShown(this);

                showSettingsDialog();
                resumeStep = 2;
            }
        } else {
            if (resumeStep == 0) {
                resumeStep = 2;
            }
        }

        if (resumeStep == 2) {
            resumeStep = 3;
            requestNotificationPermission();
        }
    }

    /**
     * Handles the two request codes used here: 1005 from the settings screen and 9002 from the
     * location picker. Results arriving when the activity is no longer alive are ignored.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!ActivityUtil.isActivityAlive(this)) {
            return;
        }

        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                this.postDelayed(this.refreshRunnable, 100L);
            }
        } else if (requestCode == 9002) {
            // mIsNew means no city was chosen yet, as when onCreate opened the picker itself.
            // DATA_CHANGED defaults to true when the extra is missing, but mChanged stays false
            // when no result intent came back.
            boolean mIsNew = locationCity == null;
            boolean mChanged = false;

            if (data != null) {
                mChanged = data.getBooleanExtra("DATA_CHANGED", true);
            }

            // Cancelled: falls back to the default city if none was chosen and shows add-location
            // only when location use is enabled. setupViewPager builds the pager if it does not
            // exist yet, otherwise reloads it only when the picker reported changes.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (mIsNew) {
                    locationCity = RemoteConfig.INSTANCE.getDefaultCity();
                }

                boolean useLocation = RemoteConfig.INSTANCE.hasUseLocation();
                setVisibility(binding.layoutAddLocation.container, useLocation ? View.VISIBLE : View.GONE);
                setVisibility(binding.layoutNoConnection.container, View.GONE);
                setupViewPager(mChanged);
            } else { // OK
                LocationCity res = null;
                if (null != data) {
                    res = data.getParcelableExtra("LOCATION_CITY");
                }

                // A returned city wins; the default city is only used when nothing had been chosen
                // before. A city without a location key leaves the current state untouched.
                if(res == null && mIsNew) {
                    res = RemoteConfig.INSTANCE.getDefaultCity();
                }

                if (res != null && res.hasLocationKey()) {
                    setVisibility(binding.layoutNoConnection.container, View.GONE);
                    setVisibility(binding.layoutAddLocation.container, View.GONE);
                    locationCity = res;
                    setupViewPager(true);
                    logEvent("app_choose_location_completed");
                }
            }
        }
    }

    /**
     * Single click handler for the empty-state buttons and drawer header entries. Most navigation
     * goes through an interstitial listener whose onIAdClosed opens the screen, so locationCity is
     * read when the ad closes, not at the click.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.iv_menu) {
            toggleDrawer();
        } else if (viewId == IdRes.btn_retry) {
            // Online refreshes the empty-state panels; offline shows the no-internet dialog
            // instead.
            boolean hasConnection = ActivityUtils.isOnline(this);
            if (hasConnection) {
                updateEmptyState(true);
            } else {
                showNoInternetDialog2();
            }
        } else if (viewId == IdRes.top_view ||
                viewId == IdRes.iv_add_location ||
                viewId == IdRes.btn_add_location) {
            Intent intent = new Intent(this, LocationKeyActivity.class);
            startActivityForResult(intent, 9002);
            logEvent("app_view_location_list");
        } else if (viewId == IdRes.menu_location) {
            startActivityForResult(new Intent(this, LocationKeyActivity.class),
                    9002);
            logEvent("app_view_location_list");
        } else if (viewId == IdRes.menu_now) {
            showRandomInterstitialAd(new NowWeatherAdListener(this));
        } else if (viewId == IdRes.menu_hourly) {
            openForecast(false);
        } else if (viewId == IdRes.menu_daily) {
            openForecast(true);
        } else if (viewId == IdRes.menu_minute_cast) {
            showRandomInterstitialAd(new MinuteCastAdListener(this));
        } else if (viewId == IdRes.menu_indices) {
            startActivity(new Intent(this, IndicesActivity.class)
                    .putExtra("LOCATION_CITY", locationCity));
            logEvent("app_menu_view_indices");
        } else if (viewId == IdRes.menu_widget || viewId == IdRes.iv_widget) {
            showRandomInterstitialAd(new WidgetAdListener(this));
        } else if (viewId == IdRes.menu_rate) {
            AppUtils.rateApp(this, "com.talletra.liveweather.localweather.weatherforecast.weather");
        } else if (viewId == IdRes.menu_share) {
            shareText(AppUtils.getShareText("com.talletra.liveweather.localweather.weatherforecast.weather"));
        } else if (viewId == IdRes.menu_apps) {
            AppUtils.openUrl(this, AdConfig.storeUrl);
        } else if (viewId == IdRes.privacy) {
            AppUtils.openUrl(this, AdConfig.privacyUrl);
        } else if (viewId == IdRes.menu_settings) {
            // Uses showInterstitialAd rather than the random variant; the listener opens settings
            // for result code 1005.
            showInterstitialAd(new SettingsAdListener(this));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        binding.layoutAddLocation.btnAddLocation.setOnClickListener(this);
        binding.layoutNoConnection.btnRetry.setOnClickListener(this);

        // The header view may be absent, in which case the header entries get no listeners.
        final View headerLayout = binding.navView.getHeaderView(0);
        if (headerLayout != null) {
            NavHeaderBinding navHeaderBinding = NavHeaderBinding.bind(headerLayout);
            navHeaderBinding.menuLocation.setOnClickListener(this);
            navHeaderBinding.menuNow.setOnClickListener(this);
            navHeaderBinding.menuHourly.setOnClickListener(this);
            navHeaderBinding.menuDaily.setOnClickListener(this);
            navHeaderBinding.menuMinuteCast.setOnClickListener(this);
            navHeaderBinding.menuIndices.setOnClickListener(this);
            navHeaderBinding.menuWidget.setOnClickListener(this);
            navHeaderBinding.menuRate.setOnClickListener(this);
            navHeaderBinding.menuShare.setOnClickListener(this);
            navHeaderBinding.privacy.setOnClickListener(this);
            navHeaderBinding.menuApps.setOnClickListener(this);
            navHeaderBinding.menuSettings.setOnClickListener(this);
        }

        binding.navView.setNavigationItemSelectedListener(this);

        // init menu
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout,
                null, StringRes.drawer_open,
                StringRes.drawer_close);
        drawerToggle.syncState();
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // refreshRunnable sends its refresh action through this view model.
        actionViewModel = new ViewModelProvider(this).get(ActionViewModel.class);

        WeatherLoader.native_setup(this);
        EventBusHelper.register(this);

        Intent action = getIntent();
        if (action != null) {
            // A city in the launch intent, or a known pending-intent action, sets skipOpenAd.
            locationCity = action.getParcelableExtra("LOCATION_CITY");
            skipOpenAd = locationCity != null;
            if (!skipOpenAd) {
                skipOpenAd = PendingIntentFactory.isKnownAction(action.getAction());
            }
        }
        // A launch city with a key is kept; otherwise the last city saved by page selection is
        // looked up, falling back to the config default, and a copy of it becomes locationCity.
        // When the launch city is kept and location use is on, a copy of it updates the config's
        // location city instead.
        boolean hasSavedLocation = locationCity != null && locationCity.hasLocationKey();
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        boolean useLocation = remoteConfig.hasUseLocation();
        LocationCity cachedCity = null;
        if (!hasSavedLocation) {
            // find cached
            cachedCity = remoteConfig.findCityByPreference(PreferenceUtils.getLastLocationKey(this),
                    PreferenceUtils.getLastLocationName(this));
            if (cachedCity == null || !cachedCity.hasLocationKey()) {
                cachedCity = remoteConfig.getDefaultCity();
            }
        }
        if (cachedCity != null && cachedCity.hasLocationKey()) {
            locationCity = cachedCity.copy();
        } else {
            if (hasSavedLocation && useLocation) {
                remoteConfig.updateLocationCity(locationCity.copy());
            }
        }

        // Back presses go to showStartupDialog.
        this.addBackPressCallback(this::showStartupDialog);
        boolean hasConnection = ActivityUtils.isOnline(this);
        // With a usable city the pager is built now; otherwise the empty state reflects
        // connectivity, the receiver keeps it current, and the picker opens with 9002 so its
        // result lands in onActivityResult.
        if (locationCity != null && locationCity.hasLocationKey()) {
            setVisibility(binding.layoutNoConnection.container, View.GONE);
            setVisibility(binding.layoutAddLocation.container, View.GONE);
            setupViewPager(false);
        } else {
            setVisibility(binding.layoutNoConnection.container, hasConnection ? View.GONE : View.VISIBLE);
            setVisibility(binding.layoutAddLocation.container, hasConnection ? View.VISIBLE : View.GONE);

            // register connectivity
            registerConnectivityReceiver();
            // auto start LocationKeyActivity to choose location
            Intent intent = new Intent(this, LocationKeyActivity.class);
            startActivityForResult(intent, 9002);
        }

        // Config update and app-update check run on every creation, whichever branch was taken.
        executeTaskUpdateConfig();
        this.checkAppUpdate();
    }

    @Override
    protected void onDestroy() {
        // Leaves the event bus before base teardown; the receiver is unregistered only if it was
        // created.
        EventBusHelper.unregister(this);
        unregisterConnectivityReceiver();
        super.onDestroy();
    }

    /**
     * Shows the in-app message entry only when the launch intent carries an fm_data bundle; then
     * the dialog opens right away and tapping the view reopens it. Errors are swallowed.
     */
    @Override
    public void onInAppFcmRemoteMessage(@NonNull View view) {
        try {
            Intent intent = getIntent();
            Bundle data = intent != null ? intent.getBundleExtra("fm_data") : null;
            setVisibility(view, data == null ? View.GONE : View.VISIBLE);
            view.setOnClickListener(v -> onInAppFcmClick(data, v));
            if (data != null) {
                showInAppFcmDialog(data);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (drawerToggle != null) {
            if (drawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the drawerToggle's state after onRestoreInstanceState has occurred.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    /**
     * With the bus's BACKGROUND mode, posted events may be delivered off the main thread, while
     * direct calls from onFragmentLoaded and the page callback run on the caller's thread. It
     * republishes locationCity as read at that moment.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServiceCreated(ServiceEvent event) {
        if (event != null) {
            EventBusHelper.post(locationCity);
        }
    }

    /**
     * After the base task finishes, logs and opens the billing screen when allowShowIap permits.
     */
    @Override
    protected void taskOnPostExecute() {
        super.taskOnPostExecute();
        if (this.allowShowIap()) {
            logEventShowInApBilling();
            startActivity(new Intent(this, InAppBillingActivity.class));
        }
    }

    /**
     * Keeps its own snapshot of the config city list so page count and fragments stay consistent
     * until reloadLocations; all list access is synchronized on it.
     */
    private class LocationPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<LocationCity> locations = new ArrayList<>();

        LocationPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.reloadLocations();
        }

        private LocationCity getLocation(int position) {
            synchronized (this.locations) {
                return locations.get(position);
            }
        }

        private void reloadLocations() {
            synchronized (this.locations) {
                this.locations.clear();
                this.locations.addAll(RemoteConfig.INSTANCE.getCities());
            }
        }

        @Override
        public int getCount() {
            synchronized (this.locations) {
                return this.locations.size();
            }
        }

        /**
         * Treating every fragment as removed makes a data change recreate all pages with fresh
         * arguments.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // use data set changed fragment refresh
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return WeatherMainFragment.newInstance(this.getLocation(position),
                    currentPage == position);
        }
    }

    /**
     * Re-evaluates the empty state on each connectivity broadcast, posting the work through
     * postSync instead of doing it inside onReceive.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        private void refreshConnectionState(Context context) {
            boolean hasConnection = ActivityUtils.isOnline(context);
            updateEmptyState(hasConnection);
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            MainActivity.this.postSync(() -> refreshConnectionState(context));
        }
    }

    /**
     * Builds the rating dialog with a feedback subject of app name, device model, OS release and
     * current time; shouldShowBottomAd picks sheet or dialog. If building or showing throws, the
     * exit ad dialog is shown so the back press still has an outcome.
     */
    protected void showRatingDialog() {
        try {
            // Falls back to the string resource when the feedback address is empty.
            String subject = TextUtils.isEmpty(AdConfig.feedback) ?
                    getString(StringRes.AP_FEEDBACK) : AdConfig.feedback;
            RatingDialog.Builder mRatingBuilder = new RatingDialog.Builder(this)
                    .setAppId(30L)
                    .setFeedbackEmail(subject)
                    .setStarStyle(2)
                    .setFeedbackSubject(getString(StringRes.app_name) + "(2.6.7): ["
                            + android.os.Build.MODEL + ", "
                            + android.os.Build.VERSION.RELEASE + "] " + new Date().toString())
                    .setPrimaryListener(this::onRatingDismissed);

            if (this.shouldShowBottomAd()) {
                mRatingBuilder.showBottomSheet();
            } else {
                mRatingBuilder.showDialog();
            }
        } catch (Throwable e) {
            showExitAd();
        }
    }

    /**
     * Hourly passes false, daily true; ForecastAdListener opens the screen after the interstitial
     * closes.
     */
    public void openForecast(boolean daily) {
        this.showRandomInterstitialAd(new ForecastAdListener(this, daily));
    }

    /**
     * Null params shows nothing. Title, body and description come from the notification
     * parameters; the image view appears only with a URL, loaded by Glide with center-crop and a
     * 5000 ms timeout. The button closes the dialog and logs the dismissal.
     */
    private void showInAppFcmDialog(Bundle params) {
        if (params != null) {
            NotificationParamsCompat compat = new NotificationParamsCompat(params);

            InAppDialogBinding binding = InAppDialogBinding.inflate(getLayoutInflater());
            binding.title.setText(StringUtils.toText(compat.getTitle()));
            binding.body.setText(StringUtils.toText(compat.getBody()));
            binding.description.setText(StringUtils.toText(compat.getFullDesc()));

            String imageUrl = compat.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                setVisibility(binding.image, View.VISIBLE);

                Glide.with(this)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new CenterCrop())
                        .timeout(5000)

                        .into(binding.image);
            } else {
                setVisibility(binding.image, View.GONE);
            }


            final WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleRes.TransparentDialog)
                    .setView(binding.getRoot())
                    .create();
            binding.button.setOnClickListener(v -> this.onFcmDialogDismiss(dialog, v));
            dialog.show();

            logEvent("inapp_fcm_dialog_showed");
        }
    }

    private void showExitAd() {
        boolean showAd = shouldShowBottomAd();

        showExitAdDialog(showAd);
    }

    /**
     * Snapshots the four settings and sets the switches before wiring listeners, so the initial
     * setChecked calls do not reach onSettingSwitchChanged and rewrite preferences. The snapshot
     * goes to onSettingsDialogConfirm to detect real changes.
     */
    private boolean showSettingsDialog() {
        settingsBinding = SettingsDialogBinding.inflate(getLayoutInflater());
        final WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setView(settingsBinding.getRoot())
                .setOnDismissListener(this::onSettingsDialogDismissed)
                .create();

        int initTempUnit = WeatherUnitPrefs.getTemperatureUnit(this);
        int initTimeFormat = WeatherUnitPrefs.getTimeFormat(this);
        int initSpeedUnit = WeatherUnitPrefs.getWindSpeedUnit(this);
        boolean initSwitchNotification = PreferenceUtils.isNotificationEnabled(this) && hasNotificationPermission();

        settingsBinding.tempSwitch
                .setChecked(initTempUnit == TimeFormat.CELSIUS.getValue());

        settingsBinding.timeFormatSwitch
                .setChecked(initTimeFormat == TimeFormat.TIME_24.getValue());

        settingsBinding.windSpeedSwitch
                .setChecked(initSpeedUnit == TimeFormat.MILES_PER_HOUR.getValue());

        settingsBinding.toggleNotification.setChecked(initSwitchNotification);

        CompoundButton.OnCheckedChangeListener changeListener = this::onSettingSwitchChanged;
        settingsBinding.tempSwitch.setOnCheckedChangeListener(changeListener);
        settingsBinding.timeFormatSwitch.setOnCheckedChangeListener(changeListener);
        settingsBinding.windSpeedSwitch.setOnCheckedChangeListener(changeListener);
        // The notification toggle has both the change listener, which persists, and the click
        // listener below, which runs the permission and confirmation flow.
        settingsBinding.toggleNotification.setOnCheckedChangeListener(changeListener);

        settingsBinding.toggleNotification.setConfirmFromUser(true);
        settingsBinding.toggleNotification.setOnClickListener(this::onServiceSwitchClicked);
        settingsBinding.btnOk.setOnClickListener(v -> onSettingsDialogConfirm(dialog, initTempUnit, initTimeFormat,
                initSpeedUnit, initSwitchNotification, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }
}
