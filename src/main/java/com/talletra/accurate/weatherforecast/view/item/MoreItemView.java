/*
 * "More" card that sends a click on itself or on its first child to itemListener, along with the
 * view that was tapped.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "more" card; a click opens the daily details.
 */
public class MoreItemView extends WeatherItemView implements View.OnClickListener {

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // Assumes at least one child has been inflated; a tap on that child is reported with the
        // child as v.
        getChildAt(0).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemViewClick(this, v);
        }
    }

    public MoreItemView(Context context) {
        this(context, null);
    }

    public MoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
