// Stand-in for FastLocation's cn.bingerz.android.fastlocation.LocationResultListener
// (cn.bingerz.android:fastlocation 1.2.x, not served by any registry), under the names the app uses.
package location;

import android.location.Location;

public interface LocationResultListener {
    void onLocationResult(Location location);
}
