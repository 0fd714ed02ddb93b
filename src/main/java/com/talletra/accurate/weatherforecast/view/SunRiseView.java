/*
 * Draws a dashed half-circle track across the view with a horizontal time line through its two
 * ends. The rise and set times sit under those ends, and an icon rides the arc at the fraction of
 * the day or night already passed. setSmoothTimes posts applyTimes to the UI thread, where
 * setTimes0 picks the day or night icon, the two labels and targetSweep. startAnimations then
 * grows sweepAngle from 0 to that target and, for the day icon, spins it. Each sweep step goes
 * through updateSunPosition, which turns sweepAngle into the icon's top-left sunX/sunY that onDraw
 * uses both to place the icon and to clip the fill. onSizeChanged must run before any drawing,
 * since it creates arcRect and the start position.
 */
package com.talletra.accurate.weatherforecast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

import unnamed.AnimatorValues;
import unnamed.DailyForecast;
import unnamed.DensityUtils;
import unnamed.Drawables;
import unnamed.PaintUtils;
import unnamed.Styleables;
import unnamed.WeatherUnitPrefs;

/**
 * 日出、日落曲线图
 */
public class SunRiseView extends View {

    // 开始时间
    private String startText;
    // 结束时间
    private String endText;
    // 图标缓存
    private WeakReference<Bitmap> iconRef;

    // 圆弧颜色
    private int circleColor;
    // 圆弧背景色
    private int circleBgColor;
    // 当前日出/日落的图片资源
    private int sunType;
    // 文字字体大小
    private float textSize;

    // 延长线长度
    private int radius;
    // 圆弧半径
    private int bottomOffset;
    // 线条宽度
    private float strokeWidth;
    // view 宽
    private int viewWidth;
    // view 高
    private int viewHeight;
    // 日出图标尺寸
    private float sunSize;
    /**
     * Bounds of the full circle whose upper half is the track; built only in onSizeChanged,
     * spanning x from radius to viewWidth - radius.
     */
    private RectF arcRect;
    // 日出/月升图标起始的X坐标
    private float centerX;
    // 日出/月升图标起始的Y坐标
    private float centerY;
    // 日出图标所在的X坐标
    private float sunX;
    // 日出图标所在的Y坐标
    private float sunY;
    /**
     * Replays sweepAngle from 0 to targetSweep; while one is running a second is never started,
     * and the angle is just snapped to the target instead.
     */
    private ValueAnimator sweepAnimator;
    /**
     * Repeating 0 to 360 spin; it may run at any time, but its angle is only applied to the icon
     * matrix while the day icon is showing.
     */
    private ValueAnimator rotateAnimator;
    /**
     * Becomes true once startAnimations has launched both animators; while it stays true and the
     * day icon shows, later calls do not replay the sweep.
     */
    private boolean animated;

    // 时刻线
    private Paint linePaint;

    /**
     * Dashed stroke for the arc, with dash and gap of 5 px each.
     */
    private Paint dashPaint;
    /**
     * Fills the pie slice under the arc, clipped to the part left of the icon's center.
     */
    private Paint fillPaint;
    // 字画笔
    private Paint textPaint;


    // 0 -> 180度
    private float sweepAngle;
    // 目标
    private float targetSweep;

    // 旋转矩阵
    private Matrix matrix;
    // 日出图标画笔
    private Paint bitmapPaint;
    // 旋转角
    private float rotateAngle;

    /**
     * The one- and two-argument constructors chain down with null attributes and a zero style, so
     * every path ends in initAttributes.
     */
    public SunRiseView(Context context) {
        this(context, null);
    }

