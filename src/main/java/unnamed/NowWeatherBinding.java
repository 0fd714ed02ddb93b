/*
 * Holds typed references to the views of activity_now_weather, each found once by id when bind
 * wraps the root. The ad area is an include wrapped in AdaptiveAdBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_now_weather (NowWeatherActivity).
 */
public final class NowWeatherBinding {
    private final FrameLayout rootView;
    public final TextView titleText;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final AdaptiveAdBinding adLayout;

    private NowWeatherBinding(View rootView) {
        // The root must be a FrameLayout, or the cast throws.
        this.rootView = (FrameLayout) rootView;
        this.titleText = rootView.findViewById(R.id.tv_title);
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // The ad slot is found by parent_ad_view and bound by AdaptiveAdBinding, which looks up
        // its own children.
        this.adLayout = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NowWeatherBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent leaves the root without container layout params until the
        // activity sets it as content.
        return bind(inflater.inflate(R.layout.activity_now_weather, null, false));
    }

    public static NowWeatherBinding bind(View rootView) {
        return new NowWeatherBinding(rootView);
    }
}
