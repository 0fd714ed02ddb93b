/*
 * Shows one pager page per forecast hour for a city, each page a two-column grid of that hour's
 * details, under a tab strip of hour labels. The background changes to match the selected hour.
 * onCreate reads the city and an optional DATE_ITEM time, schedules the ad runnables and loads the
 * hours on a background thread. showHours then builds the pager and tabs on the main thread.
 * setupTabs picks the starting tab, and every page selection reloads the background. A
 * placeholder-then-ad runnable rotates the collapsible native ad until onDestroy removes it.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.view.ForecastGridLayoutManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.AnimationUtils;
import unnamed.CollectionUtils;
import unnamed.ColorRes;
import unnamed.HourlyForecast;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.NativeAdSize;
import unnamed.StringRes;
import unnamed.WeatherUnitPrefs;
import androidx.core.content.ContextCompat;
import unnamed.HourlyForecastRepository;
import unnamed.AdStyleAttributes;
import unnamed.ActivityHourlyBinding;
import unnamed.DrawableRes;
import unnamed.DetailItem;
import unnamed.DetailAdapter;

public class HourlyActivity extends AppBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Time of the hour to open on, taken from DATE_ITEM. It is 0 when absent, which means the
     * current hour.
     */
    private long dateItem;
    private LocationCity city;
    private ActivityHourlyBinding binding;
    /**
     * Assigned on the background thread in loadHours and read on the main thread after the post.
     * It is null until that load finishes.
     */
    private ArrayList<HourlyForecast> hours;
    /**
     * Index of the tab to open on, set by setupTabs. It stays 0 when no hour matches.
     */
    private int selectedTab;
    // First run shows a shimmer placeholder, the next run replaces it with the collapsible native ad
    private final Runnable adRefreshTask = new Runnable() {
        // Flips on every run so the task alternates between showing a placeholder and showing the
        // ad, and is reset in the ad phase.
        private boolean placeholderShown = false;

        @Override
        public void run() {
            if (!placeholderShown) {
                placeholderShown = true;

                View placeholder = View.inflate(HourlyActivity.this, LayoutRes.shimmer_native_placeholder_layout, null);
                binding.collapsibleAdLayout.addView(placeholder);
                binding.collapsibleAdLayout.setVisibility(View.VISIBLE);
                // The second run, one second later, takes the else branch and fills the real ad.
                postDelayed(this, 1000L);
            } else {
                placeholderShown = false;

                // Removes any other pending copy so the ad is populated only once per cycle.
                removeCallbacks(this);

                final ViewGroup monetizeView = binding.collapsibleAdLayout.getMonetizeView();
                final FrameAdLayout.AdSkipHandler handler = new FrameAdLayout.AdSkipHandler() {
                    @Override
                    public void onSkipAvailabilityChanged(boolean isAvailable) {
                        // When skipping ends, the ad content is cleared and the bottom ad is shown
                        // instead.
                        if (!isAvailable) {
                            monetizeView.removeAllViews();
                            binding.bottomAdContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Skipping hides the ad now and re-arms the refresh after the full
                        // interval, but only when that interval is positive.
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

                // A placed ad hides the bottom container but keeps its space. Otherwise the
                // collapsible area is removed from the layout and the bottom ad stays visible.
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

    private void scheduleAdRefresh() {
        long refreshTime = getNativeAdRefreshTime();
        // The ad is preloaded before the refresh task shows it
        long startTime = (long) (refreshTime * 0.6f);
        if (startTime > 0L) {
            // Removing before posting keeps at most one pending copy of each runnable when this is
            // called again.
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

    /**
     * Must run after setupWithViewPager has created one tab per page, since tab i is paired with
     * hours.get(i). Each tab gets a custom view with its hour label and a playing weather
     * animation.
     */
    private void setupTabs(TabLayout tabLayout) {
        int colorTextDate = ContextCompat.getColor(this, ColorRes.today_color)
;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                HourlyForecast item = hours.get(i);
                String hour = WeatherUnitPrefs.formatTimeOrMidnight(this, item.getTime(), item.getTimeZone());
                boolean isToday = item.isCurrentHour();
                // With no DATE_ITEM the current hour's tab is chosen; otherwise the tab whose time
                // equals DATE_ITEM exactly. A later match overwrites an earlier one.
                if ((dateItem == 0L && isToday) || dateItem == item.getTime()) {
                    selectedTab = i;
                }

                View v = LayoutInflater.from(this).inflate(LayoutRes.layout_tab_item, null);
                TextView tvTitle = v.findViewById(IdRes.title);
                LottieAnimationView animIcon = v.findViewById(IdRes.icon);

                // The current hour and any label containing "/" use the today colour; all other
                // labels are white.
                tvTitle.setTextColor(isToday || hour.contains("/") ? colorTextDate : Color.WHITE);
                tvTitle.setText(hour);
                animIcon.setAnimation(AnimationUtils.getWeatherAnimation(item.getIconCode()));
                animIcon.playAnimation();


                tab.setCustomView(v);
            }
        }
    }

    /**
     * Adds a header, then the detail rows in a fixed order. Each row pairs an icon, a label string
     * and a value formatted through WeatherUnitPrefs.
     */
    private void addDetailItems(ArrayList<Object> items, HourlyForecast forecast) {
        items.add(DetailItem.Factory.header());
        items.add(DetailItem.of(DrawableRes.vector_hours_feel_temperature, getString(StringRes.current_feel_temperature), WeatherUnitPrefs.formatTemperature(this, forecast.getFeelTemperature())));
        items.add(DetailItem.of(DrawableRes.vector_hours_wet_bulb_temperature, getString(StringRes.wet_bulb_temperature), WeatherUnitPrefs.formatTemperature(this, forecast.getWetBulbTemperature())));
        items.add(DetailItem.of(DrawableRes.vector_hours_dew_point, getString(StringRes.dew_point), WeatherUnitPrefs.formatTemperature(this, forecast.getDewPoint())));
        items.add(DetailItem.of(DrawableRes.vector_hours_visibility, getString(StringRes.visibility), WeatherUnitPrefs.formatVisibility(this, forecast.getVisibility())));

        // Cloud cover and the probability rows show the raw number with a "%" sign, with no unit
        // formatting.
        items.add(DetailItem.of(DrawableRes.vector_hours_cloud_over, getString(StringRes.cloud_over), forecast.getCloudCover() + "%"));
        items.add(DetailItem.of(DrawableRes.vector_hours_cloud_ceiling, getString(StringRes.cloud_ceiling), WeatherUnitPrefs.formatMeters(this, forecast.getCloudCeiling())));

        items.add(DetailItem.of(DrawableRes.vector_hours_uitraviolet_description, getString(StringRes.uitraviolet_level), forecast.getUvDescription()));
        items.add(DetailItem.of(DrawableRes.vector_hours_uitraviolet, getString(StringRes.uvi_index), "" + forecast.getUvIndex()));

        items.add(DetailItem.of(DrawableRes.vector_hours_wind_speed, getString(StringRes.wind_speed), WeatherUnitPrefs.formatWindSpeed(this, forecast.getWindSpeed())));
        items.add(DetailItem.of(DrawableRes.vector_hours_wind_gust, getString(StringRes.wind_gust), WeatherUnitPrefs.formatWindSpeed(this, forecast.getWindGust())));
        items.add(DetailItem.of(DrawableRes.vector_hours_wind_direct, getString(StringRes.wind_direct), WeatherUnitPrefs.formatWindDirection(this, forecast.getWindDegree(), forecast.getWindDirection())));

        items.add(DetailItem.of(DrawableRes.vector_hours_rain_probability, getString(StringRes.precipitation_probability), forecast.getPrecipitationProbability() + "%"));

        // Rain probability reuses the precipitation probability icon.
        items.add(DetailItem.of(DrawableRes.vector_hours_rain_probability, getString(StringRes.rain_probability), forecast.getRainProbability() + "%"));
        items.add(DetailItem.of(DrawableRes.vector_hours_rain, getString(StringRes.rain_count), WeatherUnitPrefs.formatRainAmount(this, forecast.getRainAmount())));

        items.add(DetailItem.of(DrawableRes.vector_hours_snow_probability, getString(StringRes.snow_probability), forecast.getSnowProbability() + "%"));
        items.add(DetailItem.of(DrawableRes.vector_hours_snow, getString(StringRes.snow_count), WeatherUnitPrefs.formatPrecipitation(this, forecast.getSnowAmount())));

        items.add(DetailItem.of(DrawableRes.vector_hours_ice_probability, getString(StringRes.ice_probability), forecast.getIceProbability() + "%"));
        items.add(DetailItem.of(DrawableRes.vector_hours_ice, getString(StringRes.ice_count), WeatherUnitPrefs.formatRainAmount(this, forecast.getIceAmount())));
    }

    /**
     * Runs on the main thread after loadHours. It returns early, leaving the pager empty, when the
     * activity is gone or no hours were loaded. Any error while building the pager is swallowed.
     */
    private void showHours() {
        if (!ActivityUtil.isActivityAlive(this)) return;
        setVisibility(binding.progressLoading, View.GONE);
        if (CollectionUtils.isEmpty(hours)) return;

        try {
            binding.viewPager.setAdapter(new HourlyPagerAdapter());
            binding.viewPager.addOnPageChangeListener(this);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            setupTabs(binding.tabLayout);
            // A non-zero tab is applied without animation, and the page change callback then loads
            // its background. For tab 0, onPageSelected(0) is called directly so the first hour's
            // background is still loaded.
            if (selectedTab > 0) {
                binding.viewPager.setCurrentItem(selectedTab, false);
            } else {
                selectedTab = 0;
                onPageSelected(0);
            }
        } catch (Throwable ignored) {
        }
    }

    private void loadHours() {
        // Runs on the worker thread started by refreshHours. It always passes isRefresh as false,
        // because this screen has no pull-to-refresh.
        hours = HourlyForecastRepository.instance.load(this, city.getLocationKey(), false, false);

        // The pager must be built on the main thread, so showHours is posted there.
        post(() -> showHours());
    }

    private void loadUnifiedAd() {
        String id = getAbTesting("ADMOB_NATIVE_HOURLY", null);

        loadAdmUnifiedNativeAdManager(1, getAdUnitId(id, StringRes.AP_ADMOB_NATIVE_HOURLY), null);
    }

    private void refreshHours() {
        runOnBackgroundThread(() -> loadHours());
    }

    private void updatePageDetail(int position) {
        // The bounds check covers page callbacks that arrive before hours is loaded or past its
        // end.
        HourlyForecast item = hours != null && position < hours.size() ? hours.get(position) : null;
        if (item != null) {
            loadBackgroundImage(item.getIconCode(), item.getTime(), item.getTimeZone());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_back) {
            finishActivityOnBackButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        city = intent == null ? null : intent.getParcelableExtra("LOCATION_CITY");

        if (city == null || !city.hasLocationKey()) {
            finish();
            return;
        }

        // Read only after the city check has passed, and a null intent would already have finished
        // the screen, so intent is non-null here.
        dateItem = intent.getLongExtra("DATE_ITEM", 0L);

        binding = ActivityHourlyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(city.getCityName() + " \u2022 " + getString(StringRes.hourly_weather_forecast));

        binding.btnBack.setOnClickListener(this);

        // Starts the ad rotation and the hour load; both finish asynchronously after onCreate
        // returns.
        displayAdaptiveNativeAdToView(binding.adaptiveAd.adView);
        scheduleAdRefresh();
        refreshHours();

        registerBackPressFinish();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending ad runnables before the views are torn down.
        cancelAdRefresh();

        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageDetail(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each page is built on demand as a new RecyclerView with a two-column grid and its own
     * DetailAdapter. The RecyclerView itself is returned as the page key, and isViewFromObject
     * compares it by identity.
     */
    private class HourlyPagerAdapter extends PagerAdapter {
        HourlyPagerAdapter() {
        }

        @Override
        public int getCount() {
            // This adapter is only set by showHours after hours is known to be non-empty, so hours
            // is never null here.
            return hours.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            HourlyForecast item = hours.get(position);
            return WeatherUnitPrefs.formatTimeOrMidnight(HourlyActivity.this, item.getTime(), item.getTimeZone());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new list view is created for each page, and destroyItem discards it when the page
            // leaves the pager's window.
            RecyclerView view = new RecyclerView(HourlyActivity.this);
            view.setHasFixedSize(true);
            view.setLayoutManager(new ForecastGridLayoutManager(HourlyActivity.this, 2));
            final ArrayList<Object> items = new ArrayList<>();
            final HourlyForecast item = hours.get(position);
            addDetailItems(items, item);
            final DetailAdapter adapter = new DetailAdapter(HourlyActivity.this);
            adapter.addAll(items);
            adapter.setForecast(item);
            view.setAdapter(adapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the view itself, so it is removed from the
            // container directly.
            container.removeView((View) object);
        }
    }
}
