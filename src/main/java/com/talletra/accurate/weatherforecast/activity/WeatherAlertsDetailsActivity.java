/*
 * Shows one weather alert area passed under WEATHER_ALERTS_AREA, with its title, time range, link
 * and severity, and closes at once if that extra is missing.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletra.accurate.weatherforecast.model.AlertsArea;

import unnamed.AlertDetailsBinding;
import unnamed.IdRes;
import unnamed.WeatherUnitPrefs;

public class WeatherAlertsDetailsActivity extends AppBaseActivity implements View.OnClickListener {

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
        AlertsArea area = extra != null ? extra.getParcelableExtra("WEATHER_ALERTS_AREA") : null;
        if (area == null) {
            finish();
            return;
        }

        AlertDetailsBinding binding = AlertDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);

        binding.titleView.setText(area.getTitle());
        // Start and end are each formatted in their own time zone and joined with a dash, so the
        // two ends can show different zones.
        binding.timeView.setText(WeatherUnitPrefs.formatTime(this, area.getStartTime(), area.getStartTimeZone()) + " - " + WeatherUnitPrefs.formatTime(this, area.getEndTime(), area.getEndTimeZone()));
        binding.urlView.setText(area.getUrl());

        binding.severityView.setText(area.getSeverity());

        // The background, a dim level of 0.5 and the native ad are set up the same way as on the
        // alerts list screen.
        loadDefaultBackgroundImage();
        initDimView();
        setDimAlpha(0.5f);
        displayAdaptiveNativeAdToView(binding.adContainer.root);
        registerBackPressFinish();
    }
}
