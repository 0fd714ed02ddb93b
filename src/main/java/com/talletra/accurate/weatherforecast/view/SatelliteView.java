/*
 * Draws a horizontal timeline with five evenly spaced ticks, a time label above each tick, and a
 * blue dot on the tick at currentItem. Labels come from the list set through setData and are
 * formatted by SatelliteItems.format; "00:00" is shown for any tick beyond the list. Both setters
 * only store state and request a redraw, and onDraw lays everything out from the size saved in
 * onSizeChanged.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.PaintUtils;
import unnamed.SatelliteItems;

@Deprecated
public class SatelliteView extends View {
    private int viewWidth;
    private int viewHeight;
    private float dotRadius;
    private float labelWidth;
    private ArrayList satelliteList;
    private Paint dotPaint;
    private int currentItem;

    private Paint paint;

    /**
     * Returns the internal list itself, not a copy, so changes made through it show on the next
     * redraw.
     */
    public ArrayList<Object> getSatelliteList() {
        return satelliteList;
    }

    public SatelliteView(Context context) {
        this(context, null);
    }

    public SatelliteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SatelliteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SatelliteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private String getLabel(int position) {
        String label = null;
        if (satelliteList != null && position < satelliteList.size()) {
            label = SatelliteItems.format(satelliteList.get(position));
        }
        return TextUtils.isEmpty(label) ? "00:00" : label;
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        satelliteList = new ArrayList<>();
        DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(context);
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        dotRadius = DensityUtils.dpToPx(10, displayMetrics);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xFF0055FF);
        dotPaint.setStyle(Paint.Style.FILL);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(DensityUtils.dpToPx(2, displayMetrics));
        paint.setTextSize(DensityUtils.spToPx(12, displayMetrics));
        paint.setFakeBoldText(true);
        // Width of a five-character time string, used as the side margin so the end labels fit.
        labelWidth = paint.measureText("99:99");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth > 0 && viewHeight > 0) {
            float labelHeight = PaintUtils.getTextHeight(paint);
            // Equals (viewHeight + labelHeight) / 2, so height 100 and label height 20 place the
            // line at 60.
            float lineHeight = viewHeight - (viewHeight - labelHeight) / 2f;
            float startLabelX = labelWidth / 2;
            float endLabelX = viewWidth - startLabelX;
            // Four gaps for five ticks. Width 500 and labelWidth 100 put the ticks at 50, 150,
            // 250, 350 and 450.
            float deltaX = (viewWidth - labelWidth) / 4;
            canvas.drawLine(startLabelX, lineHeight, endLabelX, lineHeight, paint);

            for (int i = 0; i < 5; i++) {
                canvas.drawLine(startLabelX + i * deltaX, lineHeight - dotRadius / 2, startLabelX + i * deltaX, lineHeight + dotRadius / 2, paint);
                // Drawing at i * deltaX, half a label width left of the tick, centres a label of
                // labelWidth over it, with its baseline dotRadius above the line.
                canvas.drawText(getLabel(i), i * deltaX, lineHeight - dotRadius, paint);
            }

            canvas.drawCircle(startLabelX + currentItem * deltaX, lineHeight, dotRadius / 2, dotPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setCurrentItem(int position) {
        this.currentItem = position;
        postInvalidate();
    }

    public void setData(ArrayList<Object> satelliteList) {
        // Copies the elements into the view's own list, so later changes to the caller's list do
        // not show.
        if (this.satelliteList == null) {
            this.satelliteList = new ArrayList<>(satelliteList);
        } else {
            this.satelliteList.clear();
            this.satelliteList.addAll(satelliteList);
        }
        postInvalidate();
    }
}
