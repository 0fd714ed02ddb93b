/*
 * Draws a moonrise-to-moonset widget: a dashed semicircle over a dashed baseline, a
 * gradient-filled sector up to the icon, the icon riding the arc, and the rise and set times under
 * the two ends. onSizeChanged derives all arc geometry and must run before onDraw, because arcRect
 * is only created there. setSmoothTimes posts applyTimes, which sets the target angle and icon
 * from the forecast; a ValueAnimator then sweeps the angle from 0 to that target over 1200 ms. On
 * each frame, updatePosition turns the angle into icon coordinates and requests a redraw.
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

public class MoonView extends View {

    private static final long DEFAULT_DURATION = 1200L;

    /**
     * 太阳颜色
     */
    private int sunCircleColor;
    /**
     * 两端圆点半径
     */
    private float circleRadius;

    /**
     * Side of the square box the icon is fitted into, in pixels; it also sets the lower bound of
     * horizontalPadding and the right edge of the fill clip.
     */
    private float iconSize;
    /**
     * 文字大小
     */
    private float fontSize;

    /**
     * 指示进度的圆弧宽度
     */
    private float progressWidth;

    /**
     * 弧
     */
    private Paint arcPaint;

    /**
     * 线
     */
    private Paint linePaint;

    /**
     * 弧内部的填充(渐变)
     */
    private Paint fillPaint;

    /**
     * 文字
     */
    private Paint textPaint;

    private RectF arcRect;

    private String sunriseText;
    private String sunsetText;

    private int iconRes;
    /**
     * Weak cache of the decoded icon, so the bitmap can be reclaimed and decoded again on demand.
     */
    private WeakReference iconRef;
    private Matrix iconMatrix;
    private Paint bitmapPaint;

    /**
     * Semicircle radius: half the width minus horizontalPadding.
     */
    private int arcRadius;

    /**
     * 宽度
     */
    private int width;

    /**
     * 高度
     */
    private int height;

    /**
     * 背景色
     */
    private int sunCircleBgColor;

    /**
     * Gap between each view edge and each arc end. It is at least half an icon, so the icon fits
     * at either end, and at least the line-beyond distance.
     */
    private int horizontalPadding;

    /**
     * Angles in degrees: 0 at the left (rise) end, 90 at the top, 180 at the right (set) end.
     */
    private float targetAngle;
    private float currentAngle;

    /**
     * Top-left corner where the icon bitmap is drawn.
     */
    private float sunX;
    private float sunY;
    /**
     * Icon top-left at angle 0, half an icon left of and above the arc's left end, so the icon is
     * centred on the arc point.
     */
    private float centerX;
    private float centerY;

    public MoonView(Context context) {
        this(context, null);
    }

    public MoonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MoonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    protected float getRatioX() {
        return 0.8f;
    }



    /**
     * 初始化View
     */
    private void initView(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.SunRiseView);
        sunCircleColor = typedArray.getColor(Styleables.SunRiseView_sun_circle_color, 0xffffffff);
        sunCircleBgColor = typedArray.getColor(Styleables.SunRiseView_sun_circle_bg_color, 0x40ffffff);
        int fontColor = typedArray.getColor(Styleables.SunRiseView_sun_font_color, 0xffffffff);
        fontSize = typedArray.getDimension(Styleables.SunRiseView_sun_font_size, DensityUtils.spToPx(context, 12));
        float progressWidth = typedArray.getDimension(Styleables.SunRiseView_sun_progress_width, 2);
        float beyondDistance = typedArray.getDimension(Styleables.SunRiseView_sun_line_beyond_size, 40);
        typedArray.recycle();

        sunriseText = "";
        sunsetText = "";
        this.progressWidth = progressWidth;
        circleRadius = DensityUtils.dpToPxFloat(context, 3);
        iconSize = DensityUtils.spToPx(context, 24);
        horizontalPadding = (int) Math.max(iconSize / 2f, beyondDistance);

        float lineLength = DensityUtils.dpToPxFloat(context, 4);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(progressWidth);
        arcPaint.setDither(true);
        // Equal dash and gap, 4dp each.
        arcPaint.setPathEffect(new DashPathEffect(new float[]{lineLength, lineLength}, 0));
        arcPaint.setColor(sunCircleColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setDither(true);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(this.progressWidth);
        linePaint.setPathEffect(new DashPathEffect(new float[]{lineLength, lineLength}, 0));
        linePaint.setColor(sunCircleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(this.progressWidth);
        textPaint.setColor(fontColor);
        textPaint.setTextSize(fontSize);
        textPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置填充的渐变
     */
    private void initFillPaint() {
        // Runs from transparent at x 0 to sunCircleBgColor at the right edge; it depends on width,
        // so it is rebuilt in onSizeChanged.
        int[] colorsBg = {0, sunCircleBgColor};
        fillPaint.setShader(new LinearGradient(0, height / 2f, width, height / 2f, colorsBg, null, Shader.TileMode.CLAMP));
    }

    private void applyTimes(DailyForecast weather) {
        // setTimes0 must fill targetAngle before startAnimation reads it as the end value.
        setTimes0(weather);
        startAnimation();
        postInvalidate();
    }

    private void updateAngle(ValueAnimator animation) {
        currentAngle = AnimatorValues.interpolate(animation, targetAngle);
        updatePosition();
    }

    /**
     * 根据当前的角度计算太阳的位置
     */
    private void updatePosition() {
        // x = centerX + r(1 - cos a). With r = 500, the offset is 0 at 0 degrees, 500 at 90 and
        // 1000 at 180.
        double x = centerX + arcRadius - arcRadius * Math.cos(currentAngle * Math.PI / 180);
        sunX = (float)x;

        // Subtracting r sin a keeps the icon on the baseline at both ends and puts it r higher at
        // 90 degrees.
        double y = centerY - arcRadius * Math.sin(currentAngle * Math.PI / 180);
        sunY = (float)y;

        // 重绘
        postInvalidate();
    }

    /**
     * 使用天气数据的日出日落来设置一下文字以及当前的角度
     */
    private void setTimes0(DailyForecast weather) {
        Context context = getContext();
        sunriseText = WeatherUnitPrefs.formatTime(context, weather.getMoonrise(), weather.getTimeZone());
        sunsetText = WeatherUnitPrefs.formatTime(context, weather.getMoonset(), weather.getTimeZone());

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < weather.getMoonrise()) {
            targetAngle = 0;
            iconRes = Drawables.ic_sunset;
        } else if (currentTimeMillis > weather.getMoonset()) {
            targetAngle = 180;
            iconRes = Drawables.ic_sunset;
        } else {
            iconRes = weather.isNight() ? Drawables.ic_sunny_night : Drawables.ic_sunset;
            // Long division truncates both spans to whole minutes. Example: rise 20:00 and set
            // 08:00 give 720; at 02:00, minute is 360, the ratio 0.5 and the target 90 degrees.
            float totalMinute = (weather.getMoonset() - weather.getMoonrise()) / 60 / 1000;
            float minute = (currentTimeMillis - weather.getMoonrise()) / 60 / 1000;
            float angle = 0;
            // A zero span leaves the angle at 0 instead of dividing by zero; the ratio is capped
            // at 1.
            if (totalMinute != 0 && minute >= 0) {
                angle = minute / totalMinute;
                angle = angle > 1 ? 1 : angle;
            }
            targetAngle = 180 * angle;
        }
        // Dropping the cache makes the next draw decode the possibly new iconRes.
        iconRef = null;
        currentAngle = targetAngle;
    }

    public synchronized void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, targetAngle);
        animator.setDuration(DEFAULT_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame goes through updateAngle, which recomputes the icon position.
        animator.addUpdateListener(animation -> updateAngle(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel is handled like an end, so the icon snaps to the target instead of
                // freezing mid-sweep.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAngle = targetAngle;
                updatePosition();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawArcs(canvas);
        drawIcon(canvas);
        drawLabels(canvas);
    }

    /**
     * 绘制背景的弧、底下的点和线
     */
    private void drawArcs(Canvas canvas) {
        int saveCount = canvas.save();
        // 先画个大背景圆弧
        int color1 = sunCircleColor;
        arcPaint.setColor(color1);
        linePaint.setColor(color1);
        // Start at 180 degrees and sweep 180 over the top: the whole background semicircle.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);

        // 裁切到当前位置后绘制填充的扇形
        canvas.clipRect(arcRect.left, arcRect.top, sunX + iconSize / 2, arcRect.bottom, Region.Op.INTERSECT);
        // useCenter closes the arc through the centre, giving a filled half-disc that the clip
        // trims.
        canvas.drawArc(arcRect, 180, 180, true, fillPaint);

        // 再画当前进度的弧
        canvas.drawArc(arcRect, 180, currentAngle, false, arcPaint);
        // Restores the canvas so the baseline and dots are not clipped.
        canvas.restoreToCount(saveCount);

        // 绘制底部的线条
        canvas.drawLine(0, arcRect.bottom - arcRadius, width, arcRect.bottom - arcRadius, linePaint);

        // 绘制两端的圆点
        canvas.drawCircle(arcRect.left, arcRect.bottom - arcRadius, circleRadius, linePaint);
        canvas.drawCircle(width - horizontalPadding, arcRect.bottom - arcRadius, circleRadius, linePaint);
    }

    /**
     * 绘制图标
     */
    private void drawIcon(Canvas canvas) {
        Bitmap bitmap = getIconMoon();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            if (iconMatrix == null) {
                iconMatrix = new Matrix();
            } else {
                iconMatrix.reset();
            }
            // Fits the bitmap into iconSize and only ever shrinks it: 96 pixels with iconSize 72
            // gives 0.75, while 48 pixels stays unscaled.
            float scale = Math.min(iconSize / bitmapWidth, iconSize / bitmapHeight);
            if (scale < 1) {
                iconMatrix.postScale(scale, scale);
            }
            iconMatrix.postTranslate(sunX, sunY);
            canvas.drawBitmap(bitmap, iconMatrix, bitmapPaint);
        }
    }

    private Bitmap getIconMoon() {
        Bitmap bitmap = null;
        if (iconRef != null) {
            bitmap = (Bitmap) iconRef.get();
        }

        // Decodes again when the reference was cleared or the bitmap was recycled; an iconRes of 0
        // draws nothing.
        if ((bitmap == null || bitmap.isRecycled()) && iconRes != 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
            if (bitmap != null) {
                iconRef = new WeakReference<>(bitmap);
            }
        }

        return bitmap;
    }

    /**
     * 绘制底部文字
     */
    private void drawLabels(Canvas canvas) {
        // 计算文字宽度
        float srLabelLength = textPaint.measureText(sunriseText);
        float startSrLabelX = srLabelLength / 2;
        // Centres the label under the left dot when the padding exceeds half the label, otherwise
        // pins it at x 0. Example: padding 40 and a 60-wide label give x 10.
        startSrLabelX = horizontalPadding > startSrLabelX ? horizontalPadding - startSrLabelX : 0;
        // 根据中心算出日出日落文字的位置
        float startLabelY = arcRect.bottom - arcRadius + fontSize;
        startLabelY = PaintUtils.baselineY(textPaint, startLabelY);

        //保证label不超出边界
        canvas.drawText(sunriseText, startSrLabelX, startLabelY, textPaint);

        float sunSetLength = textPaint.measureText(sunsetText);
        float startSsLabelX = sunSetLength / 2;
        // Same rule under the right dot; if the label is too wide, it sits flush against the right
        // edge.
        startSsLabelX = horizontalPadding > startSsLabelX ? width - horizontalPadding - sunSetLength / 2 : width - 2 * sunSetLength / 2;
        canvas.drawText(sunsetText, startSsLabelX, startLabelY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 文字的间距
        int textHeight = DensityUtils.dpToPx(getContext(), 24);

        int widthMeasure = getMeasuredWidth();

        int resultWidth = widthMeasure;
        // Half the width plus 24dp for the labels; 1080 wide gives 540 plus 24dp.
        int resultHeight = widthMeasure / 2 + textHeight;

        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // 为弧半径
        this.arcRadius = width / 2 - horizontalPadding;
        // 圆弧绘制范围
        float startY = (iconSize - fontSize) / 2;
        arcRect = new RectF(horizontalPadding, startY, horizontalPadding + arcRadius * 2,
                startY + arcRadius * 2);

        // 图标的起始位置
        centerX = horizontalPadding - iconSize / 2f;
        centerY = arcRect.bottom - arcRadius - iconSize / 2f;
        sunX = horizontalPadding - iconSize / 2f;
        sunY = centerY;

        // 填充色
        initFillPaint();
    }

    public void setSmoothTimes(DailyForecast weather) {
        // Posting runs applyTimes on the UI thread, where the animator is started.
        post(() -> applyTimes(weather));
    }
}
