/*
 * Wraps an inflated wind card: it looks up the header and the list by id once, in the constructor,
 * and keeps them with the typed root for callers to read directly.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.talletra.accurate.weatherforecast.view.item.HeaderItemLayout;
import com.talletra.accurate.weatherforecast.view.item.WindConditionItemView;

/**
 * View binding of view_wind_condition (the daily wind card).
 */
public final class ViewWindConditionBinding {
    private final WindConditionItemView rootView;
    public final HeaderItemLayout header;
    public final RecyclerView recyclerView;

    private ViewWindConditionBinding(View rootView) {
        // The cast throws ClassCastException unless the root is a WindConditionItemView, so bind
        // only views of that layout.
        this.rootView = (WindConditionItemView) rootView;
        // findViewById gives null when the id is absent under the root, and the field then stays
        // null.
        this.header = rootView.findViewById(R.id.header);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public WindConditionItemView getRoot() {
        return rootView;
    }

    public static ViewWindConditionBinding bind(View rootView) {
        return new ViewWindConditionBinding(rootView);
    }
}
