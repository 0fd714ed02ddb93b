/*
 * City picker that returns the chosen City to its caller as the "CITY" extra with RESULT_OK. Saved
 * cities are loaded on the shared background pool and posted back to the UI; a submitted search
 * follows the same path into a second list. Picking a city, from either list or from the map
 * screen (request 9004), first loads that city's forecasts in the background. It finishes only
 * once the current weather, hourly and daily data have all loaded. While loadingView is visible it
 * acts as a busy flag: back presses are ignored and item clicks only show a toast.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.WrapLinearLayoutManager;

import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.EmptyCity;

import java.util.ArrayList;

import unnamed.WeatherAlertRepository;
import unnamed.CityAdapter;
import unnamed.CityBinding;
import unnamed.CityRepository;
import unnamed.CurrentWeather;
import unnamed.CollectionUtils;
import unnamed.CurrentWeatherRepository;
import unnamed.DailyForecastRepository;
import unnamed.ActivityUtil;
import unnamed.WeatherRepository;
import unnamed.HourlyForecastRepository;
import unnamed.IdRes;
import unnamed.KeyboardUtils;
import unnamed.NoChangeItemAnimator;
import unnamed.PreferenceUtils;
import unnamed.PrefsUtil;
import unnamed.RecyclerItemClickListener;
import unnamed.StringRes;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewInsetsListener;
import androidx.core.view.ViewCompat;
import unnamed.WindowInsetsHelper;
import unnamed.AppStateManager;

public class CityActivity extends PermissionActivity implements
        View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener,
        RecyclerItemClickListener.OnItemClickListener {

    private CityBinding binding;

    /**
     * Attached to searchResultList; holds the saved cities, with an EmptyCity placeholder at
     * position 0.
     */
    private CityAdapter adapter;

    /**
     * Attached to cityList; holds the latest search results.
     */
    private CityAdapter searchAdapter;

    /**
     * Last submitted search text. It is written on the UI thread in onEditorAction and read on a
     * worker thread in searchCities.
     */
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new CityAdapter(this);
        adapter.setOnItemClickListener(this);
        binding.searchResultList.setLayoutManager(new WrapLinearLayoutManager(this));
        binding.searchResultList.setHasFixedSize(true);
        binding.searchResultList.setAdapter(adapter);

        searchAdapter = new CityAdapter(this);
        binding.cityList.setLayoutManager(new WrapLinearLayoutManager(this));
        binding.cityList.setItemAnimator(new NoChangeItemAnimator());
        binding.cityList.setHasFixedSize(true);
        binding.cityList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this);

        binding.backButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.mapButton.setOnClickListener(this);

        // The map button shows if either source's SHOW_MAP flag is true (both default to true);
        // the premium badge also needs isPremiumEnable().
        boolean visibility = AppStateManager.getInstance().getBoolean("SHOW_MAP", true)
                || PrefsUtil.getBoolean(this, "SHOW_MAP", true);
        setVisibility(binding.mapButton, visibility ? View.VISIBLE : View.GONE);
        setVisibility(binding.premiumBadge, visibility && isPremiumEnable() ? View.VISIBLE : View.GONE);

        binding.searchInput.addTextChangedListener(this);
        binding.searchInput.setOnEditorActionListener(this);
        // Posted to the view's message queue so the keyboard request runs after onCreate returns,
        // not during it.
        binding.searchInput.post(this::showKeyboard);

        loadDefaultBackgroundImage();
        initDimView();
        setDimAlpha(0.5F);

        // The A/B value 0 (the default) selects a native banner; any other value selects a regular
        // banner.
        int adType = getAbTesting("CityActivity_ad_type", 0);
        if (adType == 0) {
            displayNativeBannerAdToView(binding.adContainer.content);
        } else {
            displayBannerAdToView(binding.adContainer.content);
        }
        loadCities();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow());
        ViewCompat.setWindowInsetsAnimationCallback(binding.rootView, insetsHelper);
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, insetsHelper);
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentRoot, new ViewInsetsListener(binding.contentRoot));

        addBackPressCallback(this::handleBackPress);
    }

    /**
     * Back is swallowed while a load is in progress, so the screen cannot close halfway through
     * loading a city.
     */
    private void handleBackPress() {
        if (isVisibility(binding.loadingView)) return;
        finishActivityOnBackPress();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(binding.searchInput);
    }

    private void clearSearchText() {
        if (binding != null) {
            binding.searchInput.setText("");
            binding.searchInput.requestFocus();
        }
    }

    /**
     * loadingView is hidden on both paths. A non-empty result replaces searchAdapter's contents
     * and swaps to cityList. A null or empty result shows only emptyView.
     */
    private void showSearchResults(ArrayList<City> results) {
        setVisibility(binding.loadingView, View.GONE);
        if (CollectionUtils.isNotEmpty(results)) {
            searchAdapter.clear();
            searchAdapter.addAll(results);
            searchAdapter.notifyDataSetChanged();
            setVisibility(binding.emptyView, View.GONE);
            setVisibility(binding.searchResultList, View.GONE);
            setVisibility(binding.cityList, View.VISIBLE);
        } else {
            setVisibility(binding.emptyView, View.VISIBLE);
            setVisibility(binding.searchResultList, View.GONE);
            setVisibility(binding.cityList, View.GONE);
        }
    }

    private void loadCities() {
        setVisibility(binding.loadingView, View.VISIBLE);
        runOnBackgroundThread(this::loadCityList);
    }

    private void loadCityList() {
        ArrayList<City> cityList = CityRepository.INSTANCE.queryAll(this,
                false, false);
        // The query runs on a worker thread; post hands the list back to the UI thread for adapter
        // changes.
        post(() -> showCityList(cityList));
    }

    private void showCityList(ArrayList<City> cityList) {
        // The background query can finish after the activity is gone, so stale results are dropped
        // here.
        if (!ActivityUtil.isActivityAlive(this)) return;
        setVisibility(binding.loadingView, View.GONE);
        // An empty or null list leaves the adapter unchanged; the placeholder is added only when
        // there are real cities after it.
        if (CollectionUtils.isNotEmpty(cityList)) {
            try {
                adapter.clear();
                adapter.add(EmptyCity.create());
                adapter.addAll(cityList);
                adapter.notifyDataSetChanged();
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            finishActivityOnBackButton();
        } else if (id == IdRes.btn_clear) {
            clearSearchText();
        } else if (id == IdRes.btn_map) {
            logEvent("app_map_button");
            startActivityForResult(new Intent(this, MapsActivity.class), 9004);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * The visible list decides which adapter is read: searchResultList uses adapter, and cityList
     * uses searchAdapter. Tapping position 0 of the saved list returns the EmptyCity placeholder
     * and does nothing. A null item, for example when neither list is visible, cancels and closes
     * the screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (isVisibility(binding.loadingView)) {
            ToastUtils.show(this, "Please wait a moment.");
            return;
        }
        City cityItem = null;
        boolean showSearchList = isVisibility(binding.searchResultList);
        if (showSearchList) {
            if (adapter != null) {
                cityItem = adapter.getItem(position);
            }
        } else {
            boolean showCityList = isVisibility(binding.cityList);
            if (showCityList) {
                if (searchAdapter != null) {
                    cityItem = searchAdapter.getItem(position);
                }
            }
        }
        if (cityItem instanceof EmptyCity) {
            // 占位条目不处理
        } else if (cityItem != null) {
            selectCity(cityItem);
            logEvent("app_pick_item_click");
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    private void selectCity(City city) {
        setVisibility(binding.loadingView, View.VISIBLE);
        runOnBackgroundThread(() -> loadCityDetails(city));
    }

    /**
     * Runs on a worker thread. The same forceRefresh flag, true when isUpdateDue says this
     * location key is due, is passed as both repository flags. Hourly, current and daily data and
     * alerts are loaded by location key, and the last load by coordinates. Only the three captured
     * results decide success later.
     */
    private void loadCityDetails(City city) {
        final Context context = getApplicationContext();
        final String cityId = city.getLocationKey();
        final String place = city.getCoordinates();
        final boolean forceRefresh = PreferenceUtils.isUpdateDue(context, cityId);
        ArrayList hourlyList = HourlyForecastRepository.instance.load(context, cityId, forceRefresh, forceRefresh);
        CurrentWeather cityWeather = WeatherRepository.instance.load(context, cityId, forceRefresh, forceRefresh);
        ArrayList dailyList = DailyForecastRepository.instance.load(context, cityId, forceRefresh, forceRefresh);
        WeatherAlertRepository.instance.load(context, cityId, forceRefresh,  forceRefresh);
        CurrentWeatherRepository.instance.load(context, place, forceRefresh, forceRefresh);
        postSync(() -> finishWithCity(cityWeather, hourlyList, dailyList, cityId, city));
    }

    /**
     * Success needs non-null current weather and non-empty hourly and daily lists. Only then is
     * the key marked as updated and the city returned. Otherwise an error toast shows and the
     * screen stays open so the user can pick again.
     */
    private void finishWithCity(CurrentWeather cityWeather,
                                ArrayList hourlyList,
                                ArrayList dailyList,
                                String cityId,
                                City city) {
        setVisibility(binding.loadingView, View.GONE);
        if (cityWeather == null || !CollectionUtils.isNotEmpty(hourlyList)
                || !CollectionUtils.isNotEmpty(dailyList)) {
            ToastUtils.show(this, StringRes.toast_error_loading);
        } else {
            PreferenceUtils.setUpdated(this, cityId);
            Intent data = new Intent();
            data.putExtra("CITY", city);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private synchronized void startSearch() {
        setVisibility(binding.loadingView, View.VISIBLE);
        runOnBackgroundThread(this::searchCities);
    }

    private void searchCities() {
        ArrayList<City> results = CityRepository.INSTANCE.
                query(this, keyword, true, false);
        post(() -> onSearchResults(results));
    }

    private void onSearchResults(ArrayList<City> results) {
        if (!ActivityUtil.isActivityAlive(this)) return;
        showSearchResults(results);
    }

    /**
     * Any editor action submits the current text, and blank text starts nothing. Returning false
     * lets the editor's default handling of the action continue.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        keyword = v.getText().toString();
        if (!StringUtils.isEmpty(keyword)) {
            startSearch();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * INVISIBLE rather than GONE keeps the clear button's space in the layout. Empty text restores
     * the saved-city list. A search still running will later call showSearchResults and switch
     * back to cityList.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            setVisibility(binding.clearButton, View.VISIBLE);
        } else {
            setVisibility(binding.clearButton, View.INVISIBLE);
            setVisibility(binding.searchResultList, View.VISIBLE);
            setVisibility(binding.cityList, View.GONE);
            setVisibility(binding.loadingView, View.GONE);
            setVisibility(binding.emptyView, View.GONE);
        }
    }

    /**
     * Only a successful map pick (request 9004) is handled. The returned extra must be a City with
     * a location key; it then goes through the same selectCity loading path as a list tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9004) {
                if (!ActivityUtil.isActivityAlive(this)) return;
                Parcelable mapCityResult = data != null ? data.getParcelableExtra("CITY") : null;
                if (mapCityResult instanceof City) {
                    City city = (City) mapCityResult;
                    if (city.hasLocationKey()) {
                        selectCity(city);
                    }
                }
            }
        }
    }
}
