/*
 * Shows one location's forecast as a pager with one page per day, each page listing the detail
 * rows for either the day or the night half. onCreate reads the location, selected date and
 * day/night flag from the intent, then schedules the ad timers and starts a background load.
 * fetchDailyForecast fills dailyForecasts and posts setupViewPager to the main thread, which finds
 * the today and selected-date indices, attaches DailyPagerAdapter and links the tab strip. Tab
 * callbacks then keep the header background and today's tab colour in step with the selected page.
 * The two ad runnables share the binding and are removed in onDestroy.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.appcompat.widget.WrapLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.CollectionUtils;
import unnamed.ColorRes;
import androidx.core.content.ContextCompat;

import unnamed.CurrentWeather;
import unnamed.DailyBinding;
import unnamed.DailyForecast;
import unnamed.DayDetail;
import unnamed.DetailAdapter;
import unnamed.DetailItem;
import unnamed.DrawableRes;
import unnamed.DailyForecastRepository;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.AdStyleAttributes;
import unnamed.NativeAdSize;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.WeatherUnitPrefs;

public class DailyActivity extends AppBaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Non-null after onCreate continues, because onCreate finishes the activity when the extra is
     * missing or has no location key.
     */
    private LocationCity location;
    private DailyBinding binding;
    /**
     * Holds DailyForecast items. It is written on a background thread by fetchDailyForecast and
     * read on the main thread only after the post in that method, and it stays null until then.
     */
    private ArrayList dailyForecasts;
    /**
     * Position of the forecast whose isToday is true. It stays 0 when no day matches, which is
     * also the first page.
     */
    private int todayIndex;
    /**
     * Position of the forecast on the same day as selectedDate, or 0 when none matches.
     * setupViewPager treats 0 as "show the first page".
     */
    private int dateIndex;
    /**
     * Picks which half, day or night, every page shows when it is first built. It defaults to true
     * when the intent or its extra is absent.
     */
    private boolean dayTime;
    /**
     * Time passed as DATE_ITEM and compared through isSameDay. It is 0 when absent.
     */
    private long selectedDate;
    // The first run shows a shimmer placeholder, the next run loads the collapsible native ad.
    private final Runnable placeholderAdRunnable = new Runnable() {
        // Flips between the two phases. It is reset to false in the second phase so that the next
        // scheduled run starts again with a placeholder.
        private boolean placeholderShown = false;

        @Override
        public void run() {
            if (!placeholderShown) {
                placeholderShown = true;
                View placeholderView = View.inflate(DailyActivity.this, LayoutRes.shimmer_native_placeholder_layout, null);
                binding.collapsibleAdLayout.addView(placeholderView);
                binding.collapsibleAdLayout.setVisibility(View.VISIBLE);
                // Re-posts this same runnable one second later, so the next run takes the else
                // branch and requests the real ad.
                postDelayed(this, 1000L);
            } else {
                placeholderShown = false;
                removeCallbacks(this);
                ViewGroup monetizeView = binding.collapsibleAdLayout.getMonetizeView();
                FrameAdLayout.AdSkipHandler skipHandler = new FrameAdLayout.AdSkipHandler() {
                    @Override
                    public void onSkipAvailabilityChanged(boolean available) {
                        // When skipping is no longer available, the ad views are dropped and the
                        // bottom container, hidden while the ad showed, comes back.
                        if (!available) {
                            monetizeView.removeAllViews();
                            binding.bottomContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        // A skip click clears the ad the same way, then queues the whole
                        // placeholder-then-ad cycle again after the refresh time. With a refresh
                        // time of 0 or less, nothing is requeued.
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
                // True means an ad filled monetizeView. INVISIBLE keeps the bottom container's
                // space in the layout, while a failed fill collapses the ad layout with GONE and
                // shows the bottom container again.
                if (populateNativeAdsManager(monetizeView, NativeAdSize.NATIVE_LARGE, config)) {
                    binding.bottomContainer.setVisibility(View.INVISIBLE);
                } else {
                    binding.collapsibleAdLayout.setVisibility(View.GONE);
                    binding.bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private final Runnable adLoadRunnable = this::loadDailyNativeAd;

    /**
     * Walks the view tree depth first and recolours every TextView beneath parentView, using the
     * full today colour when selected and the alpha variant otherwise. A null parent gives a child
     * count of 0, so nothing happens.
     */
    private void setTextColorRecursive(ViewGroup parentView, boolean isSelected) {
        int childCount;
        View targetView;
        if (parentView != null) {
            childCount = parentView.getChildCount();
        } else {
            childCount = 0;
        }
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                targetView = parentView.getChildAt(i);
                if (targetView instanceof ViewGroup) {
                    setTextColorRecursive((ViewGroup) targetView, isSelected);
                } else if (targetView instanceof TextView) {
                    ((TextView) targetView).setTextColor(ContextCompat.getColor(this, isSelected ? ColorRes.today_color : ColorRes.today_color_alpha));
                }
            }
        }
    }

    /**
     * Formats the four times in the forecast's own time zone and shows them in a dialog whose OK
     * button has no listener, so it only dismisses. Any exception is swallowed, and no dialog
     * appears.
     */
    private void showSunriseTips(DailyForecast forecast) {
        try {
            String sunrise = WeatherUnitPrefs.formatTime(this, forecast.getSunriseTime(), forecast.getTimeZone());
            String sunset = WeatherUnitPrefs.formatTime(this, forecast.getSunsetTime(), forecast.getTimeZone());
            String moonrise = WeatherUnitPrefs.formatTime(this, forecast.getMoonrise(), forecast.getTimeZone());
            String moonset = WeatherUnitPrefs.formatTime(this, forecast.getMoonset(), forecast.getTimeZone());
            View dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_sunrise_tips, null);
            TextView sunriseView = dialogView.findViewById(IdRes.text_sunrise);
            TextView sunsetView = dialogView.findViewById(IdRes.text_sunset);
            TextView moonriseView = dialogView.findViewById(IdRes.text_moonrise);
            TextView moonsetView = dialogView.findViewById(IdRes.text_moonset);
            sunriseView.setText(sunrise);
            sunsetView.setText(sunset);
            moonriseView.setText(moonrise);
            moonsetView.setText(moonset);
            new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                    .setTitle(StringRes.sunrise_title)
                    .setView(dialogView)
                    .setPositiveButton(StringRes.dialog_button_ok, null)
                    .show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Scans once, setting todayIndex and dateIndex. It can stop early only when both are above 0,
     * so a match at position 0 makes the loop run to the end. For example, today at 2 and the
     * selected day at 4 stops at 4, while today at 0 scans the whole list.
     */
    private void findTodayIndex(ArrayList dailyForecasts) {
        DailyForecast forecast = null;
        if (CollectionUtils.isNotEmpty(dailyForecasts)) {
            int size = dailyForecasts.size();
            int index = 0;
            while (index < size) {
                forecast = (DailyForecast) dailyForecasts.get(index);
                if (forecast.isToday()) {
                    todayIndex = index;
                }
                if (forecast.isSameDay(selectedDate)) {
                    dateIndex = index;
                }
                if (todayIndex > 0 && dateIndex > 0) {
                    break;
                }
                ++index;
            }
        }
    }

    private void loadForecastData() {
        // Keeps the repository load off the main thread, and fetchDailyForecast posts the result
        // back.
        runOnBackgroundThread(this::fetchDailyForecast);
    }

    /**
     * Runs from onDestroy so that neither queued runnable fires and touches the binding after the
     * activity is gone.
     */
    private void cancelDailyAdCallbacks() {
        removeCallbacks(placeholderAdRunnable);
        removeCallbacks(adLoadRunnable);
    }

    // The ad request starts at 60% of the refresh time, the ad is shown at the full refresh time.
    private void scheduleDailyAdRefresh() {
        long refreshDelayMs = getNativeAdRefreshTime();
        // Example: a 30000 ms refresh time loads the ad at 18000 ms and shows the placeholder at
        // 30000 ms, with the ad following one second later. A refresh time of 1 gives 0.6, which
        // truncates to 0, so nothing is scheduled.
        long loadDelayMs = (long) (0.6f * refreshDelayMs);
        if (loadDelayMs > 0) {
            // Removing before posting keeps at most one pending copy of each runnable when this is
            // called again.
            removeCallbacks(adLoadRunnable);
            postDelayedSync(adLoadRunnable, loadDelayMs);
            removeCallbacks(placeholderAdRunnable);
            postDelayedSync(placeholderAdRunnable, refreshDelayMs);
        }
    }

    /**
     * Appends 13 rows for one half-day: a Day or Night header, then feel temperature, max or min
     * temperature, UV, precipitation chance, rain, snow, ice, wind direction, wind speed, gust,
     * and finally sunrise/sunset or moonrise/moonset. Which half is used comes from
     * weatherItem.isDayTime(). UV, max/min and rise/set times come from the whole-day forecast. A
     * null weatherItem adds nothing.
     */
    private void fillDetailItems(ArrayList data, DailyForecast forecast, DayDetail weatherItem) {
        if (weatherItem != null) {
            boolean dayOrNight = weatherItem.isDayTime();
            if (dayOrNight) {
                data.add(DetailItem.Day.create());
                data.add(DetailItem.of(DrawableRes.vector_hours_feel_temperature, getString(StringRes.current_feel_temperature),
                        WeatherUnitPrefs.formatTemperature(this, forecast.getDayFeelTemperature())));
                data.add(DetailItem.of(DrawableRes.vector_days_max_temperature, getString(StringRes.max_temperature),
                        WeatherUnitPrefs.formatTemperature(this, forecast.getMaxTemperature())));
            } else {
                data.add(DetailItem.Night.create());
                data.add(DetailItem.of(DrawableRes.vector_hours_feel_temperature, getString(StringRes.current_feel_temperature),
                        WeatherUnitPrefs.formatTemperature(this, forecast.getNightFeelTemperature())));
                data.add(DetailItem.of(DrawableRes.vector_days_min_temperature, getString(StringRes.min_temperature),
                        WeatherUnitPrefs.formatTemperature(this, forecast.getMinTemperature())));
            }
            data.add(DetailItem.of(DrawableRes.vector_hours_uitraviolet, getString(StringRes.uitraviolet_level),
                    forecast.getUvIndex() + ", " + forecast.getUvText()));
            data.add(DetailItem.of(DrawableRes.vector_hours_rain_probability, getString(StringRes.precipitation_probability),
                    weatherItem.getPrecipitationProbability() + "%"));
            data.add(DetailItem.of(DrawableRes.vector_hours_rain, getString(StringRes.rain_count),
                    WeatherUnitPrefs.formatPrecipitation(this, weatherItem.getRain())));
            data.add(DetailItem.of(DrawableRes.vector_hours_snow, getString(StringRes.snow_count),
                    WeatherUnitPrefs.formatPrecipitation(this, weatherItem.getSnow())));
            data.add(DetailItem.of(DrawableRes.vector_hours_ice, getString(StringRes.ice_count),
                    WeatherUnitPrefs.formatPrecipitation(this, weatherItem.getIce())));
            data.add(DetailItem.of(DrawableRes.vector_hours_wind_direct, getString(StringRes.wind_direct),
                    WeatherUnitPrefs.formatWindDirection(this, weatherItem.getWindDegree(), weatherItem.getWindDirection())));
            data.add(DetailItem.of(DrawableRes.vector_hours_wind_speed, getString(StringRes.wind_speed),
                    WeatherUnitPrefs.formatWindSpeed(this, weatherItem.getWindSpeed())));
            data.add(DetailItem.of(DrawableRes.vector_hours_wind_gust, getString(StringRes.wind_gust),
                    WeatherUnitPrefs.formatWindSpeed(this, weatherItem.getWindGust())));
            if (dayOrNight) {
                data.add(DetailItem.of(DrawableRes.vector_days_sunrise, getString(StringRes.sunrise),
                        WeatherUnitPrefs.formatTime(this, forecast.getSunriseTime(), forecast.getTimeZone())));
                data.add(DetailItem.of(DrawableRes.vector_days_sunset, getString(StringRes.sunset),
                        WeatherUnitPrefs.formatTime(this, forecast.getSunsetTime(), forecast.getTimeZone())));
            } else {
                data.add(DetailItem.of(DrawableRes.vector_days_moonrise, getString(StringRes.moonrise),
                        WeatherUnitPrefs.formatTime(this, forecast.getMoonrise(), forecast.getTimeZone())));
                data.add(DetailItem.of(DrawableRes.vector_days_moonset, getString(StringRes.moonset),
                        WeatherUnitPrefs.formatTime(this, forecast.getMoonset(), forecast.getTimeZone())));
            }
        }
    }

    /**
     * The header background always uses the day detail of the chosen forecast, even when the page
     * shows night rows. A null list, an out-of-range position or a missing detail leaves the
     * background unchanged.
     */
    private void updateHeaderForDay(int dayPosition) {
        CurrentWeather currentWeather = null;
        DailyForecast forecast = null;
        if (dailyForecasts != null && dayPosition < dailyForecasts.size()) {
            forecast = (DailyForecast) dailyForecasts.get(dayPosition);
        }
        if (forecast != null) {
            currentWeather = forecast.getDayDetail();
        }
        if (currentWeather != null) {
            loadBackgroundImage(currentWeather.getIconCode(), currentWeather.getTime(), currentWeather.getTimeZone());
        }
    }

    /**
     * Runs on the main thread via post and does nothing once the activity is no longer alive. The
     * loading view is hidden even when the list is empty, in which case no adapter is set.
     */
    private void setupViewPager() {
        if (ActivityUtil.isActivityAlive(this)) {
            setVisibility(binding.loadingView, View.GONE);
            if (!CollectionUtils.isEmpty(dailyForecasts)) {
                try {
                    findTodayIndex(dailyForecasts);
                    binding.viewPager.setAdapter(new DailyPagerAdapter());
                    // A dateIndex of 0 covers both "first day" and "no match". In that case the
                    // pager stays on page 0 and its header is set directly, otherwise the pager
                    // jumps to the selected day without animation.
                    if (dateIndex > 0) {
                        binding.viewPager.setCurrentItem(dateIndex, false);
                    } else {
                        updateHeaderForDay(0);
                    }
                    binding.tabLayout.addOnTabSelectedListener(this);
                    binding.tabLayout.setupWithViewPager(binding.viewPager);
                    // When the opening page is not today, today's tab starts with the dimmed
                    // colour. onTabSelected and onTabUnselected keep it in step afterwards.
                    if (dateIndex != todayIndex) {
                        TabLayout.Tab todayTab = binding.tabLayout.getTabAt(todayIndex);
                        if (todayTab != null) {
                            setTextColorRecursive(todayTab.view, false);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private void fetchDailyForecast() {
        // Passes false for the argument that the 15-day screen fills with its swipe-refresh state.
        dailyForecasts = DailyForecastRepository.instance.load(this, location.getLocationKey(), false, false);
        post(this::setupViewPager);
    }

    private void loadDailyNativeAd() {
        loadAdmUnifiedNativeAdManager(1,
                getAdUnitId(getAbTesting("ADMOB_NATIVE_DAILY", null), StringRes.AP_ADMOB_NATIVE_DAILY),
                null);
    }

    /**
     * The finish path leaves binding null and schedules nothing. onDestroy still only removes
     * callbacks, which does not touch the binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        location = (intent != null) ? intent.getParcelableExtra("LOCATION_CITY") : null;
        selectedDate = (intent != null) ? intent.getLongExtra("DATE_ITEM", 0L) : 0L;
        // Day mode is the default when there is no intent or no DAY_TIME extra.
        dayTime = intent == null || intent.getBooleanExtra("DAY_TIME", true);
        if (location == null || !location.hasLocationKey()) {
            finish();
        } else {
            binding = DailyBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            binding.tvTitle.setText(location.getCityName() + " \u2022 " + getString(StringRes.daily_weather_forecast));
            binding.btnBack.setOnClickListener(this);
            displayAdaptiveNativeAdToView(binding.adaptiveAd.adContainer);
            // Ad timers are started before the forecast load, so they run regardless of how long
            // the data takes.
            scheduleDailyAdRefresh();
            loadForecastData();
            registerBackPressFinish();
        }
    }

    @Override
    protected void onDestroy() {
        cancelDailyAdCallbacks();
        super.onDestroy();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Today's tab gets the full colour only while it is selected. Other tabs keep their default
     * text colours.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedIndex = tab.getPosition();
        if (selectedIndex == todayIndex) {
            setTextColorRecursive(tab.view, true);
        }
        updateHeaderForDay(selectedIndex);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == todayIndex) {
            setTextColorRecursive(tab.view, false);

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.btn_back) {
            finishActivityOnBackButton();
        }
    }

    /**
     * One page per forecast in dailyForecasts. getCount relies on the list being non-null, which
     * holds because the adapter is set only after a non-empty check.
     */
    private class DailyPagerAdapter extends PagerAdapter {

        private final LayoutInflater inflater;

        DailyPagerAdapter() {
            inflater = LayoutInflater.from(DailyActivity.this);
        }

        private void onChildItemClicked(DailyForecast forecast, DetailAdapter adapter,
                                        View child, View view, int position) {
            try {
                int viewId = view.getId();
                // The detail icon opens the sun and moon dialog. The day and night labels rebuild
                // the same page's rows for that half and refresh the adapter in place.
                if (viewId == IdRes.iv_detail) {
                    showSunriseTips(forecast);
                } else {
                    ArrayList dataSet = new ArrayList();
                    if (viewId == IdRes.tv_day_weather) {
                        fillDetailItems(dataSet, forecast, forecast.getDayDetail());
                    } else if (viewId == IdRes.tv_night_weather) {
                        fillDetailItems(dataSet, forecast, forecast.getNightDetail());
                    }
                    adapter.clear();
                    adapter.addAll(dataSet);
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return dailyForecasts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            DailyForecast forecast = (DailyForecast) dailyForecasts.get(position);
            return WeatherUnitPrefs.formatDayTwoLines(DailyActivity.this, forecast.getTime(), forecast.getTimeZone());
        }

        /**
         * Each page is a fresh RecyclerView whose rows follow the activity-wide dayTime flag. The
         * RecyclerView itself is returned as the page key, which matches the identity check in
         * isViewFromObject and the cast in destroyItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(DailyActivity.this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new WrapLinearLayoutManager(DailyActivity.this));
            DailyForecast forecast = (DailyForecast) dailyForecasts.get(position);
            ArrayList items = new ArrayList();
            if (dayTime) {
                fillDetailItems(items, forecast, forecast.getDayDetail());
            } else {
                fillDetailItems(items, forecast, forecast.getNightDetail());
            }
            DetailAdapter detailAdapter = new DetailAdapter(DailyActivity.this);
            detailAdapter.setOnChildItemClickListener((view, child, index) ->
                    onChildItemClicked(forecast, detailAdapter, view, child, index));
            detailAdapter.addAll(items);
            detailAdapter.setForecast(forecast);
            recyclerView.setAdapter(detailAdapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
