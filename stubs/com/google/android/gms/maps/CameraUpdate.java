// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK
// (play-services-maps), which needs Google Play services: a new camera target, and a zoom level
// (NaN keeps the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
