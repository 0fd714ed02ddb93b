/*
 * Adds each top city's current temperature to the rows that CityAdapter already binds, formatted
 * in the user's chosen unit.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.CurrentCity;

/**
 * The top cities of TemperatureCitiesActivity, each with its current temperature.
 */
public class CurrentCityAdapter extends CityAdapter {

    public CurrentCityAdapter(Context context) {
        super(context);
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onItemBindViewHolder(holder, position);
        City city = getItem(position);
        // Only CurrentCity items carry a temperature; for a plain City, this method leaves the
        // temperature text untouched.
        if (city instanceof CurrentCity) {
            ((CityHolder) holder).temperature.setText(WeatherUnitPrefs.formatTemperature(context(),
                    ((CurrentCity) city).getCurrentTemperature()));
        }
    }
}
