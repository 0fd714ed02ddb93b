/*
 * Looks up the alert details screen's views once when the binding is built, so callers read fields
 * instead of calling findViewById. The private constructor leaves inflate and bind as the only
 * ways in.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of activity_weather_alerts_details (WeatherAlertsDetailsActivity).
 */
public final class AlertDetailsBinding {
    private final FrameLayout rootView;
    public final TextView titleView;
    public final ImageView backButton;
    public final TextView timeView;
    public final TextView severityView;
    public final TextView urlView;
    public final AdaptiveAdBinding adContainer;

    private AlertDetailsBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws.
        this.rootView = (FrameLayout) rootView;
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.timeView = rootView.findViewById(R.id.tv_time);
        this.severityView = rootView.findViewById(R.id.tv_severity);
        this.urlView = rootView.findViewById(R.id.tv_url);
        // Wraps the parent_ad_view slot, which AdaptiveAdBinding casts to FrameAdLayout. Any id
        // missing from the layout leaves its field null rather than failing here.
        this.adContainer = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlertDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout params are not applied.
        return bind(inflater.inflate(R.layout.activity_weather_alerts_details, null, false));
    }

    public static AlertDetailsBinding bind(View rootView) {
        return new AlertDetailsBinding(rootView);
    }
}
