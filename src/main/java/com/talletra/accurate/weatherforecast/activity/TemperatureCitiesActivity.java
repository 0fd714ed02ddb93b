/*
 * Lists current temperatures for a set of cities and returns the one the user taps to the calling
 * activity. The list loads on a background thread through CityRepository and is applied by
 * updateCities, both at start and on each swipe refresh. An upgrade button is offered to users who
 * are not premium.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.WrapLinearLayoutManager;

import com.talletra.accurate.weatherforecast.model.CurrentCity;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.CityRepository;
import unnamed.ColorRes;
import unnamed.CurrentCityAdapter;
import unnamed.IdRes;
import unnamed.PremiumState;
import unnamed.RecyclerItemClickListener;
import unnamed.StringRes;
import unnamed.TemperatureCitiesBinding;

public class TemperatureCitiesActivity extends PermissionActivity implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    private TemperatureCitiesBinding binding;
    private CurrentCityAdapter adapter;

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored when the adapter or item is null; otherwise the tapped CurrentCity is
        // returned under the CITY extra with RESULT_OK and the screen closes.
        CurrentCity currentCity = adapter != null ? (CurrentCity) adapter.getItem(position) : null;
        if (currentCity != null) {
            Intent intent = new Intent();
            intent.putExtra("CITY", currentCity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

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
        binding = TemperatureCitiesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleView.setText(getString(StringRes.current_temperature));
        binding.backButton.setOnClickListener(this);
        binding.upgradeButton.setOnClickListener(this);
        binding.upgradeButton.setText(StringRes.upgrade_top_cities_forecast);

        binding.swipeRefresh.setColorSchemeResources(ColorRes.chart_line_high_temperature_color);
        binding.swipeRefresh.setOnRefreshListener(this::refreshCities);
        adapter = new CurrentCityAdapter(this);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
        // Orientation 1 is vertical, so a divider is drawn between rows.
        binding.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, 1));

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // The upgrade button is shown only when PremiumState.isPremium is false.
        setVisibility(binding.upgradeButton, PremiumState.isPremium(this) ? View.GONE : View.VISIBLE);

        loadDefaultBackgroundImage();
        initDimView();
        setDimAlpha(0.5f);
        displayAdaptiveNativeAdToView(binding.adContainer.root);
        // The first load starts here; later ones come from the swipe gesture through the same
        // refreshCities.
        refreshCities();
        registerBackPressFinish();
    }

    private void refreshCities() {
        runOnBackgroundThread(this::loadCities);
    }

    private void loadCities() {
        ArrayList cities = CityRepository.INSTANCE.loadCurrentCities(this, true, false);
        // The list is passed on through postSync to updateCities, which checks that the activity
        // is still alive before touching views.
        postSync(() -> updateCities(cities));
    }

    private void updateCities(ArrayList cities) {
        // A result that arrives after the activity is gone is dropped.
        if (ActivityUtil.isActivityAlive(this)) {
            try {
                setVisibility(binding.progressView, View.GONE);
                int count = cities != null ? cities.size() : 0;
                // A null or empty result leaves the previous rows in place; only a non-empty one
                // replaces them.
                if (count > 0) {
                    adapter.clear();
                    adapter.addAll(cities);
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable ignored) {
            }
            // Stopping the spinner has its own try, so a failure in the list update above cannot
            // leave it spinning.
            try {
                binding.swipeRefresh.setRefreshing(false);
            } catch (Throwable ignored) {
            }
        }
    }
}
