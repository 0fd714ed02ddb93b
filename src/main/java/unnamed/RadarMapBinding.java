/*
 * Binds the radar map screen. inflate builds activity_radar_map, adds it to a parent when asked,
 * and bind passes the root to the constructor. The constructor finds the back, refresh and retry
 * buttons, the MsnWebView, and the loading and error views by id, once each.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talletra.accurate.weatherforecast.webview.MsnWebView;

/**
 * View binding of activity_radar_map, written the way the generated ones look.
 */
public final class RadarMapBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final View refreshButton;
    public final MsnWebView webView;
    public final View loadingView;
    public final View errorView;
    public final View retryButton;

    /**
     * The root must be a LinearLayout or the cast throws. The lookups search the whole tree, and
     * an id absent from the layout leaves its field null.
     */
    private RadarMapBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.refreshButton = rootView.findViewById(R.id.btn_refresh);
        // The view under web_view must be an MsnWebView or a subclass, or this assignment throws a
        // ClassCastException.
        this.webView = rootView.findViewById(R.id.web_view);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.errorView = rootView.findViewById(R.id.error_view);
        this.retryButton = rootView.findViewById(R.id.btn_retry);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RadarMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadarMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens on the next line, and a
        // null parent with attachToParent set throws.
        final View root = inflater.inflate(R.layout.activity_radar_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadarMapBinding bind(View rootView) {
        return new RadarMapBinding(rootView);
    }
}
