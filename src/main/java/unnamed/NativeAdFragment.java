package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.NativeAdRecyclerActivity;
import androidx.appcompat.mad.widget.FrameAdLayout;

/**
 * The onboarding page that shows a full-screen native ad: the one preloaded under "ob_full", or a
 * fresh load of the full intro unit when none is ready.
 */
public class NativeAdFragment extends SlideFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.app_fragment_full_native_ad;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!(getActivity() instanceof NativeAdRecyclerActivity)) return;
        final NativeAdRecyclerActivity activity = (NativeAdRecyclerActivity) getActivity();
        final FrameAdLayout adLayout = view.findViewById(R.id.frameAdContainer);
        final AdAttributes attributes = new AdAttributes().setAdUnitId(activity.getNativeFullIntroUnitId());
        NativeAdPreloader.getInstance().getAd(activity, "ob_full", ad -> {
            if (ad == null) {
                activity.displayCustomNativeAdToView(adLayout, attributes);
            } else if (activity.populateAdView(adLayout.getMonetizeView(), NativeAdSize.NATIVE_LARGE, attributes, ad)) {
                activity.putAdContainer(adLayout.getMonetizeView());
            }
        });
    }
}
