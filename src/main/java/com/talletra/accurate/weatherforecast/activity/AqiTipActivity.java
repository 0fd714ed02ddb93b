/*
 * Shows the air-quality tips layout over the default wallpaper with the dim overlay at half
 * opacity, plus an adaptive native ad. The on-screen back button and system back both finish the
 * screen.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.mad.widget.FrameAdLayout;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class AqiTipActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_aqi_tips);
        findViewById(IdRes.btn_back).setOnClickListener(this);
        loadDefaultBackgroundImage();
        // initDimView must run before setDimAlpha, because setDimAlpha does nothing while the dim
        // view is still unresolved.
        initDimView();
        setDimAlpha(0.5F);
        FrameAdLayout parentAdView = findViewById(IdRes.parent_ad_view);
        displayAdaptiveNativeAdToView(parentAdView);
        registerBackPressFinish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_back) {
            finishActivityOnBackButton();
        }
    }
}
