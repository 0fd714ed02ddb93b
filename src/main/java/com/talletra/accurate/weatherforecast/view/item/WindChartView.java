package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One day's piece of the wind speed line: from halfway to the previous day's value, through this
 * value, to halfway to the next day's, on the scale minValue..maxValue shared by all days.
 * Double.MIN_NORMAL marks a missing neighbour.
 */
public class WindChartView extends View {
    public int maxValue;
    public int minValue;
    public double prevValue;
    public double value;
    public double nextValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WindChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    private float yOf(double v) {
        final float h = getHeight() - getPaddingTop() - getPaddingBottom();
        final double range = Math.max(1, maxValue - minValue);
        return (float) (getPaddingTop() + h - (v - minValue) / range * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth();
        final float y = yOf(value);
        if (prevValue != Double.MIN_NORMAL) {
            canvas.drawLine(0, (yOf(prevValue) + y) / 2, w / 2, y, paint);
        }
        if (nextValue != Double.MIN_NORMAL) {
            canvas.drawLine(w / 2, y, w, (yOf(nextValue) + y) / 2, paint);
        }
        canvas.drawCircle(w / 2, y, 6f, paint);
    }
}
