package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One page of the onboarding pager: it shows the layout that its arguments name.
 */
public class SlideFragment extends Fragment {
    static final String ARG_LAYOUT = "layout_res";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    protected int getLayoutRes() {
        return requireArguments().getInt(ARG_LAYOUT);
    }
}
