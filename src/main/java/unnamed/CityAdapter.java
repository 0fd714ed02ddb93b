/*
 * Shows City items through BaseItemAdapter. Each row gets an item_city holder, and binding fills
 * in the name and area text. An EmptyCity item is drawn as the top-cities heading instead of as a
 * city.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.EmptyCity;

import java.util.Collections;

/**
 * The cities of CityActivity: a row per city with its name and area. An EmptyCity row heads the
 * top cities.
 */
public class CityAdapter extends BaseItemAdapter {

    public CityAdapter(Context context) {
        super(context);
    }

    public void add(City city) {
        // Appends through addAll but sends no notify call, so the caller must tell the list that
        // it changed.
        addAll(Collections.singletonList(city));
    }

    @Override
    public City getItem(int position) {
        // Returns null outside the list. An item that is not a City makes this cast throw.
        return (City) super.getItem(position);
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(LayoutInflater.from(context(parent)).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityHolder cityHolder = (CityHolder) holder;
        City city = getItem(position);
        // This check must come before the plain city branch, because an EmptyCity is also a City.
        if (city instanceof EmptyCity) {
            cityHolder.name.setText(R.string.loc_top_cities);
            // Holders are reused, so the area is cleared to drop a previous city's text.
            cityHolder.area.setText(null);
        } else if (city != null) {
            cityHolder.name.setText(city.getCityName());
            cityHolder.area.setText(city.getDisplayName());
        }
    }

    /**
     * A row of item_city; the location list also uses its check box and drag handle.
     */
    public static class CityHolder extends RecyclerItemClickListener.ItemViewHolder {
        public final TextView name;
        public final TextView area;
        public final TextView temperature;
        public final CheckBox selected;
        public final View dragHandle;

        /**
         * Binding in this adapter sets only name and area. The temperature, check box and drag
         * handle keep the layout's state, and any id that is missing from the layout gives a null
         * field.
         */
        public CityHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_city_name);
            area = itemView.findViewById(R.id.tv_city_area);
            temperature = itemView.findViewById(R.id.tv_temperature);
            selected = itemView.findViewById(R.id.cb_selected);
            dragHandle = itemView.findViewById(R.id.iv_drag);
        }
    }
}
