package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.NativeAdRecyclerActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.talletra.accurate.weatherforecast.activity.AppBaseActivity;

/**
 * Base of the app's fragments: keeps the host activity, runs work off and back on the main thread,
 * reads remote values, and shares the host's rotation of native ads.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach. The ad code calls it activity, the screens context.
     */
    protected FragmentActivity activity;
    protected FragmentActivity context;
    /**
     * Set when the shown data is stale; the fragment reloads on its next resume.
     */
    protected boolean needsRefresh;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
            this.context = this.activity;
        }
    }

    /**
     * Loads the fragment's data; notice asks for a fresh location first.
     */
    protected void onLoadData(boolean notice) {
    }

    /**
     * Reloads with a fresh location fix when the location permission is granted, else from the
     * stored city.
     */
    protected void refreshLocation() {
        onLoadData(activity != null && PermissionHelper.isGranted(activity, LocationHelper.LOCATION_PERMISSION));
    }

    /**
     * Added to its host, and the host neither finishing nor destroyed.
     */
    public boolean isActive() {
        return isAdded() && ActivityUtil.isActivityAlive(activity);
    }

    public boolean isAdFree() {
        return activity != null && PremiumState.isPremium(activity);
    }

    /**
     * Queues the runnable on the main thread; it is dropped if the fragment is no longer active
     * by then.
     */
    public void runOnUiThread(final Runnable runnable) {
        mainHandler.post(() -> {
            if (isActive()) runnable.run();
        });
    }

    public void runOnBackgroundThread(Runnable runnable) {
        TaskRunner.getInstance().execute(runnable);
    }

    protected void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    protected int getIntConfig(String key, int defValue) {
        return AppStateManager.getInstance().getInt(key, defValue);
    }

    /**
     * Adds a loaded native ad to the host's rotation.
     */
    public void bindNativeAd(Object nativeAd) {
        if (activity instanceof NativeAdRecyclerActivity) {
            ((NativeAdRecyclerActivity) activity).putAdItem(nativeAd);
        }
    }

    /**
     * Shows the next native ad of the host's rotation in the container; false when there is none.
     */
    public boolean showNativeAd(ViewGroup container, NativeAdSize size, AdAttributes attributes) {
        return activity instanceof NativeAdRecyclerActivity
                && ((NativeAdRecyclerActivity) activity).populateNativeAdsManager(container, size, attributes);
    }

    /**
     * Dims the host's wallpaper (view dimView, when the layout has one) as the list scrolls, as
     * AppBaseActivity's listener does for a screen's own list.
     */
    protected final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            final float range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            final View dimView = activity != null ? activity.findViewById(IdRes.dimView) : null;
            if (range > 0 && dimView != null) {
                final float alpha = recyclerView.computeVerticalScrollOffset() / (range * 1.2F);
                if (alpha >= 0.0F && alpha <= 1.0F) {
                    dimView.setAlpha(alpha);
                }
            }
        }
    };

    /**
     * Ends a running pull-to-refresh in the fragment's view.
     */
    protected void hideRefreshing() {
        final RefreshLayout refreshLayout = findRefreshLayout(getView());
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
    }

    private static RefreshLayout findRefreshLayout(View view) {
        if (view instanceof RefreshLayout) {
            return (RefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final RefreshLayout found = findRefreshLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Location services are off: offers the location settings (result 1004 comes back to this
     * fragment's onActivityResult); "no" runs the given listener.
     */
    protected void showPermissionDialog(DialogInterface.OnClickListener cancel) {
        if (!isActive()) return;
        new WeakAlertDialog.Builder(activity, StyleRes.CustomThemeDialog)
                .setCancelable(false)
                .setTitle(StringRes.dialog_title_no_location)
                .setMessage(StringRes.dialog_message_turn_on_gps)
                .setNegativeButton(StringRes.dialog_button_no, cancel)
                .setPositiveButton(StringRes.dialog_button_ok, (dialog, which) -> {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1004);
                    } catch (Throwable ignored) {
                    }
                })
                .show();
    }

    /**
     * Keeps the last successful load of a city in the settings, under its location key.
     */
    protected void saveSnapshot(WeatherSnapshot snapshot) {
        if (activity != null && snapshot != null && snapshot.getLocationKey() != null) {
            PrefsUtil.putString(activity, "snapshot_" + snapshot.getLocationKey(), snapshot.getTimestamp()
                    + "," + snapshot.getTemperature() + "," + snapshot.getHumidity());
        }
    }

    /**
     * Opens the premium (remove ads) screen through the host.
     */
    protected void openRemoveAds() {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).upgradeToPremium();
        }
    }
}