    public SunRiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunRiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public SunRiseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Returns the icon for sunType, decoding it again when the weak cache was cleared or the
     * bitmap recycled; while sunType is still 0 (no times applied yet) it returns null and
     * drawSunIcon draws nothing.
     */
    private Bitmap getBitmapSunRise() {
        Bitmap bitmap = iconRef != null ? iconRef.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            if (sunType != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), sunType);
                if (bitmap != null) {
                    iconRef = new WeakReference<>(bitmap);
                }
            }
        }
        // 图标到达终点时切换为日落图标并停止旋转
        if (arcRect.right==sunSize/2f+sunX) {
            // sunX + sunSize/2 is the icon's center x, which equals arcRect.right = radius +
            // 2*bottomOffset in exact arithmetic only at sweepAngle 180. Switching sunType here
            // also makes isSunny false, so the arc drops its fixed day color and the matrix stops
            // rotating.
            sunType = Drawables.ic_sunset;
            bitmap = BitmapFactory.decodeResource(getResources(), sunType);
            if (bitmap != null) {
                iconRef = new WeakReference<>(bitmap);
            }
            // Cancelling runs the end listener, which parks rotateAngle at 360 and invalidates.
            if (rotateAnimator!=null&&rotateAnimator.isRunning()) {
                try{
                    rotateAnimator.cancel();
                } catch (Throwable ignored) {}
            }
        }
        return bitmap;
    }

    /**
     * A new animator covers 0 to targetSweep in 1200 ms at constant speed, so a 45 degree target
     * advances 3.75 degrees per 100 ms.
     */
    private void startSweepAnimation() {
        if (sweepAnimator == null || !sweepAnimator.isRunning()) {
            sweepAnimator = ValueAnimator.ofFloat(0, targetSweep);
            sweepAnimator.setDuration(1200);
            sweepAnimator.setInterpolator(new LinearInterpolator());
            sweepAnimator.addUpdateListener(this::onSweepUpdate);
            sweepAnimator.addListener(new AnimatorListenerAdapter() {
                // Cancel is routed to the end handler so an interrupted sweep still leaves the
                // icon at its final angle rather than mid-arc.
                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    sweepAngle = targetSweep;
                    updateSunPosition();
                }
            });
            sweepAnimator.start();
        } else {
            sweepAngle = targetSweep;
            updateSunPosition();
        }
    }

    /**
     * isStarted also covers the 300 ms start delay, so a spin that is scheduled but not yet moving
     * is not duplicated; each turn takes 2500 ms and restarts from 0 forever.
     */
    private void startRotateAnimation() {
        if (rotateAnimator == null || !rotateAnimator.isStarted()) {
            rotateAnimator = ValueAnimator.ofFloat(0, 360);
            rotateAnimator.setDuration(2500);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setStartDelay(300);
            rotateAnimator.addUpdateListener(this::onRotateUpdate);
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A rotation of 360 draws the same as 0, so a stopped spin leaves the icon
                    // upright.
                    rotateAngle = 360;
                    postInvalidate();
                }
            });
            rotateAnimator.start();
        } else {
            rotateAngle = 360;
            postInvalidate();
        }
    }


    /**
     * Any icon other than the day icon clears animated and cancels both animators, so in that
     * state every call replays the sweep from 0. With the day icon already animated, only a
     * stopped sweep is re-synced to the current angle. If starting throws, the view shows the
     * final state without motion and leaves animated false, so a later call tries again.
     */
    public synchronized void startAnimations() {
        if (!isSunny())  {
            animated = false;
            cancelAnimators();
        }
        if (!animated) {
            try {
                startSweepAnimation();
                startRotateAnimation();
                animated = true;
            } catch (Throwable ignored) {
                animated = false;
                rotateAngle = 360;
                sweepAngle = targetSweep;
                updateSunPosition();
            }
        } else if (sweepAnimator == null || !sweepAnimator.isRunning()) {
            updateSunPosition();
        }
    }

    /**
     * Only live animators are cancelled; each cancel runs that animator's end listener, which
     * snaps sweepAngle or rotateAngle to its final value.
     */
    private void cancelAnimators() {
        if (sweepAnimator != null && sweepAnimator.isRunning()) {
            try {
                sweepAnimator.cancel();
            } catch (Throwable ignored) {}
        }
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            try {
                rotateAnimator.cancel();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * false makes the next startAnimations replay both animations; true suppresses the replay
     * while the day icon shows.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the spin is restarted on reattach; the sweep keeps the angle it was left at, which
        // after a detach cancel is targetSweep.
        if (animated && isSunny()) {
            startRotateAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the infinite spin would keep posting invalidations after the view leaves
        // the window.
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    public void setSmoothTimes(DailyForecast forecast) {
        // Posting runs applyTimes on the UI thread, where the animators and drawing state are
        // used.
        post(() -> applyTimes(forecast));
    }

    /**
     * Arc angles run clockwise from the positive x axis, so start 180 with sweep 180 traces the
     * upper half from the left end over the top to the right end.
     */
    private void drawSunArc(Canvas canvas) {
        int count = canvas.save();
        // 弧线
        int color = isSunny() ? 0x80FFC600 : this.circleColor;
        int bgColor = isSunny() ? 0x80FFC600 : circleBgColor;
        dashPaint.setColor(color);
        linePaint.setColor(color);
        fillPaint.setColor(bgColor);
        canvas.drawArc(this.arcRect, 180, 180, false, dashPaint);
        // Clipping at the icon's center x limits the fill and the second dashed pass to the
        // travelled part; the first pass already drew the whole track.
        canvas.clipRect(arcRect.left, arcRect.top, sunX+sunSize/2f, arcRect.bottom, Region.Op.INTERSECT);
        canvas.drawArc(this.arcRect, 180, 180, true, fillPaint);
        // Drawn after the fill so the travelled part of the track stays visible on top of it.
        canvas.drawArc(this.arcRect, 180, sweepAngle, false, dashPaint);
        // Restoring first lets the time line at the arc's center height run across the full width
        // instead of being clipped.
        canvas.restoreToCount(count);
        // 有时刻线
        canvas.drawLine(0, arcRect.bottom - bottomOffset, viewWidth, arcRect.bottom - bottomOffset, linePaint);
    }

    /**
     * Scales the icon down to fit a sunSize square but never up, spins it about that square's
     * center when the day icon shows, then moves its top-left to sunX/sunY. Example: a 96x48
     * bitmap with sunSize 72 gets scale min(0.75, 1.5) = 0.75.
     */
    private void drawSunIcon(Canvas canvas) {
        Bitmap bitmap = getBitmapSunRise();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }

        // The matrix is reused across frames and reset each time, because the post* calls
        // accumulate.
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        float scale = Math.min(sunSize / bitmapWidth, sunSize / bitmapHeight);
        if (scale < 1.0F) {
            matrix.postScale(scale, scale);
        }
        if (isSunny()) {
            matrix.postRotate(rotateAngle, sunSize / 2, sunSize / 2);
        }
        matrix.postTranslate(sunX, sunY);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    /**
     * Each label is centered on an arc end, x = radius for the start and viewWidth - radius for
     * the end, one textSize below the time line. Example with radius 40: a 60 px start label
     * begins at 40 - 30 = 10; a 100 px one would cross the left edge, so it is pinned to 0, and an
     * end label that wide is right-aligned to the view edge instead.
     */
    private void drawTimeTexts(Canvas canvas) {
        // 在日出延长线中间
        float textX = textPaint.measureText(startText) / 2;
        if (radius > textX) {
            textX = radius - textX;
        } else {
            textX = 0;
        }
        float textY = arcRect.bottom - bottomOffset + textSize;
        canvas.drawText(startText, textX, PaintUtils.baselineY(textPaint, textY), textPaint);

        // 结束时间
        textX = textPaint.measureText(endText) / 2;
        if (radius > textX) {
            textX = viewWidth - radius - textX;
        } else {
            textX = viewWidth - textX * 2;
        }
        canvas.drawText(endText, textX, PaintUtils.baselineY(textPaint, textY), textPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawSunArc(canvas);
        drawSunIcon(canvas);
        drawTimeTexts(canvas);
    }

    /**
     * Height ignores the height spec: half the measured width plus 24 dp. Example: width 1080 at
     * 3x density gives 540 + 72 = 612.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int offsetH = DensityUtils.dpToPx(getContext(), 24);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = measuredWidth / 2 + offsetH;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * bottomOffset becomes the arc radius, half the width less the radius kept free on each side.
     * Example: w = 1080, radius = 40 gives bottomOffset 500 and arcRect x from 40 to 1040.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        bottomOffset = w / 2 - radius;

        // Offsets the circle's top by (sunSize - textSize)/2; the time line and arc ends then lie
        // at arcRect.bottom - bottomOffset, which is top + bottomOffset.
        float top = (sunSize-textSize)/2;
        arcRect = new RectF(radius, top, radius + bottomOffset * 2,
                top + bottomOffset * 2);

        // centerX/centerY are the icon's top-left when it is centered on the left arc end;
        // updateSunPosition measures every other position from them.
        centerX = radius - sunSize / 2;
        centerY = arcRect.bottom - bottomOffset - sunSize / 2;

        // The icon stays at the start until the next updateSunPosition.
        sunX = centerX;
        sunY = centerY;
    }

    /**
     * Reads colors, text size, stroke width and extension length from the SunRiseView styleable
     * and builds the paints; animated starts false, so the first startAnimations always animates.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.SunRiseView);
        circleColor = typedArray.getColor(Styleables.SunRiseView_sun_circle_color, Color.WHITE);
        circleBgColor = typedArray.getColor(Styleables.SunRiseView_sun_circle_bg_color, 0x40ffffff);
        int fontColor = typedArray.getColor(Styleables.SunRiseView_sun_font_color, Color.WHITE);
        textSize = typedArray.getDimension(Styleables.SunRiseView_sun_font_size, DensityUtils.spToPx(context, 12));
        float wBold = typedArray.getDimension(Styleables.SunRiseView_sun_progress_width, 2);
        float lineSize = typedArray.getDimension(Styleables.SunRiseView_sun_line_beyond_size, 40);
        typedArray.recycle();
        startText = "";
        endText = "";
        strokeWidth = wBold;

        animated = false;
        sunSize = DensityUtils.spToPx(context, 24);
        // radius is at least half the icon, so centerX = radius - sunSize/2 is never negative and
        // the icon at either arc end stays inside the view.
        radius = (int) Math.max(sunSize / 2, lineSize);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE); // 线
        dashPaint.setStrokeWidth(wBold); // 线宽
        dashPaint.setDither(true);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        dashPaint.setColor(circleColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setDither(true);
        fillPaint.setColor(circleBgColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        linePaint.setColor(circleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(strokeWidth); // 线宽
        textPaint.setColor(fontColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Only the day icon counts; the night icon and the sunset icon set by getBitmapSunRise both
     * give false.
     */
    private boolean isSunny() {
        return sunType == Drawables.ic_sunny_day;
    }

    private void onSweepUpdate(ValueAnimator animation) {
        sweepAngle = AnimatorValues.interpolate(animation, targetSweep);
        updateSunPosition();
    }

    /**
     * Any throwable from a frame is dropped here rather than reaching the animation loop.
     */
    private void onRotateUpdate(ValueAnimator animation) {
        try {
            rotateAngle = AnimatorValues.interpolate(animation, 360);
            postInvalidate();
        } catch (Throwable ignored) {}
    }

    /**
     * setTimes0 must come first, since startAnimations decides by the new sunType and animates
     * toward the new targetSweep.
     */
    private void applyTimes(DailyForecast forecast) {
        setTimes0(forecast);
        startAnimations();
        postInvalidate();
    }

    /**
     * Chooses night when now falls after sunset and before a later moonset, or before sunrise with
     * a nonzero moonrise earlier than sunrise; otherwise day. Durations are whole minutes because
     * the long millisecond difference is divided as integers before becoming a float, so 119999 ms
     * counts as 1 minute.
     */
    private void setTimes0(DailyForecast forecast) {
        Context context = getContext();
        long currentTimeMillis = System.currentTimeMillis();
        float ratio = 0;
        if ((forecast.getMoonset() > forecast.getSunsetTime()
                && (currentTimeMillis > forecast.getSunsetTime() && currentTimeMillis < forecast.getMoonset()))
                || (forecast.getMoonrise() < forecast.getSunriseTime() && currentTimeMillis < forecast.getSunriseTime() && forecast.getMoonrise() != 0)
                ) {
            sunType = Drawables.ic_sunny_night;
            // 夜间，计算月出比例
            startText = WeatherUnitPrefs.formatTime(context, forecast.getMoonrise(), forecast.getTimeZone());
            endText = WeatherUnitPrefs.formatTime(context, forecast.getMoonset(), forecast.getTimeZone());
            float totalMin = (forecast.getMoonset() - forecast.getMoonrise()) / 60 / 1000;
            float passedMin = (currentTimeMillis - forecast.getMoonrise()) / 60 / 1000;
            // Zero length or a time before moonrise gives 0; past moonset is capped at 1.
            ratio = (totalMin == 0 || passedMin < 0) ? 0 : Math.min(passedMin / totalMin, 1f);
        } else {
            sunType = Drawables.ic_sunny_day;
            startText = WeatherUnitPrefs.formatTime(context, forecast.getSunriseTime(), forecast.getTimeZone());
            endText = WeatherUnitPrefs.formatTime(context, forecast.getSunsetTime(), forecast.getTimeZone());
            // 计算日出比例
            if (currentTimeMillis < forecast.getSunriseTime()) {
                // Clamping now into the sunrise to sunset range pins the icon to an arc end
                // outside daylight.
                currentTimeMillis = forecast.getSunriseTime();
            }
            if (currentTimeMillis > forecast.getSunsetTime()) {
                currentTimeMillis = forecast.getSunsetTime();
            }
            // Example: sunrise 06:00, sunset 18:00, now 09:00 gives 180 of 720 minutes, ratio 0.25
            // and a 45 degree target.
            float totalMin = (forecast.getSunsetTime() - forecast.getSunriseTime()) / 60 / 1000;
            float passedMin = (currentTimeMillis - forecast.getSunriseTime()) / 60 / 1000;
            ratio = (totalMin == 0 || passedMin < 0) ? 0 : Math.min(passedMin / totalMin, 1f);
        }
        // Clearing the cache makes the next draw decode the icon for the new sunType.
        iconRef = null;
        // Ratio 0 to 1 maps onto 0 to 180 degrees along the arc.
        sweepAngle = targetSweep = ratio * 180f;
    }


    /**
     * Places the icon's top-left on the circle centered at (centerX + bottomOffset, centerY) in
     * icon coordinates, with the angle measured from the left end: 0 gives the left end, 90 the
     * top and 180 the right end. Example with bottomOffset 500: at 90 degrees sunX = centerX + 500
     * and sunY = centerY - 500.
     */
    private void updateSunPosition() {
        double cx = centerX + bottomOffset;
        double cosIndicator = cx - bottomOffset * Math.cos(Math.PI * sweepAngle / 180);
        double cy = centerY;
        double sinIndicator = cy - bottomOffset * Math.sin(Math.PI * sweepAngle / 180);
        sunX = (float) cosIndicator;
        sunY = (float) sinIndicator;
        postInvalidate();
    }

    /**
     * SunRiseView2 overrides this and returns 1.
     */
    protected float getRatioX() {
        return 0.8f;
    }

}
