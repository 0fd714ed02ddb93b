package androidx.appcompat.mad.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that tells onAdItemClicked when a tap lands on an item holding an ad (a view tagged with
 * its ad under ap_ad_tag or the bridges' tag key 268435458, as the ad renderers do).
 */
public class AdRecyclerView extends RecyclerView {

    public AdRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            View child = findChildViewUnder(e.getX(), e.getY());
            if (child != null && holdsAd(child)) {
                onAdItemClicked(child);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    private static boolean holdsAd(View view) {
        if (view.getTag(unnamed.R.id.ap_ad_tag) != null || view.getTag(268435458) != null) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsAd(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    protected void onAdItemClicked(View adView) {
    }
}
