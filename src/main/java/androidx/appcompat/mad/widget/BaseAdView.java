/*
 * Provides an ad container that, once inflated from XML, adds a small rounded info icon on top of
 * its children. The icon's corner position is chosen by an overridable gravity. Tapping the icon
 * opens a title-less, centered dialog built from a layout resource, and that layout's
 * call-to-action view dismisses it. Subclasses change the icon's fill color, tint, rounded corners
 * and position through the protected getters, which addAdChoicesIcon reads once. The rtl flag is
 * fixed in the constructors and read by the inner CornerImageView, which mirrors the chosen
 * corners for right-to-left layouts.
 */
package androidx.appcompat.mad.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Locale;

import unnamed.AdColors;
import unnamed.AdDrawables;
import unnamed.AdViewIds;
import unnamed.AdLayoutIds;
import androidx.core.widget.ImageViewCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class BaseAdView extends FrameLayout {
    private final View.OnClickListener adChoicesClickListener = new AdChoicesClickListener();

    /**
     * True when either the view or the default locale is right-to-left. It is computed only in the
     * constructors, so later direction or locale changes never reach the icon.
     */
    private boolean rtl;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateRtl(context);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateRtl(context);
    }

    /**
     * Builds the icon and adds it as the last child, which FrameLayout draws above the earlier
     * ones. Any failure, such as a missing resource, is swallowed and the ad shows without the
     * icon.
     */
    private void addAdChoicesIcon() {
        try {
            CornerImageView imageView = new CornerImageView(getContext());
            // CornerImageView overrides setBackgroundColor to recolor its fill paint, so this
            // color fills the rounded shape rather than the whole view bounds.
            imageView.setBackgroundColor(getAdChoicesBackgroundColor());
            imageView.setCorners(getAdChoicesCorners());
            final int adChoicesTintColor = getAdChoicesTintColor();
            // Zero is also what getAdChoicesTintColor returns when its lookup fails, so a resource
            // color of 0 leaves the icon untinted too.
            if (adChoicesTintColor != 0) {
                // tint icon
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(adChoicesTintColor));
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(AdDrawables.mad_ic_info_outline_black_24dp);
            imageView.setOnClickListener(adChoicesClickListener);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.gravity = getAdChoicesGravity();
            addView(imageView, lp);
        } catch (Throwable e) {
            // ignore
        }
    }

    private void updateRtl(Context context) {
        this.rtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL ||
                TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
 == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads the themed background color; if the lookup throws, a fixed semi-transparent ARGB value
     * is used so the icon still gets a fill.
     */
    protected int getAdChoicesBackgroundColor() {
        try {
            return ContextCompat.getColor(getContext(), AdColors.mad_color_bg_ad_choices);
        } catch (Throwable e) {
            return 0xa0e3e3e3;
        }
    }

    /**
     * Flags are ordered top-start, top-end, bottom-start, bottom-end, matching how setCorners
     * reads indices 0 to 3; the default sets only the last one. Overrides must return at least
     * four entries, otherwise setCorners leaves every corner square.
     */
    protected boolean[] getAdChoicesCorners() {
        final boolean[] corners = new boolean[4];
        corners[0] = false;
        corners[1] = false;
        corners[2] = false;
        corners[3] = true;
        return corners;
    }

    /**
     * END is resolved against the layout direction, so the icon sits top-right in left-to-right
     * layouts and top-left in right-to-left ones.
     */
    protected int getAdChoicesGravity() {
        return Gravity.TOP | Gravity.END;
    }

    protected int getAdChoicesTintColor() {
        try {
            return ContextCompat.getColor(getContext(), AdColors.mad_color_tint_ad_choices);
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    /**
     * The icon is added only after the XML children exist, so it comes after them in child order
     * and draws on top; a view built in code without inflation never gets this call and shows no
     * icon.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Add AdChoices icon
        addAdChoicesIcon();
    }

    private class AdChoicesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                final View dialogView = LayoutInflater.from(getContext())
                        .inflate(AdLayoutIds.mad_dialog_adchoice_view, null);
                // If the layout has no view with this id, btn is null and setting its listener
                // throws; the outer catch then drops the tap and no dialog is shown.
                final View btn = dialogView.findViewById(AdViewIds.mad_ad_cta);
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dialogView);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.CENTER);
                }
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Throwable t) {
                            // ignore
                        }
                    }
                });
                dialog.show();
            } catch (Throwable t) {
                // prevent crash
            }
        }
    }

    /**
     * Image view that fills a path with the selected corners rounded to half its shorter side,
     * then draws the image over it. It reads the outer view's rtl flag, so each instance belongs
     * to a BaseAdView.
     */
    class CornerImageView extends AppCompatImageView {
        private boolean cornerBottomEnd;
        private boolean cornerBottomStart;
        private boolean cornerTopEnd;
        private boolean cornerTopStart;

        private final Paint fillPaint = new Paint();

        /**
         * Stays empty until the first onSizeChanged, so nothing is filled before layout.
         */
        private final Path clipPath = new Path();

        public CornerImageView(Context context) {
            this(context, null);
        }

        public CornerImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaint();
        }

        private void initPaint() {
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xffe3e3e3);
        }

        void setCorners(boolean[] corners) {
            if (corners != null && corners.length >= 4) {
                cornerTopStart = corners[0];
                cornerTopEnd = corners[1];
                cornerBottomStart = corners[2];
                cornerBottomEnd = corners[3];
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                // Filling first and calling super afterwards keeps the image on top of the rounded
                // background.
                canvas.drawPath(clipPath, fillPaint);
            } catch (Throwable t) {
                // ignore
            }
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            try {
                // Half the shorter side gives a full half-circle corner; for a 48 by 40 pixel view
                // the radius is 20.
                final float radius = Math.min(w, h) / 2f;
                // prepare radius array
                final float[] radii = new float[8];
                radii[0] = radii[1] = radii[2] = radii[3] = radii[4] = radii[5] = radii[6] = radii[7] = 0;
                // Path.addRoundRect reads the eight values as x/y pairs clockwise from top-left,
                // and for right-to-left each flag writes the mirrored pair instead. With the
                // default corners and rtl false, only indices 6 and 7 receive the radius.
                if (cornerTopStart) {
                    radii[rtl ? 2 : 0] = radii[rtl ? 3 : 1] = radius;
                }
                if (cornerTopEnd) {
                    radii[rtl ? 0 : 2] = radii[rtl ? 1 : 3] = radius;
                }
                if (cornerBottomStart) {
                    radii[rtl ? 6 : 4] = radii[rtl ? 7 : 5] = radius;
                }
                if (cornerBottomEnd) {
                    radii[rtl ? 4 : 6] = radii[rtl ? 5 : 7] = radius;
                }
                // Reset drops the previous shape, so a size change replaces it instead of adding a
                // second rectangle.
                clipPath.reset();
                clipPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
            } catch (Throwable t) {
                // ignore
            }
        }

        @Override
        public void setBackgroundColor(int color) {
            fillPaint.setColor(color);
        }
    }
}
