/*
 * Lists a location's daily forecasts as one flat list of date header, day row and night row per
 * day. Tapping a row shows an interstitial and then opens the daily detail screen. refreshForecast
 * captures the swipe-refresh state and runs reloadForecast on a background thread, which posts the
 * loaded list to updateForecastList on the main thread. The initial load and swipe-to-refresh
 * share this path, and only a swipe forces a fresh load. The ad runnables follow the same
 * placeholder-then-ad cycle as the daily screen and are removed in onDestroy.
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
import unnamed.RecyclerItemClickListener;
import unnamed.ColorRes;
import unnamed.DayDetail;
import unnamed.DailyForecast;
import unnamed.ForecastAdapter;
import unnamed.ForecastHeader;
import unnamed.DailyForecastRepository;
import unnamed.Forecast15DaysBinding;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.AdStyleAttributes;
import unnamed.NativeAdSize;
import unnamed.PremiumState;
import unnamed.StringRes;

public class Forecast15DaysActivity extends PermissionActivity
        implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Package-private so that OpenDailyAfterAd can forward it to the daily screen.
     */
    LocationCity location;
    private Forecast15DaysBinding binding;
    /**
     * Holds mixed rows: headers, day details and night details.
     */
    private ForecastAdapter forecastAdapter;
    // The first run shows a shimmer placeholder, the next run loads the collapsible native ad.
    private final Runnable placeholderAdRunnable = new Runnable() {
        // Alternates between the placeholder phase and the ad phase, and is reset so every
        // scheduled cycle starts with a placeholder.
        private boolean placeholderShown = false;

        @Override
        public void run() {
            if (!placeholderShown) {
                placeholderShown = true;
                View placeholderView = View.inflate(Forecast15DaysActivity.this, LayoutRes.shimmer_native_placeholder_layout, null);
                binding.collapsibleAdLayout.addView(placeholderView);
                binding.collapsibleAdLayout.setVisibility(View.VISIBLE);
                postDelayed(this, 1000L);
            } else {
                placeholderShown = false;
                removeCallbacks(this);
                ViewGroup monetizeView = binding.collapsibleAdLayout.getMonetizeView();
                FrameAdLayout.AdSkipHandler skipHandler = new FrameAdLayout.AdSkipHandler() {
                    @Override
                    public void onSkipAvailabilityChanged(boolean available) {
                        if (!available) {
                            monetizeView.removeAllViews();
                            binding.bottomContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        // A skip click hides the ad, then restarts the cycle after the refresh
                        // time when that time is above 0.
                        onSkipAvailabilityChanged(false);
                        long refreshTimeMs = getNativeAdRefreshTime();
                        if (refreshTimeMs > 0) {
                            removeCallbacks(placeholderAdRunnable);
                            postDelayedSync(placeholderAdRunnable, refreshTimeMs);
                        }
                    }
                };
                binding.collapsibleAdLayout.postCleanup();
                binding.collapsibleAdLayout.setVisibility(View.VISIBLE);
                binding.collapsibleAdLayout.setupSkipAd(getNativeSkipAdCount(), skipHandler);
                AdStyleAttributes config = new AdStyleAttributes()
                        .setUnifiedLayout(LayoutRes.collapsible_adm_unified_large)
                        .setPangleLayout(LayoutRes.collapsible_pangle_native_large)
                        .setVungleLayout(LayoutRes.collapsible_vungle_native_large)
                        .setMadLayout(LayoutRes.collapsible_mad_native_large);
                // On a successful fill the bottom container is hidden but keeps its space.
                // Otherwise the ad layout collapses and the bottom container returns.
                if (populateNativeAdsManager(monetizeView, NativeAdSize.NATIVE_LARGE, config)) {
                    binding.bottomContainer.setVisibility(View.INVISIBLE);
                } else {
                    binding.collapsibleAdLayout.setVisibility(View.GONE);
                    binding.bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private final Runnable adLoadRunnable = this::loadForecastNativeAd;

    /**
     * A null or empty list leaves the current rows as they are. The refresh spinner is stopped in
     * its own try block, so a failure while building rows still ends the refresh.
     */
    private void updateForecastList(ArrayList dailyForecasts) {
        if (ActivityUtil.isActivityAlive(this)) {
            try {
                setVisibility(binding.loadingView, View.GONE);
                int size = dailyForecasts != null ? dailyForecasts.size() : 0;
                if (size > 0) {
                    int todayIndex = 0;
                    ArrayList items = new ArrayList();
                    // Each day adds three rows: date header, day detail and night detail.
                    for (int index = 0; index < size; index++) {
                        DailyForecast forecast = (DailyForecast) dailyForecasts.get(index);
                        // items.size() taken before adding is this header's own position. For day
                        // n, counted from 0, that is 3n.
                        items.add(ForecastHeader.create(items.size(), forecast.getTime(), forecast.getTimeZone()));
                        items.add(forecast.getDayDetail());
                        items.add(forecast.getNightDetail());
                        // Only the first day marked today is kept, as the position of its header.
                        // A today at position 0 is indistinguishable from "not found", and both
                        // leave the list unscrolled.
                        if (todayIndex == 0 && forecast.isToday()) {
                            todayIndex = items.size() - 3;
                        }
                    }
                    forecastAdapter.clear();
                    forecastAdapter.addAll(items);
                    forecastAdapter.notifyDataSetChanged();
                    // Scrolls only when today's header is past the second day. For example, today
                    // as the third day gives position 6 and scrolls, while the second day gives 3
                    // and does not.
                    if (todayIndex > 3) {
                        binding.recyclerView.scrollToPosition(todayIndex);
                    }
                }
            } catch (Throwable ignored) {
            }
            try {
                binding.swipeRefreshLayout.setRefreshing(false);
            } catch (Throwable ignored) {
            }
        }
    }

    private void cancelForecastAdCallbacks() {
        removeCallbacks(placeholderAdRunnable);
        removeCallbacks(adLoadRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        location = (intent != null) ? intent.getParcelableExtra("LOCATION_CITY") : null;
        if (location == null || !location.hasLocationKey()) {
            finish();
        } else {
            binding = Forecast15DaysBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            binding.btnUpgrade.setText(StringRes.upgrade_daily_forecast);
            binding.tvTitle.setText(location.getCityName() + " \u2022 " + getString(StringRes._15_days));
            binding.btnBack.setOnClickListener(this);
            binding.btnUpgrade.setOnClickListener(this);
            binding.swipeRefreshLayout.setEnabled(true);
            binding.swipeRefreshLayout.setColorSchemeResources(ColorRes.chart_line_high_temperature_color);
            binding.swipeRefreshLayout.setOnRefreshListener(this::refreshForecast);
            // The upgrade button is shown only to non-premium users.
            setVisibility(binding.btnUpgrade, PremiumState.isPremium(this) ? View.GONE : View.VISIBLE);
            forecastAdapter = new ForecastAdapter(this);
            forecastAdapter.setOnItemClickListener(this);
            binding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(forecastAdapter);
            loadDefaultBackgroundImage();
            initDimView();
            setDimAlpha(0.5f);
            displayAdaptiveNativeAdToView(binding.adaptiveAd.adContainer);
            scheduleForecastAdRefresh();
            // The first load runs while the refresh layout is not refreshing, so it is not forced.
            // A later swipe calls the same method with refreshing true.
            refreshForecast();
            registerBackPressFinish();
        }
    }

    /**
     * Runs on the background thread, and the post hands the list back to the main thread for
     * updateForecastList.
     */
    private void reloadForecast(boolean forceRefresh) {
        ArrayList dailyForecasts = DailyForecastRepository.instance.load(this, location.getLocationKey(), forceRefresh, false);
        post(() -> updateForecastList(dailyForecasts));
    }

    private void loadForecastNativeAd() {
        loadAdmUnifiedNativeAdManager(1,
                getAdUnitId(getAbTesting("ADMOB_NATIVE_15_DAY", null), StringRes.AP_ADMOB_NATIVE_15_DAY),
                null);
    }

    private void refreshForecast() {
        // The refresh state is read on the main thread before switching threads, and it becomes
        // the force-refresh flag for the repository load.
        boolean forceRefresh = binding.swipeRefreshLayout.isRefreshing();
        runOnBackgroundThread(() -> reloadForecast(forceRefresh));
    }

    @Override
    protected void onDestroy() {
        cancelForecastAdCallbacks();
        super.onDestroy();
    }

    // The ad request starts at 60% of the refresh time, the ad is shown at the full refresh time.
    private void scheduleForecastAdRefresh() {
        long refreshDelayMs = getNativeAdRefreshTime();
        long loadDelayMs = (long) (0.6f * refreshDelayMs);
        if (loadDelayMs > 0) {
            removeCallbacks(adLoadRunnable);
            postDelayedSync(adLoadRunnable, loadDelayMs);
            removeCallbacks(placeholderAdRunnable);
            postDelayedSync(placeholderAdRunnable, refreshDelayMs);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == IdRes.btn_back) {
            finishActivityOnBackButton();
        } else if (viewId == IdRes.btn_upgrade) {
            upgradeToPremium();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * The tapped row is cast to DayDetail. The event is logged straight away, while the daily
     * screen opens only after the interstitial finishes.
     */
    @Override
    public void onItemClick(View view, int position) {
        DayDetail forecastItem = null;
        if (forecastAdapter != null) {
            forecastItem = (DayDetail) forecastAdapter.getItem(position);
        }
        if (forecastItem != null) {
            showRandomInterstitialAd(new OpenDailyAfterAd(this, forecastItem));
            logEvent("app_view_daily_forecast");
        }
    }
}
