/*
 * Shows a radar map for one city in a WebView, with an address built from a saved setting and the
 * city's coordinates. The chrome and web clients switch between a loading view, an error view and
 * the page. They share the loadFailed flag, which keeps the error view up after a load error until
 * loadRadarUrl starts a new attempt. The activity finishes at once without a city that has a
 * location key.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import unnamed.ActivityUtils;
import unnamed.AdConfig;
import unnamed.AppStateManager;
import unnamed.IdRes;
import unnamed.LocaleUtils;
import unnamed.RadarMapBinding;
import unnamed.StringUtils;

public class RadarMapActivity extends AppBaseActivity implements View.OnClickListener {

    private RadarMapBinding binding;
    private LocationCity city;
    /**
     * Set by onReceivedError and cleared only at the start of loadRadarUrl; while true,
     * showLoading and showContent do nothing.
     */
    private boolean loadFailed;

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress below 100 keeps the loading view, e.g. 45 shows it and 100 switches to the
            // content.
            if (newProgress >= 0 && newProgress < 100) {
                showLoading();
            } else {
                showContent();
            }
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            showContent();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Set before the views change so later progress or finish callbacks of the same load
            // cannot hide the error view again.
            loadFailed = true;
            setVisibility(binding.loadingView, View.GONE);
            setVisibility(binding.errorView, View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            finishActivityOnBackButton(-AdConfig.appTimeout / 2);
        } else if (id == IdRes.btn_retry) {
            // Retry reloads only when online; offline it shows the dialog and leaves the error
            // view as it is.
            if (ActivityUtils.isOnline(this)) {
                loadRadarUrl();
            } else {
                showNoInternetDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        city = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        if (city == null || !city.hasLocationKey()) {
            finish();
            return;
        }

        binding = RadarMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
        binding.refreshButton.setOnClickListener(this);

        attachWebClients();

        if (ActivityUtils.isOnline(this)) {
            loadRadarUrl();
        } else {
            // Offline at start, no load is attempted and the error view with its retry button is
            // shown directly.
            setVisibility(binding.loadingView, View.GONE);
            setVisibility(binding.errorView, View.VISIBLE);
        }

        registerBackPressFinish();
    }

    private void showContent() {
        if (loadFailed) {
            return;
        }
        setVisibility(binding.loadingView, View.GONE);
        setVisibility(binding.errorView, View.GONE);
        binding.webView.applyPageStyles();
    }

    private void showLoading() {
        if (loadFailed) {
            return;
        }
        setVisibility(binding.loadingView, View.VISIBLE);
        setVisibility(binding.errorView, View.GONE);
    }

    private void attachWebClients() {
        binding.webView.setWebChromeClient(chromeClient);
        binding.webView.setWebViewClient(webViewClient);
    }

    private void loadRadarUrl() {
        loadFailed = false;
        showLoading();
        StringBuilder url = new StringBuilder();
        // The saved RADAR_MSN flag, true by default, picks the MSN map; false picks the Windy
        // embed.
        boolean useMsnMap = AppStateManager.getInstance().getBoolean("RADAR_MSN", true);
        if (useMsnMap) {
            String location = city != null ? city.getEncodedCoordinates() : null;
            String language = LocaleUtils.getLanguageTag();
            // A zh-cn language tag selects the Chinese MSN host and any other tag the global one;
            // the tag also goes into the path.
            url.append(language.equals("zh-cn") ? "https://www.msn.cn/" : "https://www.msn.com/").append(language).append("/weather/maps/temperature/in-undefined?");
            if (StringUtils.isEmpty(location)) {
                url.append("zoom=10");
            } else {
                // Coordinates are URI-encoded into the loc parameter; without them only the zoom
                // level of 10 is sent.
                url.append("loc=").append(Uri.encode(location)).append("&zoom=10");
            }
        } else {
            url.append("https://embed.windy.com");
            if (city != null) {
                // Windy takes latitude, longitude and zoom 8 as one query, e.g. 10.5 and 20.25
                // give ?10.5,20.25,8.
                url.append("?").append(city.getLatitude()).append(",").append(city.getLongitude()).append(",8");
            }
        }
        binding.webView.loadUrl(url.toString());
    }
}
