package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The device position through android.location.LocationManager: the network provider when it is
 * on, else GPS.
 */
public final class LocationHelper {
    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * What the location screens ask for (LocationKeyActivity's LOCATION_PERMISSIONS is this).
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION};

    private static final LocationHelper INSTANCE = new LocationHelper();

    private volatile Location lastLocation;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLocationEnabled(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * Answers with the provider's last known position when it has one, else with its next fix;
     * without permission or provider, with onError.
     */
    public void requestLocation(Context context, LocationCallback callback) {
        try {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            final String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            final Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                lastLocation = last;
                callback.onLocationChanged(last);
            } else {
                manager.requestSingleUpdate(provider, location -> {
                    lastLocation = location;
                    callback.onLocationChanged(location);
                }, Looper.getMainLooper());
            }
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * The last position that requestLocation reported, or null before the first.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    public interface LocationCallback {
        void onLocationChanged(Location location);

        void onError(String errorMessage);
    }
}
