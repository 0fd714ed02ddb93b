/*
 * Card header built in code as a horizontal row. The title fills the free width, and the "more"
 * text sits at the right end. The title's initial text comes from android:text in XML and can
 * later be replaced with setTitle. setMoreOnClick attaches a click listener to the "more" text.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talletra.accurate.weatherforecast.R;

/**
 * A card's header: its title (android:text) and a "more" action (id hil_more).
 */
public class HeaderItemLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView moreView;

    public HeaderItemLayout(Context context) {
        this(context, null);
    }

    public HeaderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.header_title_color));
        // Width 0 with weight 1 lets the title take all the space the "more" text leaves, pushing
        // that text to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreView = new TextView(context);
        // Gives the "more" text a fixed id, so click listeners can recognise it as the clicked
        // child.
        moreView.setId(R.id.hil_more);
        moreView.setText(R.string.more);
        moreView.setTextColor(ContextCompat.getColor(context, R.color.header_more_color));
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads android:text from the XML attributes; with null attrs, as from the one-argument
        // constructor, no text is found and the title starts empty.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMoreOnClick(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }
}
