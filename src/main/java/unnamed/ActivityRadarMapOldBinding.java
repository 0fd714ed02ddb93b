/*
 * Looks up each view of activity_radar_map_old once, by id, and keeps it in a public final field,
 * so the screen can drive the web view, the loading and error overlays, the menu and its radio
 * options. Both inflate overloads end in bind, and bind only wraps a tree that already exists, so
 * a caller holding an inflated view can bind it directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * View binding of activity_radar_map_old, written the way the generated ones look.
 */
public final class ActivityRadarMapOldBinding {
    private final FrameLayout rootView;
    public final WebView webView;
    public final View layoutLoading;
    public final View layoutError;
    public final View btnRetry;
    public final View btnBack;
    public final View btnMenu;
    public final View areaView;
    public final View layoutMenu;
    public final RadioGroup groupOptions;
    public final TextView tvCopyright;

    private ActivityRadarMapOldBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.webView = rootView.findViewById(R.id.web_view);
        this.layoutLoading = rootView.findViewById(R.id.layout_loading);
        this.layoutError = rootView.findViewById(R.id.layout_error);
        this.btnRetry = rootView.findViewById(R.id.btn_retry);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.btnMenu = rootView.findViewById(R.id.btn_menu);
        this.areaView = rootView.findViewById(R.id.area_view);
        this.layoutMenu = rootView.findViewById(R.id.layout_menu);
        this.groupOptions = rootView.findViewById(R.id.group_options);
        this.tvCopyright = rootView.findViewById(R.id.tv_copyright);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRadarMapOldBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent: nothing is attached, and the root's layout attributes
        // are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityRadarMapOldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false still lets the root's layout params be
        // built for that parent's type; the root is added by hand afterwards. With attachToParent
        // true the parent must not be null, or addView throws NullPointerException.
        final View root = inflater.inflate(R.layout.activity_radar_map_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRadarMapOldBinding bind(View rootView) {
        return new ActivityRadarMapOldBinding(rootView);
    }
}
