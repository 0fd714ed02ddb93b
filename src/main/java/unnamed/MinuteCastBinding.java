/*
 * Holds typed references to the views of activity_minute_cast, found by id once, when bind wraps
 * the root. The daily strip and the ad area are included layouts. Each is wrapped in its own
 * object, DailyLayout or AdaptiveAdBinding, which looks up its children only inside that include.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.talletra.accurate.weatherforecast.view.MinuteDashView;
import com.talletra.accurate.weatherforecast.view.item.HeaderItemLayout;
import com.talletra.accurate.weatherforecast.view.item.WeatherItemView;

/**
 * View binding of activity_minute_cast (MinuteCastActivity).
 */
public final class MinuteCastBinding {
    private final FrameLayout rootView;
    public final TextView tvTitle;
    public final ImageView btnBack;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View loadingView;
    public final TextView tvSummary;
    public final LottieAnimationView weatherAnimationView;
    public final TextView tvWeatherText;
    public final TextView tvTime;
    public final TextView tvTemperature;
    public final TextView tvFeelTemperature;
    public final MinuteDashView minuteChartView;
    public final RecyclerView recyclerView;
    public final DailyLayout dailyLayout;
    public final AdaptiveAdBinding adLayout;

    private MinuteCastBinding(View rootView) {
        // The root must be a FrameLayout, or the cast throws.
        this.rootView = (FrameLayout) rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        // The field name differs from the layout id: this is the view with id swipe_refresh.
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.tvSummary = rootView.findViewById(R.id.tv_summary);
        this.weatherAnimationView = rootView.findViewById(R.id.weather_animation_view);
        this.tvWeatherText = rootView.findViewById(R.id.tv_weather_text);
        this.tvTime = rootView.findViewById(R.id.tv_time);
        this.tvTemperature = rootView.findViewById(R.id.tv_temperature);
        this.tvFeelTemperature = rootView.findViewById(R.id.tv_feel_temperature);
        this.minuteChartView = rootView.findViewById(R.id.minute_chart_view);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // Lookups are scoped to the daily_layout include, so ids such as header resolve inside it
        // even if they appear elsewhere on the screen.
        this.dailyLayout = new DailyLayout(rootView.findViewById(R.id.daily_layout));
        // The ad slot is found by parent_ad_view and handed to AdaptiveAdBinding.
        this.adLayout = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MinuteCastBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent leaves the root without container layout params until the
        // activity sets it as content.
        return bind(inflater.inflate(R.layout.activity_minute_cast, null, false));
    }

    public static MinuteCastBinding bind(View rootView) {
        return new MinuteCastBinding(rootView);
    }

    /**
     * The daily strip under the minute bars: its header (with the more button) and the strip.
     */
    public static final class DailyLayout {
        public final HeaderItemLayout headerLayout;
        public final WeatherItemView weatherItemView;

        /**
         * Package-private, so only this binding creates it. A null view throws
         * NullPointerException on the first lookup.
         */
        DailyLayout(View view) {
            this.headerLayout = view.findViewById(R.id.header);
            this.weatherItemView = view.findViewById(R.id.weather_item_view);
        }
    }
}
