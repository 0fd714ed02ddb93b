/*
 * Shows a three-column grid of daily indices for the LocationCity passed in the intent. onCreate
 * rejects a city without a location key, then sets up the list, background, dim layer and native
 * ad. showLoadingIndices shows the loading view and fetches on a background thread; the result is
 * posted back to onIndicesLoaded, which fills the adapter or shows the empty view.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.recycler.WrapGridLayoutManager;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.AdConfig;
import unnamed.CollectionUtils;
import unnamed.IdRes;
import unnamed.IndicesBinding;
import unnamed.IndicesRepository;
import unnamed.StringRes;
import unnamed.IndicesAdapter;

public class IndicesActivity extends AppBaseActivity implements View.OnClickListener {

    private IndicesBinding binding;
    private IndicesAdapter adapter;
    private LocationCity locationCity;
    private String indexId;

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.btn_back) {
            finishActivityOnBackButton(-AdConfig.RESULT_BACK);
        }
    }

    /**
     * The activity may have been destroyed, and binding nulled, by the time this posted call runs,
     * so nothing is touched unless it is still alive; a null or empty list shows the empty view
     * instead.
     */
    private void onIndicesLoaded(ArrayList items) {
        if (ActivityUtil.isActivityAlive(this)) {
            setVisibility(binding.loadingView, View.GONE);
            if (adapter != null && CollectionUtils.isNotEmpty(items)) {
                try {
                    adapter.clear();
                    adapter.addAll(items);
                    adapter.notifyDataSetChanged();
                } catch (Throwable t) {
                }
            } else {
                setVisibility(binding.emptyView, View.VISIBLE);
            }
        }
    }

    private void loadIndices() {
        // A missing or empty INDEX extra falls back to index "1".
        String indexValue = TextUtils.isEmpty(indexId) ? "1" : indexId;
        // A blocking fetch, which is why it runs through runOnBackgroundThread and hands its
        // result back with post.
        ArrayList items = IndicesRepository.INSTANCE.fetchIndices(this, locationCity.getLocationKey(), indexValue, true, false);
        post(() -> onIndicesLoaded(items));
    }

    private void showLoadingIndices() {
        setVisibility(binding.loadingView, View.VISIBLE);
        setVisibility(binding.emptyView, View.GONE);
        runOnBackgroundThread(() -> loadIndices());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.locationCity = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        this.indexId = intent != null ? intent.getStringExtra("INDEX") : "1";

        // Exiting before inflation leaves binding null, so nothing else in onCreate may run for an
        // invalid city.
        if (locationCity == null || !locationCity.hasLocationKey()) {
            finish();
            return;
        }

        binding = IndicesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleText.setText(locationCity.getCityName() + " \u2022 " + getString(StringRes.daily_indices));
        binding.backButton.setOnClickListener(this);

        adapter = new IndicesAdapter(this);
        binding.indicesList.setHasFixedSize(true);
        binding.indicesList.setLayoutManager(new WrapGridLayoutManager(this, 3));
        binding.indicesList.setAdapter(adapter);

        loadDefaultBackgroundImage();
        initDimView();
        setDimAlpha(0.5F);
        displayAdaptiveNativeAdToView(binding.adLayout.root);
        showLoadingIndices();

        registerBackPressFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
