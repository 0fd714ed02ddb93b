/*
 * Shows each widget entry with its picture and name, and shows the done mark when BaseAppWidget
 * counts at least one placed widget of the entry's class. For the 4x3 class the mark also needs
 * the saved style to equal the entry's style.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.appwidget.AppWidget4X3;
import com.talletra.accurate.weatherforecast.appwidget.BaseAppWidget;

import java.util.List;

/**
 * The widget screen's list: each widget's preview and name, marked once that widget is on the
 * home screen (for the 4x3 styles: once a 4x3 widget shows that style).
 */
public class WidgetAdapter extends BaseItemAdapter {

    public WidgetAdapter(Context context, List<WidgetItem> items) {
        super(context);
        // The entries are added once here, through the base class's addAll.
        addAll(items);
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerItemClickListener.ItemViewHolder(LayoutInflater.from(context(parent))
                .inflate(R.layout.item_widget, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetItem item = (WidgetItem) getItem(position);
        Context context = holder.itemView.getContext();
        ((ImageView) holder.itemView.findViewById(R.id.iv_widget)).setImageResource(item.getImageRes());
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        // Example: two 4x3 widgets placed, saved style 3 and entry style 3 give a mark, while
        // entry style 2 gives none. Other classes need only a count above zero, and the saved
        // style defaults to 5.
        boolean added = BaseAppWidget.countWidgets(context, item.getWidgetClass()) > 0
                && (item.getWidgetClass() != AppWidget4X3.class
                || PreferenceUtils.getWidgetStyle(context, 5) == item.getStyle());
        holder.itemView.findViewById(R.id.ivDone).setVisibility(added ? View.VISIBLE : View.GONE);
    }
}
