/*
 * Draws one bar of a minute chart: a linear gradient filling from a fraction of the height down to
 * the bottom, and a white dot above the bar when selected. The size is read in onLayout. Gradient
 * requests made before that size is known are posted to run later, and drawing and gradient work
 * swallow any Throwable.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MinuteItemView extends View {
  private Paint gradientPaint, dotPaint;
  private float viewWidth, viewHeight, radius, fraction;
  private boolean selected;

  public MinuteItemView(Context context) {
    this(context, null);
  }

  private void initPaints() {
    fraction = 1f;
    gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint.setColor(Color.WHITE);
  }

  @Override
  protected void onDraw(Canvas c) {
    super.onDraw(c);
    // Nothing is drawn until onLayout has recorded a size.
    if (viewWidth <= 0 || viewHeight <= 0) return;
    try {
      // With height 100, width 10 (radius 5) and fraction 0.4, the bar runs from y=65 to 100. The
      // dot is centered at y=55, so it spans 50–60, just above the bar's top.
      float offset = viewHeight*(1f - fraction);
      float y = offset + radius;
      if (selected) c.drawCircle(viewWidth/2f, y - 2*radius, radius, dotPaint);
      // No shader is set until a gradient has been applied, so until then no bar is drawn.
      if (gradientPaint.getShader() != null) c.drawRect(0, y, viewWidth, viewHeight, gradientPaint);
    } catch (Throwable ignored) {}
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The size is updated only when the layout bounds changed.
    if (!changed) return;
    viewWidth = right - left;
    viewHeight = bottom - top;
    radius = viewWidth/2f;
  }

  private void applyGradient(float fraction, int startColor, int endColor) {
    updateGradient(fraction, startColor, endColor);
  }

  private void updateGradient(float fraction, int startColor, int endColor) {
    if (viewWidth <= 0 || viewHeight <= 0) return;
    try {
      if (gradientPaint != null) {
        // The fraction is capped at 1. Zero or less becomes 0.1 with both colors set to faint
        // white, so an empty value still draws a short stub.
        this.fraction = Math.min(fraction, 1f);
        if (this.fraction <= 0) {
          this.fraction = 0.1f;
          startColor = endColor = 0x15FFFFFF;
        }
        // The gradient runs diagonally from the bottom-left corner to the bar's top at the right
        // edge. Height 100, fraction 0.4 and radius 5 give y=65, and MIRROR repeats it beyond
        // that.
        float x1 = viewHeight*(1f - this.fraction) + radius;
        gradientPaint.setShader(new LinearGradient(0, viewHeight, viewWidth, x1, startColor, endColor, Shader.TileMode.MIRROR));
      }
      postInvalidate();
    } catch (Throwable ignored) {}
  }

  /**
   * A posted call runs after the layout pass already queued. If the size is still zero by then,
   * updateGradient drops the request.
   */
  public void setGradientColors(float fraction, int startColor, int endColor) {
    // Wait for the first layout when the size is not known yet.
    if (viewWidth > 0 && viewHeight > 0) updateGradient(fraction, startColor, endColor);
    else post(() -> applyGradient(fraction, startColor, endColor));
  }

  @Override
  public void setSelected(boolean selected) {
    // Stored before the super call, which can trigger the redraw that reads it.
    this.selected = selected;
    super.setSelected(selected);
  }

  public MinuteItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MinuteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  public MinuteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaints();
  }
}
