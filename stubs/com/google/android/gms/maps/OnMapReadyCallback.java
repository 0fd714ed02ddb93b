// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps SDK
// (play-services-maps), which needs Google Play services.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
