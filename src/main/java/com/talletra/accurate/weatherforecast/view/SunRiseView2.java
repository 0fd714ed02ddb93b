/*
 * Behaves exactly like SunRiseView, drawing the same arc, icon and labels; its only change is that
 * getRatioX returns 1 instead of 0.8. Its constructors just forward to the parent's, which parse
 * attributes and build the paints.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.util.AttributeSet;

public class SunRiseView2 extends SunRiseView {

    public SunRiseView2(Context context) {
        this(context, null);
    }

    public SunRiseView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunRiseView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SunRiseView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected float getRatioX() {
        return 1f;
    }

}
