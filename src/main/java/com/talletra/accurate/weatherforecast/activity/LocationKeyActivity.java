/*
 * Shows the user's saved cities as a list. The user can drag rows to reorder them, select and
 * delete rows in edit mode, add cities from picker screens or from the device location, and pull
 * to refresh each city's weather. The list starts as a copy of RemoteConfig's cities, and each
 * add, move, update or removal is mirrored to RemoteConfig by an explicit call. Weather loads run
 * as CityRefreshTask jobs on a two-thread pool, and their results are posted back to update single
 * rows. The totalCount and completedCount fields stop the refresh spinner once every row has
 * reported. Adding a city from the location goes through a chain: onPermissionResult, an optional
 * privacy or GPS dialog, startLocating, the location callback, a background resolveLocation and
 * then applyCityResult.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.widget.WrapLinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityLocationKeyBinding;
import unnamed.ActivityUtil;
import unnamed.ActivityUtils;
import unnamed.WeatherAlertRepository;
import unnamed.CityRepository;
import unnamed.ColorRes;
import unnamed.CollectionUtils;
import unnamed.CurrentWeather;
import unnamed.CurrentWeatherRepository;
import unnamed.WeatherRepository;
import unnamed.DailyForecast;
import unnamed.DailyForecastRepository;
import unnamed.HourlyForecastRepository;
import unnamed.IdRes;
import unnamed.LoadingDialogFragment;
import unnamed.LocationCityAdapter;
import unnamed.LocationHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MotionEventCompat;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.RemoteConfig;
import unnamed.StringRes;
import unnamed.StringUtils;
import unnamed.StyleRes;
import unnamed.SwipeStringRes;
import unnamed.ToastUtils;

public class LocationKeyActivity extends PermissionActivity implements View.OnClickListener,
        RecyclerItemClickListener.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ActivityLocationKeyBinding binding;
    private LocationCityAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private LoadingDialogFragment loadingDialog;
    /**
     * Set whenever the list gains, reorders or loses cities. It is package-visible so
     * AdClosedListener can read it, and each finish call here puts it into the result as
     * DATA_CHANGED.
     */
    boolean dataChanged;
    /**
     * totalCount is the row count of the current refresh. completedCount counts finished tasks,
     * plus null rows and refused submissions, and the spinner stops once it reaches totalCount.
     */
    private int totalCount;
    private int completedCount;

    /**
     * Receives the outcome of a location request. startLocating also calls onLocationChanged
     * directly with null, so the city can still be resolved without coordinates.
     */
    private final LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        @Override
        public void onLocationChanged(Location location) {
            // Geocoder.getFromLocation and the repository loads block, so resolveLocation is
            // handed to runOnBackgroundThread rather than run inline.
            runOnBackgroundThread(() -> resolveLocation(location));
        }

        @Override
        public void onError(String errorMessage) {
            // On error the loading dialog is closed and the list is left unchanged.
            LoadingDialogFragment.dismissSafely(loadingDialog);
        }

        // Turns a location, or null, into a City, may rename it from the geocoder, and preloads
        // its forecasts before posting the result to applyCityResult. With a null location, latLng
        // stays null and is passed as null to getCity and to CurrentWeatherRepository.
        private void resolveLocation(Location location) {
            Context context = getApplicationContext();
            // For example, latitude 51.5 and longitude -0.12 give "51.5,-0.12".
            String latLng = location != null
                    ? (location.getLatitude() + "," + location.getLongitude()) : null;
            City city = CityRepository.INSTANCE.getCity(context, latLng, true, true);
            // A city without a location key counts as not found. No forecasts are loaded, and
            // applyCityResult then only dismisses the dialog.
            boolean found = city != null && city.hasLocationKey();
            if (found) {
                if (location != null) {
                    try {
                        Geocoder geocoder = new Geocoder(context);
                        // Only the first address is used. An empty result makes get(0) throw, the
                        // catch swallows it, and the repository's names are kept.
                        Address address = geocoder.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1).get(0);
                        // Falls back to the sub-admin area when the locality is empty.
                        String cityName = StringUtils.isEmpty(address.getLocality())
                                ? address.getSubAdminArea() : address.getLocality();
                        // The geocoder names replace the repository's only when both report the
                        // same country code and the city name and admin area are non-empty, so a
                        // mismatched lookup cannot move the city into another country.
                        if (StringUtils.areEqual(city.getCountryCode(), address.getCountryCode())
                                && !StringUtils.isEmpty(cityName) && !StringUtils.isEmpty(address.getAdminArea())) {
                            city.setCityName(cityName);
                            city.setAreaName(address.getAdminArea());
                            city.setCountryName(address.getCountryName());
                        }
                    } catch (Throwable ignored) { }
                }
                String locationKey = city.getLocationKey();
                // The result of isUpdateDue for this key is passed as both boolean flags to every
                // load below.
                boolean allowLocal = PreferenceUtils.isUpdateDue(context, locationKey);
                ArrayList<DailyForecast> dailyList = DailyForecastRepository.instance.load(context,
                        locationKey, allowLocal, allowLocal);
                CurrentWeather currentWeather = WeatherRepository.instance.load(context, locationKey,
                        allowLocal, allowLocal);
                ArrayList<?> hourlyList = HourlyForecastRepository.instance.load(context,
                        locationKey, allowLocal, allowLocal);
                WeatherAlertRepository.instance.load(context, locationKey, allowLocal, allowLocal);
                CurrentWeatherRepository.instance.load(context, latLng, allowLocal, allowLocal);
                // The key is marked updated only when current weather arrives and the daily and
                // hourly lists are both non-empty. The alert load and the lat/lng weather load do
                // not affect this.
                if (currentWeather != null && CollectionUtils.isNotEmpty(dailyList)
                        && CollectionUtils.isNotEmpty(hourlyList)) {
                    PreferenceUtils.setUpdated(context, locationKey);
                }
            }
            boolean finalFound = found;
            City finalCity = city;
            postSync(() -> applyCityResult(finalFound, finalCity));
        }

        // Runs through postSync with the resolved city. A city already in the list is refreshed in
        // place. A new city is inserted at the top as a use-location entry, mirrored to
        // RemoteConfig and given row index 0 before its refresh task. The loading dialog is
        // dismissed in every case, including when the city was not found.
        private void applyCityResult(boolean isValid, City city) {
            if (isValid && adapter != null) {
                LocationCity existing = adapter.findCity(city);
                if (existing != null) {
                    RemoteConfig.INSTANCE.updateLocationCity(existing);
                    submitCityRefresh(existing, true);
                } else {
                    LocationCity newLoc = LocationCity.fromCityWithUseLocation(city, true);
                    // When add returns false, nothing is marked changed and no refresh task is
                    // sent.
                    if (adapter.add(0, newLoc, true)) {
                        dataChanged = true;
                        setVisibility(binding.emptyView, View.GONE);
                        if (!isVisibility(binding.btnEdit)) {
                            setVisibility(binding.btnEdit, View.VISIBLE);
                        }
                        RemoteConfig.INSTANCE.updateLocationCity(newLoc);
                        // Index 0 matches the insert position, so the refresh task's
                        // notifyItemChanged targets the new top row.
                        newLoc.setDayIndex(0);
                        submitCityRefresh(newLoc, true);
                        logEvent("app_location_added_to_list");
                    }
                }
            }
            LoadingDialogFragment.dismissSafely(loadingDialog);
        }
    };

    /**
     * Set on rows through the adapter's setOnItemTouchListener. An ACTION_DOWN on a row view
     * starts a manual drag, because long-press dragging is switched off in swipeCallback.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // performClick runs for every event this listener receives, not only ACTION_DOWN.
            v.performClick();
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                try {
                    RecyclerView.ViewHolder vh = binding.recyclerView.findContainingViewHolder(v);
                    if (vh != null) {
                        itemTouchHelper.startDrag(vh);
                        // Returns false once a drag has started. It returns true in all other
                        // cases, including when no containing row is found or the lookup throws.
                        return false;
                    }
                } catch (Throwable ignored) { }
            }
            return true;
        }
    };

    private final int dragFlags = 3;
    /**
     * The constructor receives drag directions 3 (ItemTouchHelper.UP | DOWN) and swipe directions
     * 0, so rows move only vertically.
     */
    private final ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(3, 0) {
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return super.getDragDirs(recyclerView, viewHolder);
        }

        // Rows of different view types never swap. Otherwise the same from and to pair goes first
        // to RemoteConfig.moveCity and then to a swap in the adapter's backing list, with a move
        // animation, so the two orders stay the same.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            int fromPos = source.getBindingAdapterPosition();
            int toPos = target.getBindingAdapterPosition();
            RemoteConfig.INSTANCE.moveCity(fromPos, toPos);
            Collections.swap(adapter.getItemList(), fromPos, toPos);
            adapter.notifyItemMoved(fromPos, toPos);
            dataChanged = true;
            return true;
        }

        // Swiping is turned off three ways (isItemViewSwipeEnabled, getSwipeDirs and the 0 swipe
        // flags), so this handler is left empty.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return 0;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any action state but idle dims the row; clearView restores full opacity.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setAlpha(0.6f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            viewHolder.itemView.setAlpha(1.0f);
        }
    };

    /**
     * Two worker threads run CityRefreshTask, so at most two cities load at once and the rest wait
     * in the queue. The pool is shut down in onDestroy, and any later execute call fails into
     * submitCityRefresh's catch.
     */
    private final ExecutorService executor2 = Executors.newFixedThreadPool(2);

    /**
     * Loads the daily forecast and current weather for one city on a pool thread, then posts
     * applyWeather to update that city's row. forceRefresh goes as the third argument of both
     * loads, and the fourth argument is always true here.
     */
    private class CityRefreshTask implements Runnable {
        private final LocationCity city;
        private final boolean forceRefresh;

        CityRefreshTask(LocationCity city, boolean forceRefresh) {
            this.city = city;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void run() {
            Context context = getApplicationContext();
            ArrayList<DailyForecast> dailyList = DailyForecastRepository.instance.load(context,
                    city.getLocationKey(), forceRefresh, true);
            CurrentWeather currentWeather = WeatherRepository.instance.load(context,
                    city.getLocationKey(), forceRefresh, true);
            postSync(() -> applyWeather(dailyList, currentWeather, context));
        }

        private void applyWeather(ArrayList<DailyForecast> dailyList,
                                  CurrentWeather currentWeather, Context context) {
            // A result that arrives after the activity is gone is dropped without advancing
            // completedCount.
            if (!ActivityUtil.isActivityAlive(LocationKeyActivity.this)) return;
            try {
                boolean updated = false;
                if (CollectionUtils.isNotEmpty(dailyList)) {
                    // Prefer the first flagged forecast, otherwise fall back to the first entry.
                    DailyForecast daily = null;
                    for (DailyForecast f : dailyList) {
                        if (f != null && f.isToday()) {
                            daily = f;
                            break;
                        }
                    }
                    if (daily == null) {
                        daily = dailyList.get(0);
                    }
                    // get(0) can itself be null, and then the minimum and maximum temperatures are
                    // left unchanged.
                    if (daily != null) {
                        city.setMinTemperature(daily.getMinTemperature());
                        city.setMaxTemperature(daily.getMaxTemperature());
                        updated = true;
                    }
                }
                if (currentWeather != null) {
                    city.setCurrentTemperature(currentWeather.getTemperature());
                    city.setWeatherIcon(currentWeather.getIconCode());
                    updated = true;
                    // Only a location-based city gets a quality level, and only when current
                    // weather arrived. The level is 1 when location permission is held and
                    // location services are on, and 0 otherwise.
                    if (city.isUseLocation()) {
                        boolean gpsOn = PermissionHelper.hasPermissions(context, LocationHelper.PERMISSIONS)
                                && LocationHelper.getInstance().isLocationEnabled(context);
                        city.setQualityLevel(gpsOn ? 1 : 0);
                    }
                }
                // dayIndex is the row index stored when the task was submitted. A negative index,
                // or no new data, skips the row update; otherwise 2 is passed as the payload.
                int dayIndex = city.getDayIndex();
                if (dayIndex >= 0 && updated && adapter != null) {
                    try {
                        adapter.notifyItemChanged(dayIndex, 2);
                    } catch (Throwable ignored) { }
                }
                // Counted whether or not data arrived, so the spinner still stops when loads fail.
                // For example, with three rows, totalCount is 3 and the spinner stops on the third
                // callback.
                completedCount++;
                if (binding != null && completedCount >= totalCount) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Throwable ignored) { }
        }
    }

    /**
     * Puts the header into selection mode: the title shows the selected count, and close and
     * delete replace back and edit. Nothing happens before the adapter exists.
     */
    private void showEditMode() {
        if (adapter != null) {
            adapter.setEditMode(true);
            binding.tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
            setVisibility(binding.btnClose, View.VISIBLE);
            setVisibility(binding.btnDelete, View.VISIBLE);
            setVisibility(binding.btnBack, View.GONE);
            setVisibility(binding.btnEdit, View.GONE);
        }
    }

    /**
     * Back-press handler. The close button's visibility serves as the edit-mode test: if close is
     * visible, the back press only leaves edit mode; otherwise the screen finishes with
     * RESULT_CANCELED and the change flag.
     */
    private void exitOrConfirm() {
        if (isVisibility(binding.btnClose)) {
            onClick(binding.btnClose);
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra("DATA_CHANGED", dataChanged));
            finish();
        }
    }

    /**
     * Dialog button handlers. Each one starts locating and logs which path was picked. Only the
     * GPS choice saves the consent preference, so later permission grants skip the privacy dialog.
     */
    private void onIpLocationChosen(DialogInterface d, int w) {
        startLocating(false);
        logEvent("gps_on_use_ip_get_location");
    }

    private void onGpsLocationChosen(DialogInterface d, int w) {
        PreferenceUtils.setGpsLocationAllowed(this, true);
        startLocating(true);
        logEvent("gps_on_use_gps_get_location");
    }

    private void onGpsDisabledIpChosen(DialogInterface d, int w) {
        startLocating(false);
        logEvent("gps_off_use_ip_get_location");
    }

    /**
     * If the pool refuses the task, for example after shutdownNow, the task is counted as
     * completed so the refresh spinner can still stop.
     */
    private void submitCityRefresh(LocationCity city, boolean force) {
        try {
            executor2.execute(new CityRefreshTask(city, force));
        } catch (Throwable t) {
            ++completedCount;
        }
    }

    /**
     * Shows a loading dialog, then either asks LocationHelper for a fix or, when GPS is not wanted
     * or is off, calls the listener with null. If showing the dialog fails, loadingDialog is left
     * null, and that null is what the listener later passes to dismissSafely.
     */
    private void startLocating(boolean useGps) {
        try {
            loadingDialog = LoadingDialogFragment.newInstance();
            loadingDialog.show(getSupportFragmentManager(), LoadingDialogFragment.class.getSimpleName());
        } catch (Throwable t) {
            loadingDialog = null;
        }
        if (useGps && LocationHelper.getInstance().isLocationEnabled(this)) {
            LocationHelper.getInstance().requestLocation(this, locationListener);
        } else {
            locationListener.onLocationChanged(null);
        }
    }

    /**
     * shutdownNow interrupts running refresh tasks and drops queued ones; any error from it is
     * ignored.
     */
    private void shutdownExecutor() {
        try {
            executor2.shutdownNow();
        } catch (Throwable ignored) { }
    }

    /**
     * Only a grant continues. With location services on, a first grant shows the privacy dialog
     * offering IP or GPS, and later grants go straight to GPS. With services off, a GPS dialog
     * offers the IP fallback.
     */
    @Override
    protected void onPermissionResult(boolean granted) {
        super.onPermissionResult(granted);
        if (granted) {
            if (LocationHelper.getInstance().isLocationEnabled(this)) {
                if (!PreferenceUtils.isGpsLocationAllowed(this)) {
                    showLocationPrivacyDialog(this::onIpLocationChosen, this::onGpsLocationChosen);
                } else {
                    startLocating(true);
                    logEvent("gps_on_use_gps_get_location_2");
                }
            } else {
                showGpsDialog(this::onGpsDisabledIpChosen);
            }
        }
    }

    @Override
    protected void showPermissionDialog() {
        // When a rationale should be shown, the positive button asks for the permissions again;
        // otherwise it opens this app's system details settings page.
        boolean permissionsMissing = PermissionHelper.shouldShowRationale(this, getRequiredPermissions());
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(StringRes.dialog_title_permissions)
                .setMessage(getPermissionMessage())
                .setNegativeButton(StringRes.dialog_button_manual, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        // The negative button falls back to picking a city by hand, through the
                        // same path as the add-location button.
                        LocationKeyActivity.this.onClick(binding.tvAddLocation);
                    }
                })
                .setPositiveButton(permissionsMissing ? StringRes.dialog_button_ok
                                : StringRes.dialog_button_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int w) {
                                try {
                                    if (permissionsMissing) {
                                        ActivityCompat.requestPermissions(LocationKeyActivity.this,
                                                getRequiredPermissions(), 1003);
                                    } else {
                                        Intent settings = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:" + getPackageName()));
                                        settings.addCategory(Intent.CATEGORY_DEFAULT);
                                        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(settings);
                                    }
                                } catch (Throwable ignored) { }
                            }
                        }).show();
    }

    /**
     * In edit mode a tap goes to setSelected and the title shows the new count. Otherwise an
     * interstitial is shown, and AdClosedListener returns the tapped city once the ad closes.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (adapter == null) return;
        LocationCity city = adapter.getItem(position);
        if (city != null) {
            if (adapter.isEditMode()) {
                adapter.setSelected(city, position, true);
                binding.tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
            } else {
                showRandomInterstitialAd(new AdClosedListener(this, city));
            }
        }
    }

    /**
     * Outside edit mode, selecting an unselected row marks it and enters edit mode. Inside edit
     * mode nothing happens here.
     */
    @Override
    public void onItemSelected(View view, int position) {
        if (adapter == null) return;
        if (!adapter.isEditMode()) {
            LocationCity city = adapter.getItem(position);
            if (city != null && !adapter.isSelected(city)) {
                adapter.setSelected(city, position, false);
                adapter.setEditMode(true);
                showEditMode();
            }
        }
    }

    /**
     * Resets the counters and starts one refresh task per row. Each non-null row gets dayIndex
     * equal to its count among the non-null rows, and each null row counts as already done. For
     * example, [A, null, B] gives totalCount 3, A gets index 0, B gets index 1, and completedCount
     * starts at 1.
     */
    @Override
    public void onRefresh() {
        int idx;
        // An empty or missing list stops the spinner at once, since no task would stop it.
        if ((adapter == null) || !CollectionUtils.isNotEmpty(adapter.getItemList())) {
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        ArrayList<LocationCity> cities = adapter.getItemList();
        totalCount = cities.size();
        completedCount = 0;
        idx = 0;
        for (LocationCity city : cities) {
            if (city != null) {
                city.setDayIndex(idx);
                submitCityRefresh(city, true);
                idx++;
            } else {
                ++completedCount;
            }
        }
    }

    /**
     * One dispatcher for all header buttons, matched by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            setResult(RESULT_CANCELED, new Intent().putExtra("DATA_CHANGED", dataChanged));
            finish();
        } else if (id == IdRes.tvAddLocation) {
            // Adding a city is blocked while a refresh is running and needs a network connection.
            // The picker's result comes back to onActivityResult under request code 9002.
            if (binding.swipeRefreshLayout.isRefreshing()) {

                ToastUtils.show(this, SwipeStringRes.srl_footer_refreshing);
            } else if (ActivityUtils.isOnline(this)) {
                startActivityForResult(new Intent(this, CityActivity.class), 9002);
                logEvent("app_pick_location");
            } else {
                ToastUtils.show(this, StringRes.dialog_title_no_internet);
            }
        } else if (id == IdRes.btn_close) {
            if (adapter != null && adapter.isEditMode()) {
                try {
                    adapter.setEditMode(false);
                    binding.tvTitle.setText(StringRes.location);
                    setVisibility(binding.btnClose, View.GONE);
                    setVisibility(binding.btnDelete, View.GONE);
                    setVisibility(binding.btnBack, View.VISIBLE);
                    setVisibility(binding.btnEdit, View.VISIBLE);
                } catch (Throwable ignored) { }
            }
        } else if (id == IdRes.btn_edit) {
            showEditMode();
            logEvent("app_edit_location");
        } else if (id == IdRes.btn_delete) {
            if (adapter != null && adapter.isEditMode()) {
                // Deletion must leave at least one city. For example, with 3 rows and 2 selected
                // the difference is 1 and deletion proceeds; with all 3 selected it is 0 and a
                // toast is shown instead.
                if (adapter.getItemCount() - adapter.getSelectedCount() > 0) {
                    // Taken before removeSelectedItems so that RemoteConfig removes the same
                    // cities the adapter dropped.
                    List<LocationCity> toDelete = adapter.getSelectedItems();
                    if (adapter.removeSelectedItems()) {
                        dataChanged = true;
                        RemoteConfig.INSTANCE.removeCities(toDelete);
                        binding.tvTitle.setText(String.valueOf(adapter.getSelectedCount()));
                    }
                } else {
                    ToastUtils.show(this, StringRes.toast_one_location);
                }
            } else {
                ToastUtils.show(this, StringRes.toast_delete_location);
            }
        } else if (id == IdRes.btn_top_cities) {
            // Shares request code 9002 with the city picker, so both results go through the same
            // add path.
            startActivityForResult(new Intent(this, TemperatureCitiesActivity.class), 9002);
            logEvent("app_pick_top_cities");
        } else if (id == IdRes.btn_location) {
            requestRequiredPermissions();
            logEvent("app_get_location_via_gps");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!ActivityUtil.isActivityAlive(this)) return;
        switch (requestCode) {
            // For request 1004, locating uses GPS only if location services are now enabled, and
            // falls back to the null-location path otherwise.
            case 1004: {
                boolean gpsOn = LocationHelper.getInstance().isLocationEnabled(this);
                startLocating(gpsOn);
                logEvent(gpsOn ? "turn_on_gps_ok" : "turn_on_gps_not_ok");
                break;
            }
            case 9002: {
                // Ignored unless the result is OK. Only a City that has a location key and is not
                // already listed is added, at the end of the list, followed by a non-forced
                // refresh.
                if (resultCode != RESULT_OK || adapter == null) break;
                Parcelable result = data != null ? data.getParcelableExtra("CITY") : null;
                if (result instanceof City) {
                    City city = (City) result;
                    if (city.hasLocationKey()) {
                        if (adapter.findByLocationKey(city.getLocationKey()) != null) {
                            ToastUtils.show(this, StringRes.toast_location_already);
                        } else {
                            LocationCity newLoc = LocationCity.fromCity(city);
                            if (adapter.add(newLoc, true)) {
                                dataChanged = true;
                                setVisibility(binding.emptyView, View.GONE);
                                if (!isVisibility(binding.btnEdit)) {
                                    setVisibility(binding.btnEdit, View.VISIBLE);
                                }
                                RemoteConfig.INSTANCE.addCity(newLoc);
                                // The new row is last, so its index is the count minus 1; for
                                // example, a fourth city gets index 3.
                                newLoc.setDayIndex(adapter.getItemCount() - 1);
                                submitCityRefresh(newLoc, false);
                                logEvent("app_location_added_to_list");
                            }
                        }
                    }
                }
            } break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationKeyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvAddLocation.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnEdit.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.btnTopCities.setOnClickListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(ColorRes.chart_line_high_temperature_color);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        ArrayList<LocationCity> cities = RemoteConfig.INSTANCE.getCities();
        // The adapter gets a shallow copy of RemoteConfig's list, so changes made here reach
        // RemoteConfig only through the explicit RemoteConfig calls.
        adapter = new LocationCityAdapter(this, new ArrayList<>(cities));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemTouchListener(touchListener);
        binding.recyclerView.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        dataChanged = false;
        // With saved cities, a refresh starts at once when the device is online. With none, the
        // empty view is shown and the permission flow begins, so the first city can come from the
        // device location.
        if (CollectionUtils.isNotEmpty(cities)) {
            setVisibility(binding.btnEdit, View.VISIBLE);
            setVisibility(binding.emptyView, View.GONE);
            if (ActivityUtils.isOnline(this)) {
                onRefresh();
            }
        } else {
            setVisibility(binding.btnEdit, View.GONE);
            setVisibility(binding.emptyView, View.VISIBLE);
            requestRequiredPermissions();
        }
        displayAdaptiveNativeAdToView(binding.layoutAd.adContainer);
        // Back presses go to exitOrConfirm, so edit mode is left before the screen can close.
        addBackPressCallback(this::exitOrConfirm);
    }

    @Override
    protected void onDestroy() {
        RemoteConfig.INSTANCE.removeListener(this);
        // Stops the refresh pool. Results from tasks that were already running and are posted
        // after destruction are dropped by the isActivityAlive check in applyWeather.
        shutdownExecutor();
        super.onDestroy();
    }
}
