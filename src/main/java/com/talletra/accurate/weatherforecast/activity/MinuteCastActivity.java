/*
 * Shows the minute-by-minute forecast for the LocationCity passed in the intent: a header with
 * conditions and temperature, a horizontal minute list tied to a chart, and a daily forecast
 * strip. onCreate finishes unless the city has a location key, then wires the views and calls
 * refreshWeather. refreshWeather runs loadWeather on a background thread, which fills
 * currentWeather and hourlyItems and posts bindWeatherData with the other results. Scrolling or
 * tapping a minute item points the header at that minute, and its temperature comes from the
 * hourly item covering that time. The more buttons show an interstitial whose listener opens the
 * daily or 15-day screen.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.WrapLinearLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.view.item.WeatherItemView;

import java.util.ArrayList;

import unnamed.IdRes;
import unnamed.DailyForecastRepository;
import unnamed.DailyForecast;
import unnamed.RecyclerItemClickListener;
import unnamed.HourlyForecastRepository;
import unnamed.HourlyForecast;
import unnamed.MinuteForecast;
import unnamed.WeatherUnitPrefs;
import unnamed.ActivityUtil;
import unnamed.CollectionUtils;
import unnamed.AnimationUtils;
import unnamed.WeatherDataUtils;
import unnamed.HourlyAdapter;
import unnamed.CurrentWeatherRepository;
import unnamed.MinuteItem;
import unnamed.CurrentWeather;
import unnamed.WeatherRepository;
import unnamed.MinuteCastBinding;
import unnamed.StringRes;
import unnamed.DensityUtils;
import unnamed.ColorRes;

public class MinuteCastActivity extends AppBaseActivity implements View.OnClickListener,
        RecyclerItemClickListener.OnItemClickListener, WeatherItemView.OnWeatherItemClickListener {

    // Appends empty items so the list can scroll its last real item to the start.
    private void fillPlaceholderItems() {
        try {
            // Count is floor(width / 10 dp in px) and the loop adds count minus one. For example,
            // a 1080 px list with 10 dp = 30 px gives 36 and adds 35 empty items numbered 120 to
            // 154, after the 0 to 119 used in bindWeatherData; a width of 0 adds none.
            int hourlySize = (int) Math.floor(binding.recyclerView.getMeasuredWidth() / (float) DensityUtils.dpToPx(this, 10));
            for (int i = 0; i < hourlySize - 1; i++) {
                hourlyAdapter.add(MinuteItem.createEmpty(120 + i));
            }
        } catch (Throwable ignored) {

        }

        try {
            // Notifying in its own try shows whatever was added even if the loop failed partway.
            hourlyAdapter.notifyDataSetChanged();
        } catch (Throwable ignored) {

        }
    }

    /**
     * Returns the last non-null hourly item, in list order, whose epoch time is at or before
     * startTime: the hour that holds it. Returns null when there is no list or no match.
     */
    private HourlyForecast findItemForTime(long startTime) {
        if (hourlyItems != null) {
            final int size = hourlyItems.size();

            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    final HourlyForecast hourlyItem = (HourlyForecast) hourlyItems.get(i);

                    if (hourlyItem == null) {
                        continue;
                    }

                    // startTime comes from the minute items' getEpochTime and is compared directly
                    // with getTime, so both must use the same time unit.
                    if (startTime >= hourlyItem.getTime()) {
                        return hourlyItem;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Both are written by loadWeather on a background thread before it posts bindWeatherData, and
     * read later on the UI thread.
     */
    private CurrentWeather currentWeather;
    private ArrayList hourlyItems;

    private void bindWeatherData(String headerText, ArrayList dailyItems,
                                 MinuteForecast minuteCast, Context context) {
        // The bind is posted after a background load, by which time the activity may have been
        // finished.
        if (!ActivityUtil.isActivityAlive(this)) {
            return;
        }

        try {
            setVisibility(binding.loadingView, View.GONE);
            // An empty description means the header is built locally: the summary comes from
            // today's daily item, else the current weather text, else ..., with a chart starting
            // now and 120 placeholder items.
            if (TextUtils.isEmpty(headerText)) {
                final DailyForecast todayDailyItem = WeatherDataUtils.findTodayForecast(dailyItems);

                if (todayDailyItem != null) {
                    binding.tvSummary.setText(todayDailyItem.getSummary());
                } else if (currentWeather != null) {
                    binding.tvSummary.setText(currentWeather.getWeatherText());
                } else {
                    binding.tvSummary.setText("...");
                }

                if (currentWeather != null) {
                    binding.weatherAnimationView.setAnimation(AnimationUtils.getWeatherAnimation(currentWeather.getIconCode()));
                    binding.weatherAnimationView.playAnimation();

                    binding.tvWeatherText.setText(currentWeather.getWeatherText());
                    binding.tvTime
                            .setText(WeatherUnitPrefs.formatTimeOrMidnight(this,
                                    currentWeather.getTime(), currentWeather.getTimeZone()));

                }

                binding.minuteChartView.setStartEpochDateTime(
                        System.currentTimeMillis(), null);

                hourlyAdapter.clear();
                for (int i = 0; i < 120; i++) {
                    hourlyAdapter.add(MinuteItem.createEmpty(i));
                }

                hourlyAdapter.notifyDataSetChanged();
            } else {
                // A non-empty description is used only as the summary; the adapter is left as it
                // was unless minute items follow.
                binding.tvSummary.setText(headerText);
            }

            // Minute items, when present, replace any placeholders, and the first item drives the
            // header, the chart start and the temperature.
            final ArrayList items = minuteCast != null ? minuteCast.getItems() : null;
            if (CollectionUtils.isNotEmpty(items)) {
                hourlyAdapter.clear();
                hourlyAdapter.addAll(items);

                final MinuteItem firstMinuteItem = (MinuteItem) items.get(0);
                if (firstMinuteItem != null) {
                    binding.weatherAnimationView.setAnimation(AnimationUtils.getWeatherAnimation(firstMinuteItem.getIconCode()));
                    binding.weatherAnimationView.playAnimation();

                    binding.tvWeatherText.setText(firstMinuteItem.getPhrase());
                    binding.tvTime
                            .setText(WeatherUnitPrefs.formatTimeOrMidnight(context,
                                    firstMinuteItem.getEpochTime(), firstMinuteItem.getTimeZone()));

                    binding.minuteChartView.setStartEpochDateTime(firstMinuteItem.getEpochTime(), firstMinuteItem.getTimeZone());

                    updateCurrentTemperature(firstMinuteItem.getEpochTime());
                }

                // Posted so it runs after layout, when the list has a measured width to size the
                // trailing placeholders.
                binding.recyclerView.post(this::fillPlaceholderItems);
            } else {
                // -1 skips the hourly lookup, so the temperature comes from currentWeather or
                // stays as it was.
                updateCurrentTemperature(-1);
            }

            if (CollectionUtils.isNotEmpty(dailyItems)) {
                binding.dailyLayout.weatherItemView.setData(WeatherDataUtils.toWeatherItemData(dailyItems));
            }
        } catch (Throwable ignored) {

        }

        // Kept in a separate try so the refresh spinner stops even when binding throws.
        try {
            binding.swipeRefreshLayout.setRefreshing(false);
        } catch (Throwable ignored) {

        }
    }

    private void loadWeather(boolean foreground) {
        final Context context = getApplicationContext();

        final String coordinates = locationCity.getCoordinates();
        final String locationKey = locationCity.getLocationKey();

        // The description and the minute forecast are keyed by coordinates, and the daily, current
        // and hourly loads by location key. All five run one after another on this background
        // thread.
        final String headerText = CurrentWeatherRepository.instance
                .getDescription(context, coordinates, foreground,false);

        final MinuteForecast items1 = CurrentWeatherRepository.instance
                .load(context, coordinates, true, foreground);

        final ArrayList items2 = DailyForecastRepository.instance
                .load(context, locationKey, foreground, false);

        currentWeather = WeatherRepository.instance
                .load(context, locationKey, foreground, false);

        hourlyItems = HourlyForecastRepository.instance
                .load(context, locationKey, foreground, false);

        // The fields are set before posting, so bindWeatherData and updateCurrentTemperature see
        // this load's current weather and hourly items.
        post(() -> bindWeatherData(headerText, items2, items1, context));
    }

    private void refreshWeather() {
        // True when a user swipe started the refresh; on the first call from onCreate the spinner
        // has not been started, so it is false.
        final boolean foreground = binding.swipeRefreshLayout.isRefreshing();

        runOnBackgroundThread(() -> loadWeather(foreground));
    }

    private void updateCurrentTemperature(long startTime) {
        // A positive time looks up the hourly item covering that moment. Otherwise, or with no
        // match, currentWeather supplies the values, and with neither the text is left unchanged.
        final HourlyForecast currentItem = startTime > 0 ? findItemForTime(startTime) : null;

        if (currentItem != null) {
            binding.tvTemperature.setText(
                    WeatherUnitPrefs.formatTemperature(this, currentItem.getTemperature()));
            // The label is set from the string resource, then the formatted feel temperature is
            // appended after a space.
            binding.tvFeelTemperature.setText(StringRes.current_feel_temperature);
            binding.tvFeelTemperature.append(" " + WeatherUnitPrefs.formatTemperature(this, currentItem.getFeelTemperature()));
        } else if (currentWeather != null) {
            try {
                binding.tvTemperature.setText(
                        WeatherUnitPrefs.formatTemperature(this, currentWeather.getTemperature()));
                binding.tvFeelTemperature.setText(StringRes.current_feel_temperature);
                binding.tvFeelTemperature.append(" " + WeatherUnitPrefs.formatTemperature(this, currentWeather.getFeelTemperature()));
            } catch (Throwable ignored) {

            }
        }
    }

    private final RecyclerView.OnScrollListener scrollListener2
            = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // binding is nulled in onDestroy, so late scroll callbacks return here.
            if (layoutManager == null || hourlyAdapter == null || binding == null) {
                return;
            }

            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();

                final MinuteItem hourlyItem =
                        (MinuteItem) hourlyAdapter.getItem(firstVisibleItem);

                // The header and temperature follow the first visible item only once scrolling
                // stops, and items without a positive epoch time are ignored.
                if (hourlyItem != null && hourlyItem.getEpochTime() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.weatherAnimationView.setAnimation(AnimationUtils.getWeatherAnimation(hourlyItem.getIconCode()));
                    binding.weatherAnimationView.playAnimation();

                    binding.tvWeatherText.setText(hourlyItem.getPhrase());
                    binding.tvTime.setText(WeatherUnitPrefs.formatTimeOrMidnight(MinuteCastActivity.this, hourlyItem.getEpochTime(),
                                    hourlyItem.getTimeZone()));

                    hourlyAdapter.setSelectedPosition(firstVisibleItem);

                    updateCurrentTemperature(hourlyItem.getEpochTime());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null || hourlyAdapter == null || binding == null) {
                return;
            }

            // The chart is scrolled by the same dx as the list so the two stay aligned.
            binding.minuteChartView.setScrollX(binding.minuteChartView.getScrollX() + dx);
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                final MinuteItem hourlyItem =
                        (MinuteItem) hourlyAdapter.getItem(firstVisibleItem);

                // While scrolling, only the time label follows the first visible item, without the
                // epoch check; the full header update waits for the idle state.
                if (hourlyItem != null) {
                    binding.tvTime.setText(WeatherUnitPrefs.formatTimeOrMidnight(MinuteCastActivity.this, hourlyItem.getEpochTime(),
                                    hourlyItem.getTimeZone()));
                }
            }
        }
    };

    private MinuteCastBinding binding;
    private HourlyAdapter hourlyAdapter;

    @Override
    public void onHourlyItemClick(View view, int position) {
        final MinuteItem hourlyItem = hourlyAdapter != null
                ? (MinuteItem) hourlyAdapter.getItem(position) : null;

        // Unlike the idle-scroll path, a tap updates the header and the selection but not the
        // temperature.
        if (hourlyItem != null && hourlyItem.getEpochTime() > 0) {
            binding.weatherAnimationView.setAnimation(AnimationUtils.getWeatherAnimation(hourlyItem.getIconCode()));
            binding.weatherAnimationView.playAnimation();

            binding.tvWeatherText.setText(hourlyItem.getPhrase());
            binding.tvTime.setText(WeatherUnitPrefs.formatTimeOrMidnight(this, hourlyItem.getEpochTime(),
                            hourlyItem.getTimeZone()));

            hourlyAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onHourlyMoreClick(View view, boolean isItem, long time) {
        // The listener opens DailyActivity when the ad closes; isItem and time are not used.
        showRandomInterstitialAd(new DailyAdListener(this));
    }

    @Override
    public void onWeatherItemClick(View view, int position) {

    }

    @Override
    public void onWeatherItemChildClick(WeatherItemView weatherItemView, View view) {

    }

    /**
     * Package-private so the ad listeners can read the city for the next screen's LOCATION_CITY
     * extra.
     */
    LocationCity locationCity;

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == IdRes.btn_back) {
            finishActivityOnBackButton();
        } else if (id == IdRes.hil_more) {
            // hil_more leads to the 15-day forecast once the interstitial closes.
            showRandomInterstitialAd(new Forecast15DaysAdListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        locationCity =
                intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;

        // Without a city that has a location key nothing can be loaded, so the activity finishes
        // before inflating any views.
        if (locationCity != null && locationCity.hasLocationKey()) {
            binding = MinuteCastBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            binding.tvTitle.setText(locationCity.getCityName() + " \u2022 " + getString(StringRes.label_minute_cast));

            binding.btnBack.setOnClickListener(this);
            binding.dailyLayout.headerLayout.setMoreOnClick(this);
            binding.dailyLayout.weatherItemView.setOnWeatherItemClick(this);

            binding.swipeRefreshLayout.setEnabled(true);
            binding.swipeRefreshLayout.setColorSchemeResources(ColorRes.chart_line_high_temperature_color);
            binding.swipeRefreshLayout.setOnRefreshListener(this::refreshWeather);

            hourlyAdapter = new HourlyAdapter(this);
            hourlyAdapter.setHasStableIds(true);
            hourlyAdapter.setOnItemClickListener(this);

            binding.recyclerView.setLayoutManager(WrapLinearLayoutManager
                    .newHorizontalLinearLayoutManager(this));
            binding.recyclerView.setHasFixedSize(true);
            // The scroll listener keeps the header and chart in step with the minute list.
            binding.recyclerView.addOnScrollListener(scrollListener2);
            binding.recyclerView.setAdapter(hourlyAdapter);

            loadDefaultBackgroundImage();
            initDimView();
            setDimAlpha(0.5f);
            displayAdaptiveNativeAdToView(binding.adLayout.adContainer);

            // The load starts only after the adapter and bindings exist, because bindWeatherData
            // writes into both.
            refreshWeather();
            registerBackPressFinish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super, so the scroll listener's null check stops it from touching
        // destroyed views.
        binding = null;
    }
}
