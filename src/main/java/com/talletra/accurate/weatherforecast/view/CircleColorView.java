/*
 * Draws a filled, anti-aliased circle in a color taken from background calls, while the view's
 * real background is kept transparent. The circle is centered in the view with a radius of half
 * the width, so a 40x40 view gets center (20,20) and radius 20.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleColorView extends View {
  private int color;
  private Paint paint;

  public CircleColorView(Context context) {
    this(context, null);
  }

  /**
   * Creates the paint lazily. A background attribute can reach setBackground during the super
   * constructor, before the other constructors call this, and then this call has to make the
   * paint. paint and color have no field initializers, so values set at that point are kept.
   */
  private void updatePaint() {
    if (paint == null) {
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.FILL);
    }
    paint.setColor(color);
  }

  @Override
  protected void onDraw(Canvas c) {
    super.onDraw(c);
    float halfWidth = getWidth()/2f;
    float halfHeight = getHeight()/2f;
    c.drawCircle(halfWidth, halfHeight, halfWidth, paint);
  }

  public CircleColorView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    updatePaint();
  }

  public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    updatePaint();
  }

  @Override
  public void setBackground(Drawable background) {
    super.setBackground(new ColorDrawable(Color.TRANSPARENT));
    // A drawable that is not a ColorDrawable, null included, keeps the previous circle color.
    if (background instanceof ColorDrawable) color = ((ColorDrawable)background).getColor();
    updatePaint();
  }

  @Override
  public void setBackgroundColor(int color) {
    super.setBackgroundColor(Color.TRANSPARENT);
    // Stored after the super call, so the caller's color is kept even if that call goes through
    // the overridden setBackground with a transparent drawable.
    this.color = color;
    updatePaint();
    invalidate();
  }
}
