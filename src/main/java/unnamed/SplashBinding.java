/*
 * Inflates the splash layout, or wraps one already inflated, and keeps its root and the ad
 * container it finds by id. Every route ends in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.mad.widget.FrameAdLayout;

/**
 * View binding of layout/activity_splash, written the way the generated ones look.
 */
public final class SplashBinding {
    private final FrameLayout rootView;
    public final FrameAdLayout frameAdContainer;

    private SplashBinding(FrameLayout rootView, FrameAdLayout frameAdContainer) {
        this.rootView = rootView;
        this.frameAdContainer = frameAdContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // The inflater is told not to attach, so the view is added here; attachToParent true with
        // a null parent throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SplashBinding bind(View rootView) {
        // The cast throws if the root is not a FrameLayout; a missing container id leaves the
        // field null.
        return new SplashBinding((FrameLayout) rootView, rootView.findViewById(R.id.frameAdContainer));
    }
}
