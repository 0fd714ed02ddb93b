/*
 * Lists active weather alerts for one city, grouped under headers, and opens the details of a
 * tapped alert after an interstitial ad closes. Alerts are fetched on a background thread from
 * WeatherAlertRepository with the city's location key. updateAlerts then flattens them into one
 * list of headers and areas, and the same path runs at start and on each swipe refresh. The screen
 * finishes at once without a city that has a location key.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.WrapLinearLayoutManager;

import com.talletra.accurate.weatherforecast.model.AlertsArea;
import com.talletra.accurate.weatherforecast.model.AlertsAreaHeader;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.AlertGroup;
import unnamed.AlertsAdapter;
import unnamed.AlertsBinding;
import unnamed.WeatherAlertRepository;
import unnamed.CollectionUtils;
import unnamed.ColorRes;
import unnamed.IdRes;
import unnamed.RecyclerItemClickListener;
import unnamed.StringRes;

public class WeatherAlertsActivity extends AppBaseActivity implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    private AlertsBinding binding;
    private AlertsAdapter adapter;
    private LocationCity city;

    @Override
    public void onItemClick(View view, int position) {
        AlertsArea item = adapter != null ? (AlertsArea) adapter.getItem(position) : null;
        // Headers are not alerts, so taps on them do nothing.
        if (item instanceof AlertsAreaHeader) {
            return;
        }
        // AlertDetailOpener starts WeatherAlertsDetailsActivity when the ad closes; the event is
        // logged right away.
        showRandomInterstitialAd(new AlertDetailOpener(this, item));
        logEvent("app_view_weather_alerts_detail");
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            finishActivityOnBackButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent extra = getIntent();
        city = extra != null ? extra.getParcelableExtra("LOCATION_CITY") : null;
        if (city == null || !city.hasLocationKey()) {
            finish();
            return;
        }
        binding = AlertsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title is the city name and the alerts label joined by a bullet, e.g. Paris • Weather
        // alerts.
        binding.titleView.setText(city.getCityName() + " \u2022 " + getString(StringRes.weather_alerts));
        binding.swipeRefresh.setColorSchemeResources(ColorRes.chart_line_high_temperature_color);
        binding.swipeRefresh.setOnRefreshListener(this::refreshAlerts);
        binding.backButton.setOnClickListener(this);

        adapter = new AlertsAdapter(this);
        adapter.setOnItemClickListener(this);

        binding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        loadDefaultBackgroundImage();
        initDimView();
        setDimAlpha(0.5f);
        displayAdaptiveNativeAdToView(binding.adContainer.root);
        refreshAlerts();
        registerBackPressFinish();
    }

    private void refreshAlerts() {
        runOnBackgroundThread(this::loadAlerts);
    }

    private void loadAlerts() {
        // Read before the fetch: true when the user pulled to refresh, false for the first load
        // from onCreate, and passed to fetchAlerts as such.
        boolean refreshing = binding.swipeRefresh.isRefreshing();

        // city is non-null here because onCreate finishes before any load when it is missing.
        ArrayList alerts = WeatherAlertRepository.instance.fetchAlerts(this, city.getLocationKey(), refreshing, true);
        post(() -> updateAlerts(alerts));
    }

    private void updateAlerts(ArrayList groups) {
        if (ActivityUtil.isActivityAlive(this)) {
            try {
                // The empty view is hidden first and shown again below when no area is left.
                setVisibility(binding.emptyView, View.GONE);
                // Each group with at least one area adds a header built from its title and
                // subtitle, followed by its areas; null groups and groups without areas are
                // skipped.
                ArrayList areas = new ArrayList<>();
                int groupsCount = groups != null ? groups.size() : 0;
                if (groupsCount > 0) {
                    for (int i = 0; i < groupsCount; i++) {
                        AlertGroup group = (AlertGroup) groups.get(i);
                        if (group != null) {
                            ArrayList items = group.getAreas();
                            if (CollectionUtils.isNotEmpty(items)) {
                                // For example, group A with two areas, an empty group B and a null
                                // group give [header A, A1, A2].
                                areas.add(AlertsAreaHeader.create(group.getTitle(), group.getSubtitle()));
                                areas.addAll(items);
                            }
                        }
                    }
                    // If no area survives, the list is cleared below and the empty view shown.
                    if (CollectionUtils.isNotEmpty(areas)) {
                        adapter.clear();
                        adapter.addAll(areas);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Covers both a null or empty groups list and groups that held no areas, e.g. a
                // single group B with none.
                if (areas.isEmpty()) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    setVisibility(binding.emptyView, View.VISIBLE);
                }
            } catch (Throwable ignored) {
            }
            try {
                // Kept in its own try so the spinner stops even if the list update above throws.
                binding.swipeRefresh.setRefreshing(false);
            } catch (Throwable ignored) {
            }
        }
    }
}
