/*
 * Shows one city's weather as a pull-to-refresh list of cards with ad slots between them, and
 * routes card taps through ads to detail screens. The city comes from the arguments, and
 * onViewCreated builds the list and starts a load. Each load reads the repositories on a
 * background thread. applyWeatherData then rebuilds the adapter on the UI thread, and
 * finishRefresh updates the city row, header and host. For location-based cities, a fix is
 * resolved to a City off the UI thread, saved to RemoteConfig, and a reload follows. The fromCache
 * flag makes a first load of saved data start one follow-up refresh.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.widget.WrapLinearLayoutManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.talletra.accurate.weatherforecast.R;
import com.talletra.accurate.weatherforecast.activity.RadarMapActivity;
import com.talletra.accurate.weatherforecast.model.AirQuality;
import com.talletra.accurate.weatherforecast.model.AlertsArea;
import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.view.item.AQIItemView;
import com.talletra.accurate.weatherforecast.view.item.CurrentWeatherItemView;
import com.talletra.accurate.weatherforecast.view.item.MoreItemView;
import com.talletra.accurate.weatherforecast.view.item.RadarItemView;
import com.talletra.accurate.weatherforecast.view.item.SunRiseItemView;
import com.talletra.accurate.weatherforecast.view.item.WeatherItemView;
import com.talletra.accurate.weatherforecast.view.item.WindPressureItemView;
import com.talletra.accurate.weatherforecast.view_model.ActionViewModel;

import java.util.ArrayList;
import java.util.List;

public class WeatherMainFragment extends AdFragment implements View.OnClickListener, WeatherItemView.OnItemClickListener, OnRefreshListener {
    /**
     * Key shared by the fragment arguments and the intents that carry the city to detail screens.
     */
    private static final String ARG_LOCATION_CITY = "LOCATION_CITY";
    private static final String KEY_CURRENT_ITEM = "CURRENT_ITEM";
    private WeatherMainBinding binding;
    private WeatherAdapter adapter;
    private OnMainFragmentListener mainListener;
    /**
     * Package-visible so the ad listeners can put it into their intents; replaced when a location
     * fix resolves to a city.
     */
    LocationCity currentCity;
    private boolean isCurrentItem;
    /**
     * Set once a cached first load has finished; finishRefresh clears it each time it updates the
     * header refresh state.
     */
    private boolean skipNextRefresh;
    /**
     * True when data for this location key was already saved at view creation. While it is true,
     * finishRefresh neither stamps the update time nor touches the header refresh state.
     * applyWeatherData clears it after the first load.
     */
    private boolean fromCache;

    /**
     * Receives fixes from LocationHelper: the city lookup runs on a background thread, and the
     * result is applied on the UI thread.
     */
    private final LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {
        @Override
        public void onLocationChanged(Location location) {
            runOnBackgroundThread(() -> resolveCity(location));
        }

        @Override
        public void onError(String errorMessage) {
            finishRefresh(false, false);
        }

        private void resolveCity(Location location) {
            // Coordinates are joined as "lat,lon"; for example, latitude 40.5 and longitude -3.25
            // give "40.5,-3.25".
            final String coordinates = location.getLatitude() + "," + location.getLongitude();
            final City city = CityRepository.INSTANCE.getCity(context, coordinates, true, true);
            // Only cities with a location key get geocoder names. Any failure, including an empty
            // address list, is swallowed and keeps the repository names.
            if (city != null && city.hasLocationKey()) {
                try {
                    Geocoder geocoder = new Geocoder(context);
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    final Address addr = addresses.get(0);
                    // Falls back to the sub-admin area when the locality is empty.
                    final String cityName = StringUtils.isEmpty(addr.getLocality()) ? addr.getSubAdminArea() : addr.getLocality();
                    // Names are replaced only if the country codes match and both the city name
                    // and the admin area are non-empty, so a lookup in another country cannot
                    // rename the city.
                    if (StringUtils.areEqual(city.getCountryCode(), addr.getCountryCode())
                            && !StringUtils.isEmpty(cityName) && !StringUtils.isEmpty(addr.getAdminArea())) {
                        city.setCityName(cityName);
                        city.setAreaName(addr.getAdminArea());
                        city.setCountryName(addr.getCountryName());
                    }
                } catch (Throwable ignored) {
                }
            }
            // A null city is posted too, so the UI thread can end the refresh.
            runOnUiThread(() -> applyCity(city));
        }

        private void applyCity(City city) {
            if (city != null) {
                // currentCity is replaced before refreshWeather runs, so the reload reads the new
                // location key and coordinates.
                currentCity = LocationCity.fromCityWithUseLocation(city, true);
                final RemoteConfig remote = RemoteConfig.INSTANCE;
                remote.updateLocationCity(currentCity);
                remote.save(context);
                refreshWeather(true, true);
            } else {
                // No city could be resolved, so the refresh ends as a failure.
                finishRefresh(false, true);
            }
        }
    };

    /**
     * One holder per ad slot, reused across list rebuilds, so each slot keeps its adLoaded state.
     */
    private final RemoveAdsHolder topAdHolder = new RemoveAdsHolder();
    private final RemoveAdsHolder middleAdHolder = new RemoveAdsHolder();
    private final RemoveAdsHolder bottomAdHolder = new RemoveAdsHolder();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WeatherMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released here; several helpers below check binding for null before
        // touching views.
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1004 triggers a location-based reload, but only while isActive() holds.
        if (isActive() && requestCode == 1004) {
            onLoadData(true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnMainFragmentListener; any other context makes attach fail with
        // ClassCastException.
        if (context instanceof OnMainFragmentListener) {
            mainListener = (OnMainFragmentListener) context;
        } else {
            throw new ClassCastException(context + "must be implements OnMainFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ViewModelProvider provider = new ViewModelProvider(context);
        final ActionViewModel actionViewModel = provider.get(ActionViewModel.class);
        // A true event redraws every card; false leaves the list alone.
        actionViewModel.getEvents().observe(this, aBoolean -> onAdsStateChanged(aBoolean));

    }

    private void onAdsStateChanged(Boolean aBoolean) {
        if (aBoolean) {
            final RecyclerView.Adapter<?> adapter = this.adapter;
            if (adapter != null) {
                try {
                    adapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dispatchInAppMessage();
        binding.menuButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.addButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        binding.contentBinding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        binding.contentBinding.recyclerView.setHasFixedSize(true);
        binding.contentBinding.recyclerView.addOnScrollListener(scrollListener);
        adapter = new WeatherAdapter(context);
        adapter.setItemClickListener(this);
        // Stable ids let RecyclerView keep item views matched across the full notifyDataSetChanged
        // rebuilds.
        adapter.setHasStableIds(true);
        binding.contentBinding.recyclerView.setAdapter(adapter);
        binding.contentBinding.weatherHeader.setListener(this);

        // Arguments come from newInstance; without them currentCity stays null and no load starts.
        final Bundle args = getArguments();
        if (null != args) {
            currentCity = args.getParcelable(ARG_LOCATION_CITY);
            isCurrentItem = args.getBoolean(KEY_CURRENT_ITEM);
        }

        // Only a city with a location key is loaded. This first pass asks for no minute-cast or
        // alerts refresh (false, false).
        if (currentCity != null && currentCity.hasLocationKey()) {
            skipNextRefresh = false;
            fromCache = PreferenceUtils.isLocationSaved(context, currentCity.getLocationKey());
            refreshTimeText(currentCity.getLocationKey());
            refreshWeather(false, false);
        }
    }

    @Override
    public void onClick(View view) {
        // Button clicks are forwarded to the host unchanged.
        if (mainListener != null) {
            mainListener.onClick(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one resume triggers at most one reload. A granted
        // location permission switches the load to location mode.
        if (needsRefresh) {
            needsRefresh = false;
            final boolean locationGranted = PermissionHelper.isGranted(context, LocationHelper.LOCATION_PERMISSION);
            onLoadData(locationGranted);
        }
    }

    @Override
    protected void onLoadData(boolean notice) {
        // Offline: the spinner stops and the load ends as a failure without calling any
        // repository.
        if (!ActivityUtils.isOnline(context)) {
            hideRefreshing();
            finishRefresh(false, true);
            return;
        }
        // In location mode, a fix is requested if location services are on. Otherwise a permission
        // dialog is shown, and its button reloads the saved city with both flags on.
        if (notice) {
            final boolean locationEnabled = LocationHelper.getInstance().isLocationEnabled(context);
            if (locationEnabled) {
                requestLocation(true);
            } else {
                showPermissionDialog((dialog, which) -> onPermissionDialogOk(dialog, which));
            }
        } else {
            refreshWeather(true, true);
        }
    }

    private void onPermissionDialogOk(DialogInterface dialog, int which) {
        refreshWeather(true, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Acts only while the layout is actually refreshing: location-based cities get a new fix,
        // others reload directly.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            if (currentCity != null && currentCity.isUseLocation()) {
                refreshLocation();
            } else {
                onLoadData(false);
            }
        }
    }

    /**
     * Both flags are passed to the repository loads and later decide whether the update time is
     * stamped and the AQI card reloaded.
     */
    private void refreshWeather(boolean refreshMinuteCast, boolean refreshAlerts) {
        runOnBackgroundThread(() -> loadWeatherData(refreshMinuteCast, refreshAlerts));
    }

    private void loadWeatherData(boolean refreshMinuteCast, boolean refreshAlerts) {
        // Repositories get the application context because this runs on a worker thread.
        final Context appContext = context.getApplicationContext();
        final String locationKey = currentCity != null ? currentCity.getLocationKey() : null;
        final String coordinates = currentCity != null ? currentCity.getCoordinates() : null;
        final String cityKey = currentCity != null ? currentCity.getCoordinates() : null;
        // The loads run one after another on this thread; each repository receives the same two
        // refresh flags.
        final CurrentWeather item = WeatherRepository.instance.load(appContext, locationKey, refreshMinuteCast, refreshAlerts);
        final ArrayList minuteCastData = HourlyForecastRepository.instance.load(appContext, locationKey, refreshMinuteCast, refreshAlerts);
        final ArrayList alertsData = DailyForecastRepository.instance.load(appContext, locationKey, refreshMinuteCast, refreshAlerts);
        final ArrayList<AlertsArea> hourlyData = WeatherAlertRepository.instance.load(appContext, locationKey, refreshMinuteCast, refreshAlerts);
        final String disc = CurrentWeatherRepository.instance.getDescription(appContext, cityKey, refreshMinuteCast, refreshAlerts);
        final HourlyForecast hourlyForecast = WeatherDataUtils.toDailyForecast(minuteCastData);
        // This first AQI read passes false, true, while the explicit AQI reloads below pass true,
        // false.
        final AirQuality aqiItem = AirQualityRepository.instance.getAirQuality(appContext, coordinates, false, true);

        // If the activity is destroyed or finishing once the loads return, the results are dropped
        // instead of posted.
        if (ActivityUtil.isDestroyedOrFinishing(context)) {
            return;
        }

        // Success needs item plus non-empty minuteCastData and alertsData; hourlyData, disc and
        // aqiItem may be empty or null.
        final boolean success = item != null && CollectionUtils.isNotEmpty(minuteCastData) && CollectionUtils.isNotEmpty(alertsData);
        final String finalLocationKey = locationKey;
        runOnUiThread(() -> applyWeatherData(success, item, finalLocationKey, hourlyData, hourlyForecast, disc, alertsData, minuteCastData, aqiItem, refreshMinuteCast));
    }

    private void applyWeatherData(boolean success, CurrentWeather item, String locationKey, ArrayList<AlertsArea> hourlyData, HourlyForecast hourlyForecast, String disc, ArrayList alertsData, ArrayList minuteCastData, AirQuality aqiItem, boolean refreshMinuteCast) {
        // On success, a snapshot of time, temperature and humidity is saved before the list is
        // rebuilt.
        if (success) {
            WeatherSnapshot widgetItem = new WeatherSnapshot();
            widgetItem.setTimestamp(item.getTime());
            widgetItem.setTemperature(item.getTemperature());
            widgetItem.setHumidity(item.getHumidity());
            widgetItem.setLocationKey(locationKey);
            saveSnapshot(widgetItem);

            // Card order is fixed: current, minute cast, ad, radar, AQI, sunrise, daily, ad, more,
            // wind/pressure, alerts, hourly, ad, header. Without ads, the three holders are
            // dropped, giving 11 cards instead of 14.
            if (adapter != null) {
                try {
                    final boolean adFree = isAdFree();
                    // Only the first AlertsArea is used; an empty or null list passes null.
                    final AlertsArea firstHourly = CollectionUtils.isNotEmpty(hourlyData) ? hourlyData.get(0) : null;
                    final ArrayList<Object> items = new ArrayList<>();
                    // Every card is built before adapter.clear, so an exception while building
                    // leaves the old list on screen.
                    items.add(WeatherDataUtils.createCurrentItem(item, hourlyForecast, firstHourly, disc, currentCity.getGmtOffset()));
                    items.add(WeatherDataUtils.createMinuteCastItem(alertsData, item.getPressure()));
                    if (!adFree) {
                        items.add(topAdHolder);
                    }
                    items.add(WeatherDataUtils.createRadarItem(minuteCastData));
                    items.add(WeatherDataUtils.createAqiItem(aqiItem));
                    items.add(WeatherDataUtils.createSunRiseItem(item, hourlyForecast));
                    items.add(WeatherDataUtils.createDailyItem(hourlyForecast));
                    if (!adFree) {
                        items.add(middleAdHolder);
                    }
                    items.add(WeatherDataUtils.createMoreItem());
                    items.add(WeatherDataUtils.createWindPressureItem(item));
                    items.add(WeatherDataUtils.createAlertsItem(minuteCastData));
                    items.add(WeatherDataUtils.createHourlyItem(minuteCastData));
                    if (!adFree) {
                        items.add(bottomAdHolder);
                    }
                    items.add(WeatherDataUtils.createHeaderItem(locationKey));

                    adapter.clear();
                    adapter.addAll(items);
                    adapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }

                // AQI reloads in the background after a full refresh, or when the first read
                // returned nothing.
                if (refreshMinuteCast || aqiItem == null) {
                    refreshAqiItem();
                }
            }
        }

        // Online with cached data, finishRefresh runs while fromCache is still true, so nothing is
        // stamped. Then the flag is cleared and one fresh refresh starts.
        if (ActivityUtils.isOnline(context)) {
            finishRefresh(success, refreshMinuteCast);
            if (fromCache) {
                fromCache = false;
                skipNextRefresh = true;
                refreshTimeText(locationKey);
                stopWeatherAnimation();
                runOnUiThread(() -> refreshCurrentLocation());
            }
        } else {
            if (fromCache) {
                fromCache = false;
                skipNextRefresh = true;
            }
            finishRefresh(success, refreshMinuteCast);
        }
    }

    /**
     * The follow-up refresh after a cached load: location-based cities resolve a new fix, others
     * reload with both flags on.
     */
    private void refreshCurrentLocation() {
        if (currentCity != null && currentCity.isUseLocation()) {
            refreshLocation();
        } else {
            refreshWeather(true, true);
        }
    }

    /**
     * Every load path ends here, success or not: it binds the city row, hides the loading view,
     * shows the header and tells the host.
     */
    private void finishRefresh(boolean success, boolean refreshMinuteCast) {
        bindCity(currentCity);
        setViewVisibility(binding.loadingView, View.GONE);
        setViewVisibility(binding.contentBinding.weatherHeader, View.VISIBLE);

        // The update time is stamped only for a successful refresh with minute cast on, and never
        // for a load still marked as cached.
        if (currentCity != null && !fromCache && success && refreshMinuteCast) {
            PreferenceUtils.setUpdated(context, currentCity.getLocationKey());
            refreshTimeText(currentCity.getLocationKey());
        }

        // The header gets the success result unless a cached first load is being finished;
        // skipNextRefresh is consumed here.
        if (!fromCache || skipNextRefresh) {
            skipNextRefresh = false;
            if (binding != null) {
                try {
                    binding.contentBinding.weatherHeader.setRefreshing(success);
                } catch (Throwable ignored) {
                }
            }
        }

        if (mainListener != null) {
            try {
                mainListener.onFragmentLoaded();
            } catch (Throwable ignored) {
            }
        }
    }

    private void refreshAqiItem() {
        // position of the air quality card
        final int position = adapter != null ? adapter.getPositionOfType(WeatherAdapter.TYPE_AQI) : -1;
        // A position of -1 means there is no AQI card or no adapter, so nothing loads.
        if (position > -1) {
            runOnBackgroundThread(() -> loadAqiItem(position));
        }
    }

    private void stopWeatherAnimation() {
        if (binding != null) {
            try {
                binding.contentBinding.weatherHeader.stopAnimation();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Forces a fresh AQI read for the card at the given position, then writes it back on the UI
     * thread.
     */
    private void loadAqiItem(int position) {
        final String coordinates = currentCity != null ? currentCity.getCoordinates() : null;
        final AirQuality item = AirQualityRepository.instance.getAirQuality(context, coordinates, true, false);
        runOnUiThread(() -> updateAqiItem(position, item));
    }

    private void updateAqiItem(int position, AirQuality item) {
        if (ActivityUtil.isActivityAlive(context) && adapter != null) {
            // The slot is updated only if it still holds an AqiListItem, but it is redrawn either
            // way.
            final WeatherListItem weatherListItem = adapter.getItem(position);
            if (weatherListItem instanceof AqiListItem) {
                final AqiListItem aqiListItem = (AqiListItem) weatherListItem;
                aqiListItem.setAirQuality(item);
                aqiListItem.setLoading(false);
            }
            try {
                adapter.notifyItemChanged(position);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Ads are requested only when a host is attached and reports canProceed.
     */
    private synchronized boolean canShowAds() {
        return mainListener != null && mainListener.canProceed();
    }

    private void requestLocation(boolean clearCityKey) {
        final LocationHelper helper = LocationHelper.getInstance();
        // With clearCityKey true, a fix is requested even if location services are off. Otherwise,
        // disabled location falls back to reloading the saved city.
        if (clearCityKey || helper.isLocationEnabled(context)) {
            helper.requestLocation(context, locationCallback);
        } else {
            refreshWeather(true, true);
        }
    }

    private void bindCity(LocationCity city) {
        // A null city hides the location row. Otherwise the row shows the name and the current
        // date at the city's GMT offset.
        if (city != null) {
            boolean showLocationIcon = false;
            // Text errors are swallowed so the icon and row visibility are still updated.
            try {
                showLocationIcon = city.isUseLocation();
                binding.cityNameText.setText(city.getDisplayName());
                final long timestamp = System.currentTimeMillis();
                binding.dateText.setText(WeatherUnitPrefs.formatWeekdayDateTimeAtOffset(context, timestamp, city.getGmtOffset()));
            } catch (Throwable ignored) {
            }

            // Icon level 1 means permission is granted and location is on, otherwise 0. The icon
            // itself shows only for location-based cities.
            final int level = PermissionHelper.isGranted(context, LocationHelper.LOCATION_PERMISSION) && LocationHelper.getInstance().isLocationEnabled(context) ? 1 : 0;
            binding.locationIcon.setImageLevel(level);
            setViewVisibility(binding.locationIcon, showLocationIcon ? View.VISIBLE : View.GONE);
            setViewVisibility(binding.locationContainer, View.VISIBLE);
        } else {
            setViewVisibility(binding.locationIcon, View.GONE);
            setViewVisibility(binding.locationContainer, View.GONE);
        }
    }

    @Override
    public void onShowDetail(View view, boolean isDaily, long dateItem) {
        if (view != null) {
            view.getId();
        }
        // Detail taps go through an ad; ForecastRangeAdListener picks the screen once it closes.
        showAdAuto(new ForecastRangeAdListener(this, isDaily, dateItem));
    }

    @Override
    public void onItemViewClick(WeatherItemView view, View child) {
        // On the current-weather card, minute cast, the alerts icon and any other child each get
        // their own listener.
        if (view instanceof CurrentWeatherItemView) {
            final int id = child.getId();
            if (id == R.id.tv_minute_cast) {
                showAdAuto(new MinuteCastAdListener(this));
            } else if (id == R.id.iv_weather_alerts) {
                // The alerts listener passes showAd a condition built from isTimedOutAt(0) or
                // isAdVisible(20, 2) instead of using showAdAuto.
                showAd(new WeatherAlertsAdListener(this), isTimedOutAt(0) || isAdVisible(20, 2));
            } else {
                showAdAuto(new NowWeatherAdListener(this));
            }
        } else if (view instanceof AQIItemView) {
            final int id = child.getId();
            if (id == R.id.hil_more) {
                showAdAuto(new DailyForecastAdListener(this));
            } else if (id == R.id.aqi_refresh) {
                // The AQI refresh button reloads that card in place instead of navigating.
                refreshAqi((AQIItemView) view);
            }
        } else if (view instanceof MoreItemView || view instanceof WindPressureItemView || view instanceof SunRiseItemView) {
            showAdAuto(new DailyForecastAdListener(this));
        } else if (view instanceof RadarItemView) {
            // Radar opens directly, with no ad.
            startActivity(new Intent(context, RadarMapActivity.class).putExtra(ARG_LOCATION_CITY, currentCity));
            logEvent("app_view_radar");
        }
    }

    private void refreshAqi(AQIItemView view) {
        runOnBackgroundThread(() -> loadAqiAsync(view));
    }

    /**
     * Runs off the UI thread; the result is posted to the card view itself, not through the
     * adapter.
     */
    private void loadAqiAsync(AQIItemView view) {
        final String coordinates = currentCity != null ? currentCity.getCoordinates() : null;
        final AirQuality item = AirQualityRepository.instance.getAirQuality(context, coordinates, true, false);
        view.post(() -> bindAqi(view, item));
    }

    private void bindAqi(AQIItemView view, AirQuality item) {
        if (ActivityUtil.isActivityAlive(context)) {
            try {
                view.setAirQuality(item);
            } catch (Throwable ignored) {
            }
        }
    }

    private void dispatchInAppMessage() {
        if (mainListener != null) {
            try {
                // Host errors while handling the in-app message view are swallowed.
                mainListener.onInAppFcmRemoteMessage(binding.inAppMessageView);
            } catch (Throwable ignored) {
            }
        }
    }

    private void refreshTimeText(String locationKey) {
        if (binding != null && !TextUtils.isEmpty(locationKey)) {
            try {
                final long lastUpdate = PreferenceUtils.getLong(context, locationKey);
                // A stored value of 0 or less leaves the last-update label unchanged.
                if (lastUpdate > 0) {
                    binding.contentBinding.lastUpdateText.setText(WeatherUnitPrefs.formatLastUpdate(context, lastUpdate));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Stores the city and current-item flag as arguments, which onViewCreated reads back.
     */
    public static WeatherMainFragment newInstance(LocationCity item, boolean isCurrentItem) {
        WeatherMainFragment f = new WeatherMainFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_LOCATION_CITY, item);
        args.putBoolean(KEY_CURRENT_ITEM, isCurrentItem);
        f.setArguments(args);
        return f;
    }

    /**
     * Contract the host activity must meet: canProceed gates native ads, and onFragmentLoaded
     * fires after every finishRefresh.
     */
    public interface OnMainFragmentListener {
        boolean canProceed();

        void onFragmentLoaded();

        void onClick(View view);

        void onInAppFcmRemoteMessage(View view);
    }

    /**
     * Backs one native ad slot in the list and fills its container at most once.
     */
    private final class RemoveAdsHolder extends WeatherListItem implements AdSlotBinder {
        private boolean adLoaded;

        public RemoveAdsHolder() {
            super(8);
        }

        private void onRemoveAdsClick(View v) {
            logEvent("app_remove_ads");
            openRemoveAds();
        }

        @Override
        public synchronized void bind(@Nullable ViewGroup container, int position) {
            // Inflates only the first time, only when no placeholder is wanted and the container
            // is empty, so rebinding on scroll does not reload the ad.
            if (!adLoaded && !shouldShowPlaceholder() && container != null && container.getChildCount() == 0) {
                adLoaded = true;
                final NativeAdBinding binding = NativeAdBinding.inflate(LayoutInflater.from(context), container, false);
                final CallToActionAttributes attributes = new CallToActionAttributes().setCtaEnabled(true);
                // If the host allows ads, a native ad loads asynchronously and its remove-ads
                // button is wired on load. Otherwise showNativeAd is tried directly on the
                // monetize view.
                if (canShowAds()) {
                    loadNativeAdWithOptions(binding.adLayout, new AdAttributeUtils(), new AdLoadListener() {
                        @Override
                        public void onNAdLoaded(AdEnum ei, ViewGroup vg, Object data) {
                            bindNativeAd(data);
                            showNativeAd(vg, NativeAdSize.NATIVE_LARGE, attributes);
                            bindRemoveAds(vg);
                        }

                        @Override
                        public void onNAdError(AdEnum ei, ViewGroup vg, String msg) {
                        }
                    });
                } else {
                    final ViewGroup monetizeView = binding.adLayout.getMonetizeView();
                    boolean requested = showNativeAd(monetizeView, NativeAdSize.NATIVE_LARGE, attributes);
                    // Nothing was shown: the container is cleared and the layout destroyed.
                    // adLoaded stays true, so this slot is not retried.
                    if (!requested) {
                        container.removeAllViews();
                        binding.adLayout.destroy();
                        return;
                    } else {
                        bindRemoveAds(monetizeView);
                    }
                }
                // Both the async and direct paths attach the inflated layout here.
                container.removeAllViews();
                container.addView(binding.getRoot());
            }
        }

        private void bindRemoveAds(View monetizeView) {
            // The remove-ads button is optional in the layout; when present, it logs the tap and
            // opens the remove-ads flow.
            final View view = monetizeView.findViewById(R.id.remove_ads_cta);
            if (null != view) {
                view.setOnClickListener(v -> onRemoveAdsClick(v));
            }
        }
    }
}
