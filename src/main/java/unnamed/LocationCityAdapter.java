/*
 * Shows a LocationCity list that the caller owns. The adapter keeps the caller's list itself, so
 * changes made through add or removeSelectedItems reach the caller, and changes made by the caller
 * reach the adapter. add allows only one city per location key. The selection is kept in a
 * separate list: edit mode shows it as checkboxes, and leaving edit mode empties it. A click or
 * long press is reported with the row's current adapter position. Drag-handle touches go to the
 * touch listener that was set when the row was created.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities of LocationKeyActivity over the list it hands in. A tap reports onItemClick, a
 * long press onItemSelected; in edit mode rows show their selection and a drag handle, whose
 * touches go to the touch listener.
 */
public class LocationCityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    private final Context context;
    /**
     * The caller's list, not a copy; getItemList hands back this same list.
     */
    private final ArrayList<LocationCity> items;
    /**
     * Membership is checked with contains and removeAll, so it goes by LocationCity.equals, not by
     * location key.
     */
    private final ArrayList<LocationCity> selectedItems = new ArrayList<>();
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private View.OnTouchListener onItemTouchListener;
    private boolean editMode;

    public LocationCityAdapter(Context context, ArrayList<LocationCity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemTouchListener(View.OnTouchListener listener) {
        onItemTouchListener = listener;
    }

    /**
     * Returns null for a null city; otherwise only the location key is matched.
     */
    public LocationCity findCity(City city) {
        return city != null ? findByLocationKey(city.getLocationKey()) : null;
    }

    public LocationCity findByLocationKey(String locationKey) {
        for (LocationCity city : items) {
            // TextUtils.equals counts two null keys as equal, so a null key finds the first city
            // whose key is also null.
            if (TextUtils.equals(city.getLocationKey(), locationKey)) {
                return city;
            }
        }
        return null;
    }

    /**
     * Inserts the city at index; false when a city with its key is already listed.
     */
    public boolean add(int index, LocationCity city, boolean notify) {
        if (city == null || findCity(city) != null) {
            return false;
        }
        // Clamps the index into 0..size; on a 3-item list, 9 becomes 3 (an append) and -2 becomes
        // 0.
        index = Math.max(0, Math.min(index, items.size()));
        items.add(index, city);
        // Without notify, the caller must refresh the list itself or the view falls out of step
        // with the list.
        if (notify) {
            notifyItemInserted(index);
        }
        return true;
    }

    public boolean add(LocationCity city, boolean notify) {
        return add(items.size(), city, notify);
    }

    public ArrayList<LocationCity> getItemList() {
        return items;
    }

    public LocationCity getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Leaving edit mode clears the selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedItems.clear();
        }
        // Redraws every row, since each row's checkbox and drag handle change visibility along
        // with edit mode.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Selects the city, or with toggle flips its selection.
     */
    public void setSelected(LocationCity city, int position, boolean toggle) {
        // Without toggle, a city that is already selected stays selected, so repeated calls can
        // only select.
        if (selectedItems.contains(city)) {
            if (toggle) {
                selectedItems.remove(city);
            }
        } else {
            selectedItems.add(city);
        }
        // position must be the city's row, or the redraw misses the checkbox that changed.
        notifyItemChanged(position);
    }

    public boolean isSelected(LocationCity city) {
        return selectedItems.contains(city);
    }

    public List<LocationCity> getSelectedItems() {
        // Returns a copy, so changing the returned list does not change the selection.
        return new ArrayList<>(selectedItems);
    }

    public boolean removeSelectedItems() {
        // Removes every listed city that equals a selected one; the selection is cleared even when
        // nothing was removed, and rows are redrawn only after a removal.
        boolean removed = items.removeAll(selectedItems);
        selectedItems.clear();
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    @NonNull
    @Override
    public CityAdapter.CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CityAdapter.CityHolder holder = new CityAdapter.CityHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_city, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because rows shift after inserts and removals;
            // NO_POSITION means the row is being removed, so the click is dropped.
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemSelected(v, position);
            }
            // The long press is consumed only when a click listener is set.
            return onItemClickListener != null;
        });
        // This holder keeps the touch listener in place at creation; a later
        // setOnItemTouchListener only reaches holders created after it.
        holder.dragHandle.setOnTouchListener(onItemTouchListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CityAdapter.CityHolder holder, int position) {
        LocationCity city = items.get(position);
        holder.name.setText(city.getCityName());
        holder.area.setText(city.getDisplayName());
        String text = "";
        // A missing value leaves its part blank. With all values present, the text is the
        // formatted current temperature, two spaces, then max/min. Without a current value, the
        // text starts with the two spaces.
        if (!city.isMissingValue(city.getCurrentTemperature())) {
            text = WeatherUnitPrefs.formatTemperature(context, city.getCurrentTemperature());
        }
        if (!city.isMissingValue(city.getMaxTemperature()) && !city.isMissingValue(city.getMinTemperature())) {
            text += "  " + WeatherUnitPrefs.formatTemperature(context, city.getMaxTemperature())
                    + "/" + WeatherUnitPrefs.formatTemperature(context, city.getMinTemperature());
        }
        holder.temperature.setText(text);
        // The checkbox and drag handle show only in edit mode; the check state is still set while
        // hidden, so it is already right when edit mode shows it.
        holder.selected.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.selected.setChecked(isSelected(city));
        holder.dragHandle.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
