// Stand-in for FastLocation's cn.bingerz.android.fastlocation.location.LocationParams
// (cn.bingerz.android:fastlocation 1.2.x, not served by any registry), under the names the app uses.
package location.config;

import android.location.LocationManager;

public final class LocationConfig {
    public static final LocationConfig HIGH_ACCURACY = new LocationConfig(LocationManager.GPS_PROVIDER, 1000);
    public static final LocationConfig MEDIUM_ACCURACY = new LocationConfig(LocationManager.NETWORK_PROVIDER, 5000);
    public static final LocationConfig LOW_ACCURACY = new LocationConfig(LocationManager.NETWORK_PROVIDER, 10000);
    public static final LocationConfig DEFAULT = MEDIUM_ACCURACY;

    private final String provider;
    private final long interval;

    private LocationConfig(String provider, long interval) {
        this.provider = provider;
        this.interval = interval;
    }

    /** The provider asked for first; LocationFetcher falls back to GPS when it is not enabled. */
    public String getProvider() {
        return provider;
    }

    /** Minimum time between updates, in milliseconds. */
    public long getInterval() {
        return interval;
    }
}
