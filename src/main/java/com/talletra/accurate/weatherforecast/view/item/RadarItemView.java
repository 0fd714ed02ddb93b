/*
 * Radar card that shows the current hour's precipitation chance. Clicks on the card and on its
 * header's "more" action both go to itemListener, with the clicked view.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talletra.accurate.weatherforecast.R;

import unnamed.HourlyForecast;

/**
 * The radar card: the current hour's precipitation chance; a click opens the radar map.
 */
public class RadarItemView extends WeatherItemView implements View.OnClickListener {

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // Requires a child with id header that is a HeaderItemLayout.
        this.<HeaderItemLayout>findViewById(R.id.header).setMoreOnClick(this);
    }

    public void setData(HourlyForecast currentHour) {
        // A null hour leaves the earlier text in place.
        if (currentHour != null) {
            // Shows the probability label, ": ", then the number with a percent sign; for example,
            // 40 ends in ": 40%".
            this.<TextView>findViewById(R.id.radar_text).setText(getContext().getString(R.string.precipitation_probability)
                    + ": " + currentHour.getPrecipitationProbability() + "%");
        }
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemViewClick(this, v);
        }
    }

    public RadarItemView(Context context) {
        this(context, null);
    }

    public RadarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
