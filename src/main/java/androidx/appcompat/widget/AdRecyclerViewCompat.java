/*
 * A recycler of ads that, when an ad item is clicked, runs the base click handling and then tells
 * the hosting AppOpenAdActivity to skip its app-open ad comeback, so returning from the ad's
 * destination does not trigger another one.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AppOpenAdActivity;
import androidx.appcompat.mad.recycler.AdRecyclerView;

public class AdRecyclerViewCompat extends AdRecyclerView {

    public AdRecyclerViewCompat(Context context) {
        this(context, null);
    }

    public AdRecyclerViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRecyclerViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAdItemClicked(View adView) {
        super.onAdItemClicked(adView);
        try {
            Context context = getContext();
            // The activity is looked up at most one wrapper deep: the view's own context, or the
            // base of a ContextThemeWrapper; deeper wrappers are not unwrapped. Any Throwable here
            // is swallowed so the click is never disrupted.
            if (context instanceof AppOpenAdActivity) {
                ((AppOpenAdActivity) context).skipAppOpenAdComeback();
            } else if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                if (baseContext instanceof AppOpenAdActivity) {
                    ((AppOpenAdActivity) baseContext).skipAppOpenAdComeback();
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
