/*
 * Sun card that shows the UV index with its description and the cloud cover. Clicks on the card
 * and on its header's "more" action both go to itemListener, with the clicked view.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talletra.accurate.weatherforecast.R;

import unnamed.CurrentWeather;

/**
 * The sun card: UV index with its description and the cloud cover; a click opens the daily
 * details.
 */
public class SunRiseItemView extends WeatherItemView implements View.OnClickListener {

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // Requires a child with id header that is a HeaderItemLayout.
        this.<HeaderItemLayout>findViewById(R.id.header).setMoreOnClick(this);
    }

    public void setData(CurrentWeather weather) {
        // Null weather leaves both texts as they were.
        if (weather != null) {
            final Context context = getContext();
            // The UV text is the label, ": ", the index, a space and the description; the cloud
            // text is the label, ": ", then the cover with a percent sign, for example ": 75%".
            this.<TextView>findViewById(R.id.uv_text).setText(context.getString(R.string.uvi_index) + ": "
                    + weather.getUvIndex() + " " + weather.getUvDescription());
            this.<TextView>findViewById(R.id.cloud_text).setText(context.getString(R.string.cloud_over) + ": "
                    + weather.getCloudCover() + "%");
        }
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemViewClick(this, v);
        }
    }

    public SunRiseItemView(Context context) {
        this(context, null);
    }

    public SunRiseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunRiseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
