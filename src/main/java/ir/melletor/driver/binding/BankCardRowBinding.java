/*
 * Binds one bank-card row view, already inflated by the caller, to its bank-name, card-number and
 * delete TextViews. There is no inflate method, so callers pass a row view to bind, which throws
 * naming the first missing id.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class BankCardRowBinding {
  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView deleteButton;

  /**
   * The CardView root is required by the signature but not stored, and the class has no getRoot.
   */
  private BankCardRowBinding(@NonNull CardView rootView, @NonNull TextView bankName,
      @NonNull TextView cardNumber, @NonNull TextView deleteButton) {
    this.bankName = bankName;
    this.cardNumber = cardNumber;
    this.deleteButton = deleteButton;
  }

  @NonNull
  public static BankCardRowBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.Namebank;
      TextView bankName = rootView.findViewById(id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.Numbercart;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.deleteCart;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // Casts the root to CardView; a row whose root is another type throws ClassCastException
      // even though all three views were found.
      return new BankCardRowBinding((CardView) rootView, bankName, cardNumber, deleteButton);
    }
    // Lookups run in the order Namebank, Numbercart, deleteCart, so the message names the first of
    // these that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
