/*
 * Screen that shows an embedded weather map in a WebView for the location passed in its intent,
 * with a radio menu to pick which weather field is drawn. Choosing an option sets the field and a
 * unit suffix from the user's unit preferences, then rebuilds the page URL and reloads it. The
 * WebView client decides, once the page finishes, whether to show the error layout or the map with
 * its menu button, after injecting script that hides the page's own controls. The menu panel fades
 * in and out over a full-screen touch area that closes it. onCreate finishes early without a
 * usable location, so every later method can assume both the binding and the location exist.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.liveweather.localweather.weatherforecast.weather.R;

import unnamed.ActivityRadarMapOldBinding;
import unnamed.AdConfig;
import unnamed.AppConstants;
import unnamed.TimeFormat;
import unnamed.WeatherUnitPrefs;

public class RadarMapOldActivity extends AppBaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate before any listener is attached; the null checks in the show and hide
     * helpers guard against use before that.
     */
    private ActivityRadarMapOldBinding binding;

    /**
     * Map field name used both in the URL path and as the default field; always set before the
     * first load by the initial onCheckedChanged call.
     */
    private String dataField;
    /**
     * Unit suffix for the chosen field, or null for fields with no unit choice, in which case the
     * URL gets no query string at all.
     */
    private String unitSuffix;

    /**
     * 加载网页状况监听回调
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        // Reset when each page starts and set by any error reported during that load, so
        // onPageFinished can tell a failed load from a good one.
        private boolean hasError;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            hasError = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every navigation inside this WebView instead of handing it to another app;
            // returning true means the load here replaces the default handling.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hasError = true;
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // On error only the error layout stays visible; the retry button in it calls
            // loadRadarUrl again.
            if (hasError) {// 如果遇到错误显示错误信息
                setVisibility(binding.layoutError, View.VISIBLE);
                setVisibility(binding.areaView, View.GONE);
                setVisibility(binding.layoutLoading, View.GONE);
                setVisibility(binding.layoutMenu, View.GONE);
                setVisibility(binding.btnMenu, View.GONE);
                return;
            }
            // 如果没有错误，则调整样式
            String javascript = "javascript:function css(){document.querySelectorAll('#controls')[0].style.display = 'none'; document.querySelectorAll('.ol-zoom')[0].style.display = 'none'; document.querySelectorAll('.ol-overlaycontainer-stopevent')[0].style.display = 'none';} css();";
            // The script hides the page's first controls box, zoom buttons and overlay stop-event
            // container, so only the map shows under this screen's own menu.
            view.loadUrl(javascript);
            setVisibility(binding.layoutLoading, View.GONE);
            setVisibility(binding.layoutMenu, View.GONE);
            setVisibility(binding.areaView, View.GONE);
            setVisibility(binding.layoutError, View.GONE);
            setVisibility(binding.btnMenu, View.VISIBLE);
            setVisibility(binding.webView, View.VISIBLE);
        }
    };

    private void loadRadarUrl() {
        // 1.显示loading提示框
        setVisibility(binding.layoutLoading, View.VISIBLE);
        setVisibility(binding.webView, View.GONE);
        setVisibility(binding.layoutMenu, View.GONE);
        setVisibility(binding.areaView, View.GONE);

        // 2.隐藏按钮
        setVisibility(binding.areaView, View.GONE);

        //3. 构建URL
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://maps.darksky.net/");
        urlBuilder.append("@");
        urlBuilder.append(dataField).append(",");

        // 位置
        urlBuilder.append(location.getLatitude()).append(",").append(location.getLongitude()).append(",").append(8);
        // The whole query, not just the unit, is added only when a unit suffix exists.
        if (!TextUtils.isEmpty(unitSuffix)) {
            urlBuilder.append("?");
            urlBuilder.append("embed=").append(true).append("&");
            urlBuilder.append("defaultField=").append(dataField).append("&");
            urlBuilder.append("defaultUnits=").append(unitSuffix);
        }

        // 加载网页
        binding.webView.loadUrl(urlBuilder.toString());
    }

    private void configureWebView() {
        // WebView配置
        int softWare = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE;
        binding.webView.setLayerType(softWare, null);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The transparent background, plus zero alpha on any existing background drawable, lets
        // the layout behind show through while the page is drawing.
        binding.webView.setBackgroundColor(Color.TRANSPARENT); // 背景颜色修改
        if (binding.webView.getBackground() != null) {
            binding.webView.getBackground().setAlpha(0);
        }
        binding.webView.setWebChromeClient(new WebChromeClient());
        // The client must be set before the first load, which onCreate starts only after this
        // method runs.
        binding.webView.setWebViewClient(webViewClient);
    }

    /**
     * Maps a menu option id to the map's field name; any id not listed, including item_temp, falls
     * through to "temperature".
     */
    private String fieldForItem(@IdRes int optionId) {
        if (optionId == R.id.item_temp_feel) {
            return "apparent_temperature";
        } else if (optionId == R.id.item_dew_point) {
            return "dew_point";
        } else if (optionId == R.id.item_pressure) {
            return "sea_level_pressure";
        } else if (optionId == R.id.item_radar) {
            return "radar";
        } else if (optionId == R.id.item_precipitation) {
            return "precipitation_rate";
        } else if (optionId == R.id.item_wind_speed) {
            return "wind_speed";
        } else if (optionId == R.id.item_wind_gust) {
            return "wind_gust";
        } else if (optionId == R.id.item_uv_index) {
            return "uv_index";
        } else if (optionId == R.id.item_cloud_over) {
            return "cloud_cover";
        } else if (optionId == R.id.item_ozone) {
            return "ozone";
        } else if (optionId == R.id.item_emoji) {
            return "emoji";
        } else {
            return "temperature";
        }
    }

    /**
     * Fades the menu panel from fully clear to opaque over 250 ms; the caller has already hidden
     * the menu button and shown the touch area behind the panel.
     */
    private void showAreaView() {
        View areaView = null;
        if (binding != null) {
            areaView = binding.layoutMenu;
        }
        if (areaView != null) {
            setVisibility(areaView, View.VISIBLE);
            areaView.setAlpha(0.0f);
            final View capturedView = areaView;
            areaView.animate().alpha(1.0f).setDuration(250)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(capturedView, View.VISIBLE);
                        }
                    }).start();
        }
    }

    /**
     * Fades the menu panel out over 250 ms and, only when the fade ends, brings back the menu
     * button and hides the touch area and the panel, so the panel stays tappable through the fade.
     */
    private void hideAreaView() {
        View areaView = null;
        if (binding != null) {
            areaView = binding.layoutMenu;
        }
        if (areaView != null) {
            areaView.setAlpha(1.0f);
            final View capturedView = areaView;
            areaView.animate().alpha(0.0f).setDuration(250)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(binding.btnMenu, View.VISIBLE);
                            setVisibility(binding.areaView, View.GONE);
                            setVisibility(capturedView, View.GONE);
                        }
                    }).start();
        }
    }

    // =========================================================================================
    // Listener的实现
    // =========================================================================================

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_back) {
            // Leaves the screen through the base activity, passing half of the configured ad
            // timeout, negated.
            finishActivityOnBackButton(-AdConfig.appTimeout / 2);
        } else if (id == R.id.btn_menu) {
            setVisibility(binding.btnMenu, View.GONE);
            // The touch area is shown first, so a tap outside the panel reaches the area_view
            // branch and closes the menu.
            setVisibility(binding.areaView, View.VISIBLE);
            showAreaView();
        } else if (id == R.id.area_view) {
            hideAreaView();
        } else if (id == R.id.btn_retry) {
            loadRadarUrl();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Runs both for user choices and for the first load from onCreate, so the field and unit
        // are always set together right before a reload.
        dataField = fieldForItem(checkedId);

        // 获取单位
        if (checkedId == R.id.item_temp
                || checkedId == R.id.item_temp_feel
                || checkedId == R.id.item_dew_point) {
            // Temperature, feels-like and dew point share the same temperature setting: "_c" only
            // when it equals the Celsius value, otherwise "_f".
            unitSuffix = WeatherUnitPrefs.getTemperatureUnit(this) == TimeFormat.CELSIUS.getValue() ? "_c" : "_f";
        } else if (checkedId == R.id.item_pressure) {
            unitSuffix = WeatherUnitPrefs.getPressureUnit(this) == TimeFormat.INCHES_OF_MERCURY.getValue() ? "_inhg" : "_hpa";
        } else if (checkedId == R.id.item_wind_speed
                || checkedId == R.id.item_wind_gust) {
            // Kilometers per hour and the foot-per-second value map to their suffixes; any other
            // wind setting falls back to "_mph".
            int unit = WeatherUnitPrefs.getWindSpeedUnit(this);
            if (unit == TimeFormat.KILOMETER_PER_HOUR.getValue()) {
                unitSuffix = "_kmph";
            } else if (unit == TimeFormat.FOOT_PER_SECOND.getValue()) {
                unitSuffix = "_mps";
            } else {
                unitSuffix = "_mph";
            }
        } else {
            unitSuffix = null;
        }

        loadRadarUrl();
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, Back only closes it by reusing the touch-area click path;
        // otherwise it leaves the screen.
        if (binding.areaView.getVisibility() == View.VISIBLE) {
            onClick(binding.areaView);
        } else {
            finishActivityOnBackPress(-AdConfig.appTimeout / 2);
        }
    }

    /**
     * Read once in onCreate; a missing extra or a city without a location key ends the activity
     * before the layout is built.
     */
    private LocationCity location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        location = null;
        if (intent != null) {
            location = intent.getParcelableExtra("LOCATION_CITY");
        }

        if (location == null || !location.hasLocationKey()) {
            finish();
            return;
        }

        // 加载布局
        binding = ActivityRadarMapOldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The change listener is attached before the initial selection below, but that selection
        // is made by calling onCheckedChanged directly, so exactly one load is started.
        binding.groupOptions.setOnCheckedChangeListener(this);

        // 添加监听器
        binding.btnMenu.setOnClickListener(this);
        binding.areaView.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnRetry.setOnClickListener(this);

        binding.tvCopyright.setText(getString(R.string.label_warning_copyright, AppConstants.COPYRIGHT_HOLDER));

        configureWebView();

        // 设置最初的选项并加载
        onCheckedChanged(binding.groupOptions, R.id.item_temp);
    }
}
