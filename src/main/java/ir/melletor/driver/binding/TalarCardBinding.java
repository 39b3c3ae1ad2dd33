/*
 * Binds a card layout with a CardView root, exposing five TextViews. bind looks them up in order
 * and throws naming the first missing id. The root is cast but not kept, and there is no inflate
 * method, so the card view must already exist.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class TalarCardBinding {
  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView provinceName;

  @NonNull
  public final TextView talarAmount;

  @NonNull
  public final TextView talarName;

  @NonNull
  public final TextView payNobat;

  /**
   * Parameters arrive in lookup order and are renamed on assignment. state fills provinceName, and
   * mablaghTalar fills talarAmount as the last argument, even though talarAmount is declared
   * third.
   */
  private TalarCardBinding(@NonNull CardView rootView, @NonNull TextView city,
      @NonNull TextView state, @NonNull TextView talarName, @NonNull TextView pay,
      @NonNull TextView mablaghTalar) {
    this.cityName = city;
    this.provinceName = state;
    this.talarName = talarName;
    this.payNobat = pay;
    this.talarAmount = mablaghTalar;
  }

  @NonNull
  public static TalarCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.NameCity;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      // The field provinceName is filled from the id NameOstan.
      id = R.id.NameOstan;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.NameTalar;
      TextView talarName = rootView.findViewById(id);
      if (talarName == null) {
        break missingId;
      }

      id = R.id.PayNobat;
      TextView pay = rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      // talarAmount is filled from the id mablaghTalar, the last one checked.
      id = R.id.mablaghTalar;
      TextView mablaghTalar = rootView.findViewById(id);
      if (mablaghTalar == null) {
        break missingId;
      }

      // If the root is not a CardView, this cast throws ClassCastException, but only after all
      // five ids are found.
      return new TalarCardBinding((CardView) rootView, city, state, talarName, pay, mablaghTalar);
    }
    // For example, a card missing PayNobat passes three checks and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
