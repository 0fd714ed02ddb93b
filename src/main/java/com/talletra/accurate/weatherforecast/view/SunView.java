/*
 * Draws the same half-circle daylight track as SunRiseView, but always with the spinning day icon,
 * dots at both arc ends and a fill that fades in along a horizontal gradient. setSmoothTimes posts
 * applyTimes, where setTimes0 sets the sunrise and sunset labels and targetSweep, then
 * startAnimations starts a fresh sweep and replaces the spin. Each sweep step moves the icon
 * through updateSunPosition, and onDraw clips the fill at the icon's center. onSizeChanged must
 * run before drawing, because it creates arcRect, the start position and the fill gradient.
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
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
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
public class SunView extends View {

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
    private int iconRes;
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
    private float diameter;
    /**
     * Bounds of the full circle whose upper half is the track, built in onSizeChanged.
     */
    private RectF arcRect;
    // 日出图标起始的X坐标
    private float centerX;
    // 日出图标起始的Y坐标
    private float centerY;
    // 日出图标所在的X坐标
    private float sunX;
    // 日出图标所在的Y坐标
    private float sunY;

    // 画笔
    private Paint arcPaint;
    /**
     * Its shader is set only in onSizeChanged, where the gradient is sized to the view width.
     */
    private Paint fillPaint;

    // 时刻线
    private Paint linePaint;
    // 日出/日落文本
    private Paint textPaint;
    // 端点圆点半径
    private float dotRadius;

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
    // 旋转动画
    private ValueAnimator rotateAnimator;

    public SunView(Context context) {
        this(context, null);
    }

    public SunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public SunView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Returns the cached icon or decodes iconRes again when the weak reference was cleared or the
     * bitmap recycled; iconRes is 0 until setTimes0 runs, so no icon is drawn before times arrive.
     */
    private Bitmap getIconMoon() {
        Bitmap bitmap = iconRef != null ? iconRef.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            if (iconRes != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
                if (bitmap != null) {
                    iconRef = new WeakReference<>(bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Each call builds and starts a new 1200 ms animator from 0 to targetSweep; no field keeps a
     * reference to it.
     */
    public void startSweepAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, targetSweep);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onSweepUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            // Cancel runs the end handler so the icon always finishes at targetSweep.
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
        animator.start();
    }

    /**
     * Cancelling the old spin first fires its end listener, setting rotateAngle to 360, before the
     * new one replaces it; the new spin waits 300 ms, then turns once every 2500 ms forever.
     */
    private void startRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator = animator;
        animator.setDuration(2500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(300);
        animator.addUpdateListener(this::onRotateUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rotateAngle = 360;
                postInvalidate();
            }
        });
        animator.start();
    }


    /**
     * There is no guard flag here, so every call replays the sweep from 0 and restarts the spin.
     */
    public synchronized void startAnimations() {
        startSweepAnimation();
        startRotateAnimation();
    }

    public void setSmoothTimes(DailyForecast forecast) {
        post(() -> applyTimes(forecast));
    }

    /**
     * Draws the track always in circleColor; the dots sit on the time line at both arc ends, since
     * viewWidth - radius equals arcRect.right.
     */
    private void drawSunArc(Canvas canvas) {
        int count = canvas.save();
        // 弧线
        int color = circleColor;
        arcPaint.setColor(color);
        linePaint.setColor(color);
        canvas.drawArc(this.arcRect, 180, 180, false, arcPaint);
        // Clipping at the icon's center limits the gradient fill and the second dashed pass to the
        // travelled part.
        canvas.clipRect(arcRect.left, arcRect.top, sunX+ diameter /2f, arcRect.bottom, Region.Op.INTERSECT);
        canvas.drawArc(this.arcRect, 180, 180, true, fillPaint);
        canvas.drawArc(this.arcRect, 180, sweepAngle, false, arcPaint);
        canvas.restoreToCount(count);
        // 有时刻线
        canvas.drawLine(0, arcRect.bottom - bottomOffset, viewWidth, arcRect.bottom - bottomOffset, linePaint);
        canvas.drawCircle(arcRect.left, arcRect.bottom - bottomOffset, dotRadius, linePaint);
        canvas.drawCircle(viewWidth-radius, arcRect.bottom - bottomOffset, dotRadius, linePaint);
    }

    /**
     * Scales down only, to fit a diameter-sized square, always applies the current rotation about
     * that square's center, then moves the icon to sunX/sunY.
     */
    private void drawSunIcon(Canvas canvas) {
        Bitmap bitmap = getIconMoon();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }

        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        float scale = Math.min(diameter / bitmapWidth, diameter / bitmapHeight);
        if (scale < 1.0F) {
            matrix.postScale(scale, scale);
        }
        matrix.postRotate(rotateAngle, diameter / 2, diameter / 2);
        matrix.postTranslate(sunX, sunY);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    /**
     * Centers each label on its arc end, one textSize below the line. A label wider than twice
     * radius is pinned to the left edge for the start time, or right-aligned to the view edge for
     * the end time.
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

    /**
     * Restarts the kept spin after a reattach, since onDetachedFromWindow cancels it; before
     * setSmoothTimes there is no animator and nothing happens.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    /**
     * Cancelling fires the end listener, parking rotateAngle at 360, while the animator object
     * stays for onAttachedToWindow to restart.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawSunArc(canvas);
        drawSunIcon(canvas);
        drawTimeTexts(canvas);
    }

    /**
     * Height is always half the measured width plus 24 dp, whatever the height spec says.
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
     * bottomOffset is the arc radius and arcRect spans x from radius to w - radius. Example: w =
     * 1080 and radius 40 give bottomOffset 500.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        bottomOffset = w / 2 - radius;

        float top = (diameter -textSize)/2;
        arcRect = new RectF(radius, top, radius + bottomOffset * 2,
                top + bottomOffset * 2);

        centerX = radius -diameter/2;
        centerY = arcRect.bottom - bottomOffset- diameter/2;

        sunX = centerX;
        sunY = centerY;
        // The gradient runs left to right across the full width, from color 0 (fully transparent)
        // to circleBgColor; CLAMP holds the end colors beyond that span.
        int[] colors = new int[]{0, circleBgColor};
        // 渐变色
        fillPaint.setShader(new LinearGradient(0, h / 2f, w, h / 2f, colors, null, Shader.TileMode.CLAMP));
    }

    /**
     * Uses the SunRiseView styleable for the same attributes; here dashes are 4 dp and the end
     * dots have a 3 dp radius.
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

        dotRadius = DensityUtils.dpToPxFloat(context, 3);
        diameter = DensityUtils.spToPx(context, 24);
        // radius is at least half the icon, so the icon centered on either arc end stays inside
        // the view.
        radius = (int) Math.max(diameter / 2, lineSize);

        float dashSize = DensityUtils.dpToPxFloat(context, 4);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE); // 线
        arcPaint.setStrokeWidth(wBold); // 线宽
        arcPaint.setDither(true);
        arcPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));
        arcPaint.setColor(circleColor);

        // No color is set; the gradient shader from onSizeChanged supplies it.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setDither(true);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));
        linePaint.setColor(circleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(strokeWidth); // 线宽
        textPaint.setColor(fontColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
     * setTimes0 must come first so both animations use the new targetSweep.
     */
    private void applyTimes(DailyForecast forecast) {
        setTimes0(forecast);
        startAnimations();
        postInvalidate();
    }

    /**
     * Maps sweepAngle onto the circle around (centerX + bottomOffset, centerY): 0 is the left end,
     * 90 the top and 180 the right end.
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
     * Always shows the day icon. The ratio is 0 before sunrise, 1 after sunset, and in between the
     * elapsed fraction in whole minutes from long integer division. Example: sunrise 06:00, sunset
     * 18:00, now 15:00 gives 540 of 720 minutes, 0.75 and a 135 degree target.
     */
    private void setTimes0(DailyForecast forecast) {
        Context context = getContext();
        iconRes = Drawables.ic_sunny_day;
        startText = WeatherUnitPrefs.formatTime(context, forecast.getSunriseTime(), forecast.getTimeZone());
        endText = WeatherUnitPrefs.formatTime(context, forecast.getSunsetTime(), forecast.getTimeZone());
        long currentTimeMillis = System.currentTimeMillis();
        float ratio = 0;
        if (currentTimeMillis < forecast.getSunriseTime()) {
            ratio = 0;
        } else if (currentTimeMillis > forecast.getSunsetTime()) {
            ratio = 1f;
        } else {
            // 计算日出比例
            float totalMin = (forecast.getSunsetTime() - forecast.getSunriseTime()) / 60 / 1000;
            float passedMin = (currentTimeMillis - forecast.getSunriseTime()) / 60 / 1000;
            ratio = (totalMin == 0 || passedMin < 0) ? 0: Math.min(passedMin / totalMin, 1f);
        }
        sweepAngle = targetSweep = ratio * 180f;
    }

    /**
     * Returns 0.8, the same value SunRiseView returns.
     */
    protected float getRatioX() {
        return 0.8f;
    }

}
