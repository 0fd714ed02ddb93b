/*
 * Lets the user pick a point on a Google map and returns the matching City to the caller. onCreate
 * inflates the shared info-window view and requests the map, and onMapReady configures the map and
 * registers callbacks. Only once tiles load does onMapLoaded set mapReady and start the initial
 * lookup on a background thread. Long clicks place or move the single marker and resolve the
 * picked point off the UI thread, posting the marker text back through postSync. Tapping the info
 * window returns selectedCity as the CITY extra with RESULT_OK; mapReady, mMap, selectedMarker and
 * selectedCity are shared between these callbacks and the background tasks.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talletra.accurate.weatherforecast.model.City;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import unnamed.CityRepository;
import unnamed.LocationHelper;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringUtils;
import unnamed.PreferenceUtils;
import unnamed.StringRes;
import unnamed.DensityUtils;

public class MapsActivity extends AppBaseActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Set only in onMapLoaded and cleared in onDestroy; while it is false, long clicks, camera
     * moves and the city marker are ignored.
     */
    private boolean mapReady;
    private final GoogleMap.OnMapLoadedCallback mapLoadedCallback = this::onMapLoaded;

    private GoogleMap mMap;
    private Marker selectedMarker;
    private City selectedCity;

    private TextView infoTitleView, infoSnippetView;
    private View infoWindowView;
    /**
     * Because getInfoWindow returns a non-null view, the Maps API draws it as the whole window and
     * skips getInfoContents; both fill the one shared view.
     */
    private final GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {

        private void updateInfoWindowContent(Marker marker) {
            try {
                infoTitleView.setText(marker.getTitle());
                infoSnippetView.setText(marker.getSnippet());
            } catch (Throwable ignored) {
            }
        }

        @Override
        public View getInfoContents(Marker marker) {
            updateInfoWindowContent(marker);
            return infoWindowView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            updateInfoWindowContent(marker);
            return infoWindowView;
        }
    };

    private final GoogleMap.OnMapLongClickListener mapLongClickListener = new GoogleMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            // Picks made before the map finishes loading are dropped.
            if (!mapReady) return;

            if (selectedMarker == null) {
                // With no marker yet, anything else on the map is cleared and one marker is
                // created; later picks move that same marker.
                mMap.clear();

                selectedMarker = mMap.addMarker(new MarkerOptions()
                        .position(latLng).draggable(false));
            } else {
                selectedMarker.setPosition(latLng);
            }

            hideSelectedInfoWindow();
            if (selectedMarker != null) {
                resolvePickedLocationAsync(latLng);
            }
        }
    };

    private void hideSelectedInfoWindow() {
        if (selectedMarker != null) {
            try {
                selectedMarker.hideInfoWindow();
            } catch (Throwable ignored) {

            }

        }
    }

    // Looks up the city for the picked point and refines its names with the device geocoder.
    private void resolvePickedLocation(LatLng latLng) {
        // Coordinates are passed as a latitude,longitude hint; for example 48.85 and 2.35 give
        // 48.85,2.35.
        String hint = latLng.latitude + "," + latLng.longitude;
        City city = CityRepository.INSTANCE.getCity(this, hint, true, true);
        // Nothing is shown or stored when the repository gives no city with a location key, and
        // selectedCity keeps its earlier value.
        if (city != null && city.hasLocationKey()) {
            try {
                // This runs on a background thread because Geocoder.getFromLocation blocks. At
                // most one address is requested, and an empty list makes get(0) throw into the
                // catch below, which still shows the repository's names.
                final List<Address> addresses = new Geocoder(this)
                        .getFromLocation(latLng.latitude, latLng.longitude, 1);

                final Address address = addresses.get(0);

                String cityName = address.getLocality();
                if (StringUtils.isEmpty(cityName)) {
                    cityName = address.getSubAdminArea();
                }

                // Geocoder names replace the repository's only when both agree on country code and
                // give a non-empty city and admin area; otherwise the repository names stay.
                if (StringUtils.areEqual(city.getCountryCode(), address.getCountryCode())
                        && !StringUtils.isEmpty(cityName)
                        && !StringUtils.isEmpty(address.getAdminArea())
                ) {
                    city.setCityName(cityName);
                    city.setAreaName(address.getAdminArea());
                    city.setCountryName(address.getCountryName());
                }

                postUpdateMarkerInfo(city.getCityName(), city.getDisplayName());
            } catch (Throwable ignored) {
                postUpdateMarkerInfo(city.getCityName(), city.getDisplayName());
            }

            // Written on the background thread; onInfoWindowClicked reads it on the UI thread.
            selectedCity = city;
        }
    }

    private void postCameraMove(LatLng latLng) {
        postSync(() -> animateCameraTo(latLng));
    }

    private void animateCameraTo(LatLng latLng) {
        if (mapReady && mMap != null) {
            try {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
            } catch (Throwable ignored) {

            }
        }
    }

    private void loadInitialLocation() {
        // Queried without a coordinate hint; a city with a location key gets a marker, otherwise
        // the camera moves to the last known device location, and with neither nothing changes.
        City city = CityRepository.INSTANCE.getCity(this,null, true, true);
        if (city != null && city.hasLocationKey()) {
            selectedCity = city;
            postShowCityMarker(city);
        } else {
            final Location location = LocationHelper.getInstance().getLastLocation();
            if (location != null) {
                postCameraMove(new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                ));
            }
        }
    }

    private void onMapLoaded() {
        mapReady = true;

        loadInitialLocationAsync();
    }

    private final GoogleMap.OnInfoWindowClickListener infoWindowClickListener
            = this::onInfoWindowClicked;

    private void onInfoWindowClicked(Marker marker) {
        hideSelectedInfoWindow();

        // With no resolved city, the tap only closes the window and the activity stays open.
        if (selectedCity != null) {
            Intent intent = new Intent();
            // The caller reads the chosen city from the CITY extra of the result intent.
            intent.putExtra("CITY", selectedCity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void showCityMarker(City city) {
        // No marker is added if a long click already created one, so a late initial lookup never
        // adds a second marker.
        if (mapReady && city != null && mMap != null && selectedMarker == null) {
            try {
                final LatLng cityLocation = new LatLng(city.getLatitude(), city.getLongitude());
                selectedMarker = mMap.addMarker(new MarkerOptions().position(cityLocation)
                        .draggable(false)
                        .title(city.getCityName())
                        .snippet(city.getDisplayName()));
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(cityLocation, 8));
            } catch (Throwable ignored) {
            }
        }
    }

    private void updateMarkerInfo(String title, String snippet) {
        try {
            // A null marker or map throws here and is ignored, so a post that arrives after
            // onDestroy does nothing.
            selectedMarker.setTitle(title);
            selectedMarker.setSnippet(snippet);

            selectedMarker.showInfoWindow();
            mMap.animateCamera(CameraUpdateFactory.newLatLng(selectedMarker.getPosition()));
        } catch (Throwable ignored) {
            
        }
    }

    private void resolvePickedLocationAsync(LatLng latLng) {
        runOnBackgroundThread(() -> resolvePickedLocation(latLng));
    }

    private void loadInitialLocationAsync() {
        runOnBackgroundThread(this::loadInitialLocation);
    }

    private void postShowCityMarker(City city) {
        postSync(() -> showCityMarker(city));
    }

    private void postUpdateMarkerInfo(String title, String snippet) {
        if (selectedMarker != null || mMap == null) {
            postSync(() -> updateMarkerInfo(title, snippet));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.iv_close) {
            if (selectedMarker != null) {
                try {
                    selectedMarker.hideInfoWindow();

                } catch (Throwable ignored) {

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(IdRes.map);

        if (mapFragment != null) {
            infoWindowView = View.inflate(this, LayoutRes.map_marker_layout_info, null);
            infoTitleView = infoWindowView.findViewById(IdRes.tv_title);
            infoSnippetView = infoWindowView.findViewById(IdRes.tv_snippet);
            infoWindowView.findViewById(IdRes.iv_close)
                    .setOnClickListener(this::onClick);

            mapFragment.getMapAsync(this);
            // The flag is saved before the snackbar is shown, so the geo tip appears at most once
            // even if it is never acknowledged.
            if (!PreferenceUtils.isGeoTipsShown(this)) {
                PreferenceUtils.setGeoTipsShown(this, true);

                Snackbar.make(this, findViewById(IdRes.map),
                                getText(StringRes.tips_geo_point), Snackbar.LENGTH_INDEFINITE)
                        .setAction(StringRes.dialog_button_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The action only dismisses the snackbar.
                            }
                        })
                        .show();
            }
        } else {
            // Without the map fragment there is nothing to pick on, so the activity closes without
            // setting a result.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing this state makes posted tasks that check mapReady or mMap skip their work after
        // destruction.
        mapReady = false;
        selectedCity = null;
        mMap = null;
        selectedMarker = null;

        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;

            // Reserves 32 dp, converted to pixels, at the top of the map, which shifts its
            // controls and camera center down.
            final int topPadding = DensityUtils.dpToPx(this, 32);

            mMap.setPadding(0, topPadding, 0, 0);

            mMap.getUiSettings().setMapToolbarEnabled(false);
            mMap.getUiSettings().setCompassEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

            // The loaded callback, not this method, sets mapReady, so the map is used only after
            // tiles render.
            mMap.setOnMapLoadedCallback(mapLoadedCallback);
            mMap.setOnMapLongClickListener(mapLongClickListener);
            mMap.setOnInfoWindowClickListener(infoWindowClickListener);
            mMap.setInfoWindowAdapter(infoWindowAdapter);
        } catch (Throwable ignored) {

        }
    }
}
