/*
 * Shows an hour-by-hour forecast for the city given in the LOCATION_CITY extra, with a header row
 * before each new day, and rotates a collapsible native ad over a bottom ad. onCreate checks the
 * city, wires the views, schedules the ad runnables and starts a background forecast load.
 * loadForecast then posts showForecastList back to the main thread. Tapping an hour or day row
 * shows an interstitial whose close listener opens HourlyActivity or DailyActivity for that time.
 * Both ad runnables are removed in onDestroy.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.appcompat.widget.WrapLinearLayoutManager;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.HourlyForecast;
import unnamed.NativeAdSize;
import unnamed.StringRes;
import unnamed.ColorRes;
import unnamed.CurrentWeather;
import unnamed.PremiumState;
import unnamed.HourlyForecastRepository;
import unnamed.AdStyleAttributes;
import unnamed.ForecastHeader;
import unnamed.ItemClickSupport;
import unnamed.ActivityForecast72HoursBinding;
import unnamed.HourlyForecastAdapter;

public class Forecast72HoursActivity extends PermissionActivity implements View.OnClickListener, ItemClickSupport.OnItemClickListener {
    /**
     * Package-private because both close listeners read it. onCreate finishes the activity when it
     * is null or has no location key, so later code uses it without checks.
     */
    LocationCity city;
    private ActivityForecast72HoursBinding binding;
    private HourlyForecastAdapter adapter;
    // First run shows a shimmer placeholder, the next run replaces it with the collapsible native ad
    private final Runnable adRefreshTask = new Runnable() {
        // Flips on every run, so the task alternates between a placeholder phase and an ad phase.
        // It is reset in the ad phase so that the next scheduled run starts with a placeholder
        // again.
        private boolean placeholderShown = false;

        @Override
        public void run() {
            if (!placeholderShown) {
                placeholderShown = true;

                View placeholder = View.inflate(Forecast72HoursActivity.this, LayoutRes.shimmer_native_placeholder_layout, null);
                binding.collapsibleAdLayout.addView(placeholder);
                binding.collapsibleAdLayout.setVisibility(View.VISIBLE);
                // Re-posts this same task one second later; that run takes the else branch and
                // shows the real ad.
                postDelayed(this, 1000L);
            } else {
                placeholderShown = false;

                // Removes any other pending copy of this task so the ad view is not filled twice.
                removeCallbacks(this);

                final ViewGroup monetizeView = binding.collapsibleAdLayout.getMonetizeView();
                final FrameAdLayout.AdSkipHandler handler = new FrameAdLayout.AdSkipHandler() {
                    @Override
                    public void onSkipAvailabilityChanged(boolean isAvailable) {
                        // Once skipping is no longer possible, the ad content is cleared and the
                        // bottom ad is shown in its place.
                        if (!isAvailable) {
                            monetizeView.removeAllViews();
                            binding.bottomAdContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // A skip tap hides the collapsible ad at once, then re-arms the refresh
                        // after the full interval. A non-positive interval leaves it unscheduled.
                        onSkipAvailabilityChanged(false);
                        long time = getNativeAdRefreshTime();
                        if (time > 0L) {
                            removeCallbacks(adRefreshTask);

                            postDelayedSync(adRefreshTask, time);
                        }
                    }
                };
                binding.collapsibleAdLayout.postCleanup();
                binding.collapsibleAdLayout.setVisibility(View.VISIBLE);
                binding.collapsibleAdLayout.setupSkipAd(getNativeSkipAdCount(), handler);
                AdStyleAttributes size = new AdStyleAttributes()
                        .setUnifiedLayout(LayoutRes.collapsible_adm_unified_large)
                        .setPangleLayout(LayoutRes.collapsible_pangle_native_large)
                        .setVungleLayout(LayoutRes.collapsible_vungle_native_large)
                        .setMadLayout(LayoutRes.collapsible_mad_native_large);

                // When an ad was placed, the bottom container turns INVISIBLE and keeps its space.
                // Otherwise the collapsible area leaves the layout and the bottom ad stays
                // visible.
                if (populateNativeAdsManager(monetizeView, NativeAdSize.NATIVE_LARGE, size)) {
                    binding.bottomAdContainer.setVisibility(View.INVISIBLE);
                } else {
                    binding.collapsibleAdLayout.setVisibility(View.GONE);
                    binding.bottomAdContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private final Runnable loadAdTask = () -> loadUnifiedAd();

    /**
     * Builds a flat list of day headers and hours for the adapter, then scrolls near the current
     * hour. Errors while building are swallowed. The swipe spinner is stopped in a separate try,
     * so it stops even when building fails.
     */
    private void showForecastList(ArrayList<CurrentWeather> forecasts) {
        // The result is posted from a background load, so the activity may already be gone when
        // this runs.
        if (!ActivityUtil.isActivityAlive(this)) return;
        try {
            setVisibility(binding.progressLoading, View.GONE);

            int count = forecasts == null ? 0 : forecasts.size();
            if (count > 0) {
                int sectionIndex = 0;
                int scrollTo = 0;
                ArrayList forecastsNew = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    HourlyForecast forecast = (HourlyForecast) forecasts.get(i);
                    // A header row is inserted before the first hour and before each new day
                    if (i == 0) {
                        forecastsNew.add(ForecastHeader.create(0, forecast.getTime(), forecast.getTimeZone()));
                    } else if (forecast.isStartOfDay()) {
                        // sectionIndex is the list position of the day's header, and each hour
                        // below it stores that position. Example: with three hours on day one the
                        // list is header 0 and hours 1 to 3, so the next day's header lands at
                        // index 4.
                        sectionIndex = forecastsNew.size();
                        forecastsNew.add(ForecastHeader.create(sectionIndex, forecast.getTime(), forecast.getTimeZone()));
                    }
                    forecast.setHeaderPosition(sectionIndex);
                    forecastsNew.add(forecast);
                    // scrollTo is the list size just after the first current hour is added, that
                    // is its index plus one; 0 means none was found.
                    if (scrollTo == 0 && forecast.isCurrentHour()) {
                        scrollTo = forecastsNew.size();
                    }
                }
                adapter.setItems(forecastsNew);
                // Example: a current hour at index 5 gives scrollTo 6, so the list scrolls to
                // position 4, one row above it. Values of 2 or less are left at the top.
                if (scrollTo > 2) {
                    binding.recyclerView.scrollToPosition(scrollTo - 2);
                }
            }
        } catch (Throwable ignored) {
        }

        try {
            binding.swipeRefresh.setRefreshing(false);
        } catch (Throwable ignored) {
        }
    }

    private void loadForecast(boolean isRefresh) {
        // Runs on the worker thread started by refreshForecast. isRefresh is true only for a
        // pull-to-refresh.
        final ArrayList<CurrentWeather> forecasts = HourlyForecastRepository.instance.load(this, city.getLocationKey(), isRefresh, false);

        // The list must be applied on the main thread, so the result is posted there.
        post(() -> showForecastList(forecasts));
    }

    private void loadUnifiedAd() {
        // The A/B value named ADMOB_NATIVE_72_HOUR and the default ad-unit string resource
        // together pick the ad unit to load.
        String id = getAbTesting("ADMOB_NATIVE_72_HOUR", null);

        loadAdmUnifiedNativeAdManager(1, getAdUnitId(id, StringRes.AP_ADMOB_NATIVE_72_HOUR), null);
    }

    private void refreshForecast() {
        // Read on the main thread before switching threads, because views must not be touched from
        // the worker.
        final boolean isRefresh = binding.swipeRefresh.isRefreshing();
        runOnBackgroundThread(() -> loadForecast(isRefresh));
    }

    private void scheduleAdRefresh() {
        long refreshTime = getNativeAdRefreshTime();
        // The ad is preloaded before the refresh task shows it
        long startTime = (long) (refreshTime * 0.6f);
        if (startTime > 0L) {
            // Removing each task before posting it keeps repeated calls from queuing duplicates.
            removeCallbacks(loadAdTask);

            postDelayedSync(loadAdTask, startTime);

            removeCallbacks(adRefreshTask);

            postDelayedSync(adRefreshTask, refreshTime);
        }
    }

    private void cancelAdRefresh() {
        removeCallbacks(adRefreshTask);
        removeCallbacks(loadAdTask);
    }

    @Override
    public void onHourClick(View view, int location) {
        // With no adapter, or no item at that position, the tap is ignored: no ad is shown and no
        // event is logged.
        HourlyForecast item = adapter == null ? null : adapter.getItem(location);
        if (item != null) {
            // Opening HourlyActivity is left to the listener, which runs after the interstitial
            // closes.
            showRandomInterstitialAd(new HourlyAdCloseListener(this, item));
            logEvent("app_view_hourly_forecast");
        }
    }

    @Override
    public void onDayClick(View view, int location) {
        HourlyForecast item = adapter == null ? null : adapter.getItem(location);
        if (item != null) {
            showRandomInterstitialAd(new DailyAdCloseListener(this, item));
            logEvent("app_view_daily_forecast");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            finishActivityOnBackButton();
        } else if (id == IdRes.btn_upgrade) {
            upgradeToPremium();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        city = intent == null ? null : intent.getParcelableExtra("LOCATION_CITY");

        // Without a city that has a location key there is nothing to load, so the screen closes
        // before any views are inflated.
        if (city == null || !city.hasLocationKey()) {
            finish();
            return;
        }

        binding = ActivityForecast72HoursBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String text = city.getCityName() + " \u2022 " + getString(StringRes._72_hours);
        if (PremiumState.isPremium(this)) {
            // Premium users see "120" in place of "72" in the title.
            text = text.replace("72", "120");
        }
        binding.tvTitle.setText(text);

        binding.btnBack.setOnClickListener(this);

        binding.btnUpgrade.setOnClickListener(this);

        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setColorSchemeResources(ColorRes.chart_line_high_temperature_color);
        binding.swipeRefresh.setOnRefreshListener(() -> refreshForecast());

        setVisibility(binding.btnUpgrade, PremiumState.isPremium(this) ? View.GONE : View.VISIBLE);

        adapter = new HourlyForecastAdapter(this);
        adapter.setOnItemClickListener(this);

        binding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        loadDefaultBackgroundImage();
        initDimView();
        setDimAlpha(0.5f);

        // Starts the ad rotation and the first forecast load. Both run asynchronously, so onCreate
        // returns before either finishes.
        displayAdaptiveNativeAdToView(binding.adaptiveAd.adView);
        scheduleAdRefresh();
        refreshForecast();

        registerBackPressFinish();
    }

    @Override
    protected void onDestroy() {
        // Pending ad runnables are removed so they cannot run against this destroyed activity's
        // views.
        cancelAdRefresh();

        super.onDestroy();
    }
}
