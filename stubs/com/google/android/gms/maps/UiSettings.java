// Stand-in for com.google.android.gms.maps.UiSettings of the Google Maps SDK (play-services-maps),
// which needs Google Play services. The plain map has none of these controls, so the settings
// change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
