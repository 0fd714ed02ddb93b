/*
 * A linear layout manager whose smooth scroll puts the target item in the middle, at a speed set
 * in milliseconds per inch.
 */
package androidx.appcompat.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose smooth scroll brings the target item to the middle, at a set speed.
 */
public class CenterLinearLayoutManager extends LinearLayoutManager {
    private float millisecondPerInch = 25f;

    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    public void setMillisecondPerInch(float millisecondPerInch) {
        this.millisecondPerInch = millisecondPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the distance from the view's centre to the box's centre, and
                // snapPreference is ignored. With a box of 0..1000 and a view at 1200..1400, this
                // gives 500 - 1300 = -800.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel. At 420 dpi the default of 25 gives about 0.06, so
                // 800 pixels take about 48 ms.
                return millisecondPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
