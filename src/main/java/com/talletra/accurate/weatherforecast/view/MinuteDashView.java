/*
 * Draws a minute-scale timeline: a dashed line at 75% height, a solid axis along the bottom and a
 * vertical axis at the current scroll start. From the start time it walks minute by minute and
 * labels each :00 and :30 mark with a formatted time and a dashed tick. Minutes are 10dp apart,
 * and the whole drawing is mirrored when the default locale is right-to-left, checked once at
 * construction. setStartEpochDateTime supplies the time and format and requests a redraw.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Locale;

import unnamed.DensityUtils;
import androidx.core.text.TextUtilsCompat;
import unnamed.WeatherUnitPrefs;

public class MinuteDashView extends View {
  private long startEpochTime;
  private String timeFormat;
  private final Paint dashPaint, axisPaint, textPaint;
  private final float minuteWidth, textPadding;

  private final Rect textBounds = new Rect();
  private boolean rtl;

  public MinuteDashView(@NonNull Context context) {
    this(context, null);
  }

  /**
   * Uses the default time zone's minute field, so 14:30 and 15:00 match and 14:31 does not.
   */
  private boolean isHalfHourBoundary(long epochTimeMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epochTimeMillis);
    int minute = calendar.get(Calendar.MINUTE);
    return minute % 30 == 0;
  }

  @Override
  public void onDraw(Canvas c) {
    super.onDraw(c);
    float w = getWidth();
    // Covers the visible width in minutes plus 119 more. A width of 1080px with 30px minutes (10dp
    // at 3x) gives ceil(36) + 119 = 155.
    int minuteCount = (int) Math.ceil(w/minuteWidth) + 119;
    float xMax = w*minuteCount;
    float h = getHeight();

    float dashLineY = 0.75f*h;
    // In RTL the lines start at the right edge and run to negative x, past the left edge.
    c.drawLine(rtl ? w : 0, dashLineY, rtl ? -(w + xMax) : xMax, dashLineY, dashPaint);

    float axisWidth = axisPaint.getStrokeWidth();
    float axisHalfWidth = axisWidth/2f;
    float axisY = h - axisHalfWidth;
    c.drawLine(rtl ? w : 0, axisY, rtl ? -(w + xMax) : xMax, axisY, axisPaint);

    // Adding getScrollX keeps the vertical axis at the visible start edge while the content
    // scrolls.
    float axisX = rtl ? w - +axisHalfWidth + getScrollX() : axisHalfWidth + getScrollX();
    c.drawLine(axisX, 0, axisX, h, axisPaint);

    // Without a positive start time only the lines are drawn, with no labels.
    if (startEpochTime <= 0) return;

    for (int i = 0; i < minuteCount; i++) {
      long timeMinuteLater = startEpochTime + (60000L * i);
      if (!isHalfHourBoundary(timeMinuteLater)) continue;

      String text = WeatherUnitPrefs.formatTimeOrMidnight(getContext(), timeMinuteLater, timeFormat);
      textPaint.getTextBounds(text, 0, text.length(), textBounds);
      // A label sits at the end of minute i's slot, moved back by the padding and over by half the
      // axis. With 30px minutes, 12px padding and a 1.5px half axis, i=0 gives 19.5 and i=30 gives
      // 919.5. In RTL this is mirrored to w - textX, and the text is drawn leftward by its width
      // from there.
      float textX = minuteWidth*(i + 1) - textPadding + axisHalfWidth;
      textX = rtl ? w - textX : textX;
      // The tick runs from just below the label text down to 90% of the height.
      c.drawLine(textX, textPadding + textBounds.height(), textX, 0.9f*h, dashPaint);
      c.drawText(text, rtl ? textX - textBounds.width() : textX, textBounds.height(), textPaint);
    }
  }

  public void setStartEpochDateTime(long startEpochTime, String timeFormat) {
    this.startEpochTime = startEpochTime;
    this.timeFormat = timeFormat;
    // postInvalidate lets this be called from a thread other than the UI thread.
    postInvalidate();
  }

  public MinuteDashView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MinuteDashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    DisplayMetrics metrics = DensityUtils.getDisplayMetrics(context);
    // Falls back to the resources' metrics when the helper returns none.
    if (metrics == null) metrics = context.getResources().getDisplayMetrics();
    float dashGap = DensityUtils.dpToPx(5, metrics);
    float dashWidth = DensityUtils.dpToPx(5, metrics);

    dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dashPaint.setColor(0x40FFFFFF);
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPaint.setStrokeWidth(DensityUtils.dpToPx(1, metrics));
    dashPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0f));

    axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    axisPaint.setColor(0x80FFFFFF);
    axisPaint.setStyle(Paint.Style.STROKE);
    axisPaint.setStrokeWidth(DensityUtils.dpToPx(1, metrics));

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(0x40FFFFFF);
    textPaint.setFakeBoldText(true);
    textPaint.setTextSize(DensityUtils.spToPx(10, metrics));

    minuteWidth = DensityUtils.dpToPx(10, metrics);
    textPadding = DensityUtils.dpToPx(4, metrics);

    rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
 == View.LAYOUT_DIRECTION_RTL;

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }
}
