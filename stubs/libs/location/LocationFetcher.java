// Stand-in for FastLocation's cn.bingerz.android.fastlocation.FastLocation
// (cn.bingerz.android:fastlocation 1.2.x, not served by any registry), under the names the app uses.
// It hands on to the plain android.location.LocationManager.
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import location.config.LocationConfig;

public class LocationFetcher {
    private final LocationManager manager;

    public LocationFetcher(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks the config's provider for fixes (GPS when that provider is not enabled) and passes each
     * one to the listener on the main thread. With single set, updates stop after the first fix.
     */
    @SuppressLint("MissingPermission")
    public void fetchLocation(final boolean single, LocationConfig config, final LocationResultListener listener) {
        String provider = config.getProvider();
        if (!manager.isProviderEnabled(provider)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        manager.requestLocationUpdates(provider, config.getInterval(), 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (single) {
                    manager.removeUpdates(this);
                }
                listener.onLocationResult(location);
            }

            // Abstract on older Android versions, so they are implemented here.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
