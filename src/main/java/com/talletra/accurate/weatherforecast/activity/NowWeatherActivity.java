/*
 * Shows current-weather details for one city passed in the launching intent. onCreate rejects a
 * missing city or one without a location key, then wires a two-column grid to a WeatherAdapter. It
 * then starts loadHourlyWeather, which fetches the weather on a background thread and builds the
 * detail rows. The rows and the weather are handed to the adapter through postSync, and the screen
 * background is chosen from the result. Tapping an item the adapter reports as an IndexItem opens
 * IndicesActivity for the same city and that index.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.view.ForecastGridLayoutManager;

import java.util.ArrayList;

import unnamed.CurrentWeather;
import unnamed.DetailItem;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.IndexItem;
import unnamed.NowWeatherBinding;
import unnamed.RecyclerItemClickListener;
import unnamed.StringRes;
import unnamed.WeatherRepository;
import unnamed.WeatherUnitPrefs;

public class NowWeatherActivity extends AppBaseActivity implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {
    /**
     * Created in onCreate; the background task checks it for null because the task only reads
     * whatever value is present when it runs.
     */
    private WeatherAdapter weatherAdapter;
    /**
     * Read from the LOCATION_CITY extra; once onCreate gets past its check, this is non-null and
     * has a location key.
     */
    private LocationCity locationCity;

    private void loadHourlyWeather() {
        runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Guarded again here because the runnable reads the field independently of
                // onCreate's check.
                String cityKey = locationCity != null ? locationCity.getLocationKey() : null;
                final CurrentWeather currentWeather = WeatherRepository.instance.load(NowWeatherActivity.this, cityKey, false, false);
                // A null result or a missing adapter simply shows nothing: no rows are added and
                // no error is reported.
                if (currentWeather != null && weatherAdapter != null) {
                    // The whole list is built here, off the posted block, so the block only
                    // receives a finished list.
                    final ArrayList<Object> items = new ArrayList<>();
                    buildDetailItems(items, currentWeather);
                    // The detail rows, setWeather and the background image all go through
                    // postSync.
                    postSync(() -> {
                        weatherAdapter.addAll(items);
                        applyWeather(currentWeather);
                    });
                }
            }

            // Adds a spacer, then twelve rows in a fixed order, each with an icon, a label string
            // and a value. Most values go through WeatherUnitPrefs formatters for the user's
            // units. Humidity and cloud cover are raw numbers with "%" appended, so a humidity of
            // 65 shows as "65%". The UV description is used as returned.
            private void buildDetailItems(ArrayList<Object> items, CurrentWeather currentWeather) {
                // The formatters get the application context, while the labels come from the
                // activity's getString.
                final Context context = getApplicationContext();
                items.add(DetailItem.Spacer.create());
                items.add(DetailItem.of(DrawableRes.vector_hours_feel_temperature, getString(StringRes.current_feel_temperature), WeatherUnitPrefs.formatTemperature(context, currentWeather.getFeelTemperature())));
                items.add(DetailItem.of(DrawableRes.vector_hours_uitraviolet_description, getString(StringRes.uitraviolet_level), currentWeather.getUvDescription()));
                items.add(DetailItem.of(DrawableRes.vector_hours_humidity, getString(StringRes.relative_humidity), currentWeather.getHumidity() + "%"));
                items.add(DetailItem.of(DrawableRes.vector_hours_wind_speed, getString(StringRes.wind_speed), WeatherUnitPrefs.formatWindSpeed(context, currentWeather.getWindSpeed())));
                items.add(DetailItem.of(DrawableRes.vector_hours_wind_gust, getString(StringRes.wind_gust), WeatherUnitPrefs.formatWindSpeed(context, currentWeather.getWindGust())));
                items.add(DetailItem.of(DrawableRes.vector_hours_wind_direct, getString(StringRes.wind_direct), WeatherUnitPrefs.formatWindDirection(context, currentWeather.getWindDegree(), currentWeather.getWindDirection())));
                items.add(DetailItem.of(DrawableRes.vector_hours_visibility, getString(StringRes.visibility), WeatherUnitPrefs.formatVisibility(context, currentWeather.getVisibility())));
                items.add(DetailItem.of(DrawableRes.vector_hours_cloud_over, getString(StringRes.cloud_over), currentWeather.getCloudCover() + "%"));
                items.add(DetailItem.of(DrawableRes.vector_hours_cloud_ceiling, getString(StringRes.cloud_ceiling), WeatherUnitPrefs.formatMeters(context, currentWeather.getCloudCeiling())));
                items.add(DetailItem.of(DrawableRes.vector_pressure, getString(StringRes.pressure), WeatherUnitPrefs.formatPressure(context, currentWeather.getPressure())));
                items.add(DetailItem.of(DrawableRes.vector_hours_wet_bulb_temperature, getString(StringRes.wet_bulb_temperature), WeatherUnitPrefs.formatTemperature(context, currentWeather.getWetBulbTemperature())));
                items.add(DetailItem.of(DrawableRes.vector_hours_dew_point, getString(StringRes.dew_point), WeatherUnitPrefs.formatTemperature(context, currentWeather.getDewPoint())));
            }

            // The null check repeats the caller's check, so this method also works on its own.
            private void applyWeather(CurrentWeather currentWeather) {
                if (currentWeather != null) {
                    if (weatherAdapter != null) {
                        // A failure inside setWeather is swallowed so that the background image
                        // below is still loaded.
                        try {
                            weatherAdapter.setWeather(currentWeather);
                        } catch (Throwable e) {
                            // ignored
                        }
                    }
                    // The background depends on the icon code together with the observation time
                    // and its time zone.
                    loadBackgroundImage(currentWeather.getIconCode(), currentWeather.getTime(), currentWeather.getTimeZone());
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions that the adapter does not map to an IndexItem yield null and are ignored.
        final IndexItem indexItem = weatherAdapter != null ? weatherAdapter.getItem(position) : null;
        if (indexItem != null) {
            // Forwards the same city plus the tapped index id, so the indices screen opens on that
            // index.
            startActivity(new Intent(this, IndicesActivity.class).putExtra("LOCATION_CITY", locationCity).putExtra("INDEX", indexItem.getIndexId()));
        }
    }

    /**
     * Long presses are deliberately a no-op but must exist to satisfy the listener interface.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener.
        if (view.getId() == IdRes.btn_back) {
            finishActivityOnBackButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        locationCity = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        // Finishing before the layout is inflated means nothing else in onCreate, including the
        // weather load, ever runs without a usable location key.
        if (locationCity == null || !locationCity.hasLocationKey()) {
            finish();
            return;
        }

        final NowWeatherBinding binding = NowWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title is the city name, a bullet separator, then the "now" string.
        binding.titleText.setText(locationCity.getCityName() + " • " + getString(StringRes.now));
        binding.backButton.setOnClickListener(this);

        weatherAdapter = new WeatherAdapter(this);
        weatherAdapter.setOnItemClickListener(this);

        // A grid with a span count of 2 lays the items out in two columns.
        binding.recyclerView.setLayoutManager(new ForecastGridLayoutManager(this, 2));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(weatherAdapter);
        binding.recyclerView.addOnScrollListener(scrollListener);
        displayAdaptiveNativeAdToView(binding.adLayout.adView);

        // Started only after the adapter exists, so the background task normally finds it
        // non-null.
        loadHourlyWeather();
        registerBackPressFinish();
    }
}
