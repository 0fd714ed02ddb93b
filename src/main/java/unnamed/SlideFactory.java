package unnamed;

import android.os.Bundle;

/**
 * Makes the onboarding page for a slide layout.
 */
public class SlideFactory {

    public static SlideFragment create(int layoutRes) {
        SlideFragment fragment = new SlideFragment();
        Bundle args = new Bundle();
        args.putInt(SlideFragment.ARG_LAYOUT, layoutRes);
        fragment.setArguments(args);
        return fragment;
    }
}
