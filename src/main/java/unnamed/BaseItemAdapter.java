package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over plain objects. Subclasses create and bind the holders; a click on an item
 * view is reported to the listener with the holder's position.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Object> items = new ArrayList<>();
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private OnItemClickListener itemClickListener;

    public BaseItemAdapter() {
        this(null);
    }

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    /**
     * The adapter's context, else the parent's (for an adapter made without one).
     */
    public Context context(ViewGroup parent) {
        return context != null ? context : parent.getContext();
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void refresh(List<?> list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds one row without the change animation; positions outside the list are ignored.
     */
    public void notifyItemChangedWithEmptyPayload(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, "");
        }
    }

    public <T> void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Runs for each click on an item view; subclasses that override it call super to reach the
     * listeners.
     */
    @SuppressWarnings("unchecked")
    public void onInternalItemClicked(RecyclerView.ViewHolder holder, View v, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getItem(position), position);
        }
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addAll(Collection<?> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public abstract void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerItemClickListener.ItemViewHolder holder = onItemViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            final int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onInternalItemClicked(holder, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            final int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemLongClick(v, position);
            }
            return onItemClickListener != null;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onItemBindViewHolder(holder, position);
    }
}
