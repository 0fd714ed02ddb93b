package unnamed;

import android.view.ViewGroup;

/**
 * A list entry that fills its own container (the ad slots of the main screen's list).
 */
public interface AdSlotBinder {
    void bind(ViewGroup container, int position);
}
