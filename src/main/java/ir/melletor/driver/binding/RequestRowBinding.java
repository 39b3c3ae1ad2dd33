/*
 * Binds one request row view, already inflated by the caller, to twelve TextViews covering the
 * request details and its actions. bind checks thirteen views in a fixed order, including the
 * status image, and throws naming the first missing id; otherwise it builds the binding from the
 * root cast to CardView. The status image and the root are required but not stored, and there is
 * no inflate or getRoot, so callers keep the row view themselves.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class RequestRowBinding {
  @NonNull
  public final TextView btnrepeatRequest;

  @NonNull
  public final TextView rowArzeshbar;

  @NonNull
  public final TextView rowComission;

  @NonNull
  public final TextView rowDeleteReq;

  @NonNull
  public final TextView rowDownloadBarname;

  @NonNull
  public final TextView rowHavaMabda;

  @NonNull
  public final TextView rowHavaMaghsad;

  @NonNull
  public final TextView rowHavaNameM;

  @NonNull
  public final TextView rowHavaacategory;

  @NonNull
  public final TextView rowPay;

  @NonNull
  public final TextView rowResReject;

  @NonNull
  public final TextView rowStatus;

  /**
   * Takes the root, imgStatus and twelve TextViews; the root and image are dropped, the twelve
   * text views become public fields.
   */
  private RequestRowBinding(@NonNull CardView rootView, @NonNull TextView btnrepeatRequest,
      @NonNull ImageView imgStatus, @NonNull TextView rowArzeshbar, @NonNull TextView rowComission,
      @NonNull TextView rowDeleteReq, @NonNull TextView rowDownloadBarname,
      @NonNull TextView rowHavaMabda, @NonNull TextView rowHavaMaghsad,
      @NonNull TextView rowHavaNameM, @NonNull TextView rowHavaacategory,
      @NonNull TextView rowPay, @NonNull TextView rowResReject, @NonNull TextView rowStatus) {
    this.btnrepeatRequest = btnrepeatRequest;
    this.rowArzeshbar = rowArzeshbar;
    this.rowComission = rowComission;
    this.rowDeleteReq = rowDeleteReq;
    this.rowDownloadBarname = rowDownloadBarname;
    this.rowHavaMabda = rowHavaMabda;
    this.rowHavaMaghsad = rowHavaMaghsad;
    this.rowHavaNameM = rowHavaNameM;
    this.rowHavaacategory = rowHavaacategory;
    this.rowPay = rowPay;
    this.rowResReject = rowResReject;
    this.rowStatus = rowStatus;
  }

  @NonNull
  public static RequestRowBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order, so a missing btnrepeatRequest is reported
      // before anything else is checked.
      id = R.id.btnrepeatRequest;
      TextView btnrepeatRequest = rootView.findViewById(id);
      if (btnrepeatRequest == null) {
        break missingId;
      }

      id = R.id.img_status;
      // Uses the same R.id.img_status constant as PayRowBinding; here too the image must exist but
      // is not kept.
      ImageView imgStatus = rootView.findViewById(id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.rowArzeshbar;
      TextView rowArzeshbar = rootView.findViewById(id);
      if (rowArzeshbar == null) {
        break missingId;
      }

      id = R.id.rowComission;
      // Each step overwrites id before its lookup, which is what lets the exception name the exact
      // view that failed.
      TextView rowComission = rootView.findViewById(id);
      if (rowComission == null) {
        break missingId;
      }

      id = R.id.rowDeleteReq;
      TextView rowDeleteReq = rootView.findViewById(id);
      if (rowDeleteReq == null) {
        break missingId;
      }

      id = R.id.rowDownloadBarname;
      TextView rowDownloadBarname = rootView.findViewById(id);
      if (rowDownloadBarname == null) {
        break missingId;
      }

      id = R.id.rowHavaMabda;
      TextView rowHavaMabda = rootView.findViewById(id);
      if (rowHavaMabda == null) {
        break missingId;
      }

      id = R.id.rowHavaMaghsad;
      TextView rowHavaMaghsad = rootView.findViewById(id);
      if (rowHavaMaghsad == null) {
        break missingId;
      }

      id = R.id.rowHavaNameM;
      TextView rowHavaNameM = rootView.findViewById(id);
      if (rowHavaNameM == null) {
        break missingId;
      }

      id = R.id.rowHavaacategory;
      TextView rowHavaacategory = rootView.findViewById(id);
      if (rowHavaacategory == null) {
        break missingId;
      }

      id = R.id.rowPay;
      TextView rowPay = rootView.findViewById(id);
      if (rowPay == null) {
        break missingId;
      }

      id = R.id.rowResReject;
      TextView rowResReject = rootView.findViewById(id);
      if (rowResReject == null) {
        break missingId;
      }

      id = R.id.rowStatus;
      // Last of the thirteen checks; once it passes, the only way to fail is the CardView cast
      // below.
      TextView rowStatus = rootView.findViewById(id);
      if (rowStatus == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException if the row root is another type, even though
      // every child was found.
      return new RequestRowBinding((CardView) rootView, btnrepeatRequest, imgStatus, rowArzeshbar,
          rowComission, rowDeleteReq, rowDownloadBarname, rowHavaMabda, rowHavaMaghsad, rowHavaNameM,
          rowHavaacategory, rowPay, rowResReject, rowStatus);
    }
    // id holds the first failed lookup, for example rowPay if rowPay, rowResReject and rowStatus
    // are all absent, since the later ones are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
