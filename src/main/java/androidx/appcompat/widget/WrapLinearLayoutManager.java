package androidx.appcompat.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that survives the adapter changing under a layout pass: the pass is dropped
 * instead of crashing, and the next one lays out the new data.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public static WrapLinearLayoutManager newHorizontalLinearLayoutManager(Context context) {
        final WrapLinearLayoutManager manager = new WrapLinearLayoutManager(context);
        manager.setOrientation(HORIZONTAL);
        return manager;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }
}
