/*
 * Finds the child views of one bill list item by resource id and keeps them in public final
 * fields, so callers can fill and wire the item without further lookups. bind is the only way to
 * build an instance. It checks 18 ids in a fixed order, and the first lookup that returns null
 * leaves the labeled block. That id is then turned into a NullPointerException that names the
 * resource. The root passed in must be a CardView, and btnInvoce and img_status must exist for
 * bind to succeed even though no field exposes them.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class BillItemBinding {

    /**
     * Each field's declared type is also a rule for the layout: findViewById's generic result is
     * cast on assignment in bind, so an id that points at a different view class fails there with
     * ClassCastException, not with the missing-view message.
     */
    public final LinearLayout layoutRequestBill;
    public final LinearLayout layoutWaybills;
    public final TextView barnameName;
    public final TextView barnameRent;
    public final TextView barnameDate;
    public final TextView barnameCompany;
    public final TextView barnameFrastande;
    public final TextView barnameGirande;
    public final TextView barnameFile;
    public final TextView barnameTahvil;
    public final TextView deleteRequest;
    public final TextView downloadBarname;
    public final TextView havaOrigin;
    public final TextView havaDestination;
    public final TextView havaName;
    public final TextView status;
    /**
     * The constructor is private, so every instance comes from bind, which has already checked
     * each argument for null; rootView, btnInvoce and imgStatus are accepted in lookup order but
     * only the remaining views get fields.
     */
    private BillItemBinding(CardView rootView, Button btnInvoce, ImageView imgStatus,
                            LinearLayout layoutRequestBill, LinearLayout layoutWaybills,
                            TextView barnameName, TextView barnameRent, TextView barnameDate,
                            TextView barnameCompany, TextView barnameFrastande,
                            TextView barnameGirande, TextView barnameFile, TextView barnameTahvil,
                            TextView deleteRequest, TextView downloadBarname, TextView havaOrigin,
                            TextView havaDestination, TextView havaName, TextView status) {
        this.layoutRequestBill = layoutRequestBill;
        this.layoutWaybills = layoutWaybills;
        this.barnameName = barnameName;
        this.barnameRent = barnameRent;
        this.barnameDate = barnameDate;
        this.barnameCompany = barnameCompany;
        this.barnameFrastande = barnameFrastande;
        this.barnameGirande = barnameGirande;
        this.barnameFile = barnameFile;
        this.barnameTahvil = barnameTahvil;
        this.deleteRequest = deleteRequest;
        this.downloadBarname = downloadBarname;
        this.havaOrigin = havaOrigin;
        this.havaDestination = havaDestination;
        this.havaName = havaName;
        this.status = status;
    }

    /**
     * The lookups run top to bottom and the method returns only after all of them succeed; any
     * failure falls through to the code after the block, so there is no partial binding.
     */
    public static BillItemBinding bind(View view) {
        // id is declared outside the block and reassigned before each lookup, so after a break it
        // still holds exactly the id that came back null.
        int id;
        missingId: {
            id = R.id.btnInvoce;
            // findViewById checks the view itself and then its descendants, so the ids must be
            // unique within this item for the right view to be returned.
            Button btnInvoce = view.findViewById(id);
            if (btnInvoce == null) {
                break missingId;
            }

            id = R.id.img_status;
            ImageView imgStatus = view.findViewById(id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.layoutRequestBill;
            LinearLayout layoutRequestBill = view.findViewById(id);
            if (layoutRequestBill == null) {
                break missingId;
            }

            id = R.id.layoutWaybills;
            LinearLayout layoutWaybills = view.findViewById(id);
            if (layoutWaybills == null) {
                break missingId;
            }

            id = R.id.rowBarnameNameM;
            TextView barnameName = view.findViewById(id);
            if (barnameName == null) {
                break missingId;
            }

            id = R.id.rowBarnameRent;
            TextView barnameRent = view.findViewById(id);
            if (barnameRent == null) {
                break missingId;
            }

            id = R.id.rowBarnameaDate;
            TextView barnameDate = view.findViewById(id);
            if (barnameDate == null) {
                break missingId;
            }

            id = R.id.rowBarnamecompany;
            TextView barnameCompany = view.findViewById(id);
            if (barnameCompany == null) {
                break missingId;
            }

            // barnameFrastande is bound to rowBarnamefrastande and barnameGirande to
            // rowBarnamegirande. The pairing is by id alone.
            id = R.id.rowBarnamefrastande;
            TextView barnameFrastande = view.findViewById(id);
            if (barnameFrastande == null) {
                break missingId;
            }

            id = R.id.rowBarnamegirande;
            TextView barnameGirande = view.findViewById(id);
            if (barnameGirande == null) {
                break missingId;
            }

            id = R.id.rowBarnameleFile;
            TextView barnameFile = view.findViewById(id);
            if (barnameFile == null) {
                break missingId;
            }

            id = R.id.rowBarnameleTahvil;
            TextView barnameTahvil = view.findViewById(id);
            if (barnameTahvil == null) {
                break missingId;
            }

            id = R.id.rowDeleteReq;
            TextView deleteRequest = view.findViewById(id);
            if (deleteRequest == null) {
                break missingId;
            }

            id = R.id.rowDownloadBarname;
            TextView downloadBarname = view.findViewById(id);
            if (downloadBarname == null) {
                break missingId;
            }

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

            id = R.id.txtStatus;
            TextView status = view.findViewById(id);
            if (status == null) {
                break missingId;
            }

            // This is reached only when all 18 lookups were non-null; the root cast throws
            // ClassCastException if the item layout's top view is not a CardView.
            return new BillItemBinding((CardView) view, btnInvoce, imgStatus, layoutRequestBill,
                    layoutWaybills, barnameName, barnameRent, barnameDate, barnameCompany,
                    barnameFrastande, barnameGirande, barnameFile, barnameTahvil, deleteRequest,
                    downloadBarname, havaOrigin, havaDestination, havaName, status);
        }
        // Only a break gets here; getResourceName gives the full package:type/entry name, so a
        // missing rowBarnameRent yields a message ending in id/rowBarnameRent.
        String missingId = view.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported, so a layout lacking several views
        // needs one run per gap to find them all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
