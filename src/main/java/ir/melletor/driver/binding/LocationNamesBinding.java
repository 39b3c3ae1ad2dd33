/*
 * Binds a two-line location row. bind finds the nameCity and nameOstan text views in that order
 * and exposes them as cityName and provinceName. It throws a NullPointerException naming whichever
 * id is found missing first, and the root must be a LinearLayout.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.melletor.driver.R;

public final class LocationNamesBinding {

    public final TextView cityName;
    public final TextView provinceName;

    /**
     * rootView is cast and passed by bind but not stored, so callers get only the two text views.
     */
    private LocationNamesBinding(LinearLayout rootView, TextView cityName, TextView provinceName) {
        this.cityName = cityName;
        this.provinceName = provinceName;
    }

    public static LocationNamesBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.nameCity;
            TextView cityName = view.findViewById(id);
            if (cityName == null) {
                break missingId;
            }

            id = R.id.nameOstan;
            TextView provinceName = view.findViewById(id);
            if (provinceName == null) {
                break missingId;
            }

            // Both lookups passed; the cast throws ClassCastException if the row's root is not a
            // LinearLayout.
            return new LocationNamesBinding((LinearLayout) view, cityName, provinceName);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
