/*
 * Binds a payment receipt layout: a back button and three TextViews become fields, while layout
 * and textCode are only checked for presence. There is no inflate method, so callers pass an
 * inflated root to bind. bind walks six ids in order and throws naming the first missing one.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

public final class PaymentReceiptBinding {
  @NonNull
  public final Button btnBackdone;

  @NonNull
  public final TextView dateVariz;

  @NonNull
  public final TextView mablaghP;

  @NonNull
  public final TextView shomareVariz;

  private PaymentReceiptBinding(@NonNull LinearLayout rootView, @NonNull Button btnBackdone,
      @NonNull TextView dateVariz, @NonNull LinearLayout layout, @NonNull TextView mablaghP,
      @NonNull TextView shomareVariz, @NonNull TextView textCode) {
    this.btnBackdone = btnBackdone;
    this.dateVariz = dateVariz;
    this.mablaghP = mablaghP;
    this.shomareVariz = shomareVariz;
  }

  @NonNull
  public static PaymentReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnBackdone;
      Button btnBackdone = rootView.findViewById(id);
      if (btnBackdone == null) {
        break missingId;
      }

      // From here, field and id names differ: dateVariz comes from date_variz, mablaghP from
      // mablagh_p and shomareVariz from shomare_p_variz.
      id = R.id.date_variz;
      TextView dateVariz = rootView.findViewById(id);
      if (dateVariz == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.mablagh_p;
      TextView mablaghP = rootView.findViewById(id);
      if (mablaghP == null) {
        break missingId;
      }

      id = R.id.shomare_p_variz;
      TextView shomareVariz = rootView.findViewById(id);
      if (shomareVariz == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = rootView.findViewById(id);
      if (textCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a wrong root type fails with ClassCastException instead
      // of the missing-view message.
      return new PaymentReceiptBinding((LinearLayout) rootView, btnBackdone, dateVariz, layout,
          mablaghP, shomareVariz, textCode);
    }
    // id still holds the id that failed; for example, if date_variz is missing, the message ends
    // with id/date_variz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
