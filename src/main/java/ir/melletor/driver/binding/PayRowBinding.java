/*
 * Binds one payment row view, already inflated by the caller, to its invoice button and seven
 * TextViews. bind checks nine views in a fixed order, throwing with the first missing id, and then
 * builds the binding from a root cast to CardView. The status image is checked but not stored, and
 * there is no getRoot or inflate, so callers keep their own reference to the row view.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class PayRowBinding {
  @NonNull
  public final Button btnInvoce;

  @NonNull
  public final TextView rowPayDateBar;

  @NonNull
  public final TextView rowPayDriver;

  @NonNull
  public final TextView rowPayMabda;

  @NonNull
  public final TextView rowPayMaghsad;

  @NonNull
  public final TextView rowPayNameM;

  @NonNull
  public final TextView rowPayRent;

  @NonNull
  public final TextView rowpayacategory;

  /**
   * The root and imgStatus are accepted but dropped; only the button and the seven text views
   * become fields.
   */
  private PayRowBinding(@NonNull CardView rootView, @NonNull Button btnInvoce,
      @NonNull ImageView imgStatus, @NonNull TextView rowPayDateBar, @NonNull TextView rowPayDriver,
      @NonNull TextView rowPayMabda, @NonNull TextView rowPayMaghsad, @NonNull TextView rowPayNameM,
      @NonNull TextView rowPayRent, @NonNull TextView rowpayacategory) {
    this.btnInvoce = btnInvoce;
    this.rowPayDateBar = rowPayDateBar;
    this.rowPayDriver = rowPayDriver;
    this.rowPayMabda = rowPayMabda;
    this.rowPayMaghsad = rowPayMaghsad;
    this.rowPayNameM = rowPayNameM;
    this.rowPayRent = rowPayRent;
    this.rowpayacategory = rowpayacategory;
  }

  @NonNull
  public static PayRowBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order the constructor takes its arguments, so a missing btnInvoce is
      // reported before any text view is checked.
      id = R.id.btnInvoce;
      Button btnInvoce = rootView.findViewById(id);
      if (btnInvoce == null) {
        break missingId;
      }

      id = R.id.img_status;
      // imgStatus must exist for bind to succeed even though the binding never exposes it.
      ImageView imgStatus = rootView.findViewById(id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.rowPayDateBar;
      TextView rowPayDateBar = rootView.findViewById(id);
      if (rowPayDateBar == null) {
        break missingId;
      }

      id = R.id.rowPayDriver;
      TextView rowPayDriver = rootView.findViewById(id);
      if (rowPayDriver == null) {
        break missingId;
      }

      id = R.id.rowPayMabda;
      TextView rowPayMabda = rootView.findViewById(id);
      if (rowPayMabda == null) {
        break missingId;
      }

      id = R.id.rowPayMaghsad;
      TextView rowPayMaghsad = rootView.findViewById(id);
      if (rowPayMaghsad == null) {
        break missingId;
      }

      id = R.id.rowPayNameM;
      TextView rowPayNameM = rootView.findViewById(id);
      if (rowPayNameM == null) {
        break missingId;
      }

      id = R.id.rowPayRent;
      TextView rowPayRent = rootView.findViewById(id);
      if (rowPayRent == null) {
        break missingId;
      }

      id = R.id.rowpayacategory;
      TextView rowpayacategory = rootView.findViewById(id);
      if (rowpayacategory == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException if the row's root is another type, even when
      // all nine views were found.
      return new PayRowBinding((CardView) rootView, btnInvoce, imgStatus, rowPayDateBar,
          rowPayDriver, rowPayMabda, rowPayMaghsad, rowPayNameM, rowPayRent, rowpayacategory);
    }
    // Only one id is ever reported: if both rowPayRent and rowpayacategory are absent, the message
    // names rowPayRent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
