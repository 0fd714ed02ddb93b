package com.talletra.accurate.weatherforecast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A screen's background picture (id ivBg), filled by Glide; it crops to fill.
 */
public class BgImageView extends AppCompatImageView {

    public BgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
