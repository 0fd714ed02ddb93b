package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The pull-to-refresh frame of a city's cards (WeatherMainFragment's weatherHeader), with
 * ClassicsHeader2 as its header in the layout.
 */
public class WeatherRefreshLayout extends SmartRefreshLayout {

    public WeatherRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /**
     * Ends a running refresh; the argument tells whether it succeeded.
     */
    public void setRefreshing(boolean success) {
        finishRefresh(success);
    }

    /**
     * Ends a running refresh at once.
     */
    public void stopAnimation() {
        finishRefresh(0);
    }
}
