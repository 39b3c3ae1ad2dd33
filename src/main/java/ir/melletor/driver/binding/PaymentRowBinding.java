/*
 * Binds a row layout with a LinearLayout root, exposing its date, price and status TextViews. Only
 * bind is offered. It checks four ids in order and throws naming the first one absent.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

public final class PaymentRowBinding {
  @NonNull
  public final TextView rowDate;

  @NonNull
  public final TextView rowPrice;

  @NonNull
  public final TextView rowStatus;

  /**
   * The root and the row_pardakht_img image are checked but not stored, so neither can be reached
   * through this binding.
   */
  private PaymentRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView rowImage,
      @NonNull TextView date, @NonNull TextView price, @NonNull TextView status) {
    this.rowDate = date;
    this.rowPrice = price;
    this.rowStatus = status;
  }

  @NonNull
  public static PaymentRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_pardakht_img;
      ImageView rowImage = rootView.findViewById(id);
      if (rowImage == null) {
        break missingId;
      }

      id = R.id.rowPardakhtdate;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.rowPardakhtprice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rowPardakhtstatus;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast comes after all four lookups, so a wrong root
      // type throws ClassCastException even when every id is present.
      return new PaymentRowBinding((LinearLayout) rootView, rowImage, date, price, status);
    }
    // If row_pardakht_img is missing, the message names it before any TextView is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
