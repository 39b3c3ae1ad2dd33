/*
 * Binds one row of the havale list, a CardView whose ten text cells are exposed as public final
 * fields for an adapter to fill. bind looks up 11 ids in order: img_status first, then the text
 * views. The first null result breaks out of the labeled block and becomes a NullPointerException
 * carrying that id's resource name. img_status must exist even though no field keeps it.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class HavaleItemBinding {

    public final TextView havaCompany;
    public final TextView havaDateBar;
    public final TextView havaOrigin;
    public final TextView havaDestination;
    public final TextView havaName;
    public final TextView havaRent;
    public final TextView havaCategory;
    public final TextView havaleBargiri;
    public final TextView havaleDetails;
    public final TextView havaleMap;
    /**
     * The constructor is private and only called by bind after every lookup succeeded, so no field
     * is ever null; rootView and imgStatus are passed but not stored.
     */
    private HavaleItemBinding(CardView rootView, ImageView imgStatus, TextView havaCompany,
                              TextView havaDateBar, TextView havaOrigin, TextView havaDestination,
                              TextView havaName, TextView havaRent, TextView havaCategory,
                              TextView havaleBargiri, TextView havaleDetails, TextView havaleMap) {
        this.havaCompany = havaCompany;
        this.havaDateBar = havaDateBar;
        this.havaOrigin = havaOrigin;
        this.havaDestination = havaDestination;
        this.havaName = havaName;
        this.havaRent = havaRent;
        this.havaCategory = havaCategory;
        this.havaleBargiri = havaleBargiri;
        this.havaleDetails = havaleDetails;
        this.havaleMap = havaleMap;
    }

    public static HavaleItemBinding bind(View view) {
        int id;
        missingId: {
            // id keeps the last id tried, which is what the error message reports after a break.
            id = R.id.img_status;
            ImageView imgStatus = view.findViewById(id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.rowHavaCompany;
            TextView havaCompany = view.findViewById(id);
            if (havaCompany == null) {
                break missingId;
            }

            id = R.id.rowHavaDateBar;
            TextView havaDateBar = view.findViewById(id);
            if (havaDateBar == null) {
                break missingId;
            }

            // rowHavaMabda, rowHavaMaghsad and rowHavaNameM are also bound by BillItemBinding to
            // fields of the same names, so both item layouts must define these ids.
            id = R.id.rowHavaMabda;
            TextView havaOrigin = view.findViewById(id);
            if (havaOrigin == null) {
                break missingId;
            }

            id = R.id.rowHavaMaghsad;
            TextView havaDestination = view.findViewById(id);
            if (havaDestination == null) {
                break missingId;
            }

            id = R.id.rowHavaNameM;
            TextView havaName = view.findViewById(id);
            if (havaName == null) {
                break missingId;
            }

            id = R.id.rowHavaRent;
            TextView havaRent = view.findViewById(id);
            if (havaRent == null) {
                break missingId;
            }

            // The resource id is spelled rowHavaacategory with a double a; the lookup matches it
            // exactly, so renaming it in the layout needs the same change here.
            id = R.id.rowHavaacategory;
            TextView havaCategory = view.findViewById(id);
            if (havaCategory == null) {
                break missingId;
            }

            id = R.id.rowHavaleBargiri;
            TextView havaleBargiri = view.findViewById(id);
            if (havaleBargiri == null) {
                break missingId;
            }

            id = R.id.rowHavaleDetails;
            TextView havaleDetails = view.findViewById(id);
            if (havaleDetails == null) {
                break missingId;
            }

            id = R.id.rowHavaleMap;
            TextView havaleMap = view.findViewById(id);
            if (havaleMap == null) {
                break missingId;
            }

            // This runs only when all 11 lookups were non-null; a root that is not a CardView
            // throws ClassCastException here.
            return new HavaleItemBinding((CardView) view, imgStatus, havaCompany, havaDateBar,
                    havaOrigin, havaDestination, havaName, havaRent, havaCategory, havaleBargiri,
                    havaleDetails, havaleMap);
        }
        // Example: if rowHavaleMap is absent, id still holds R.id.rowHavaleMap and the message
        // ends in id/rowHavaleMap.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
