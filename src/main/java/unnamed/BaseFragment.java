package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.NativeAdRecyclerActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments: keeps the host activity, reads remote values, and shares the host's
 * rotation of native ads.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set in onAttach. The ad code calls it activity, the screens context.
     */
    protected FragmentActivity activity;
    protected FragmentActivity context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
            this.context = this.activity;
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
}
