/*
 * Typed references to the amount text of R.layout.lading_detail and to its online and wallet pay
 * buttons. inflate builds the layout unattached, adds it to the parent when asked, and binds it.
 * bind throws with the name of the first of the three ids it cannot find, and it needs a
 * LinearLayout root.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

/**
 * The amount of a bill-of-lading request, with online and wallet payment. Wraps R.layout.lading_detail.
 */
public final class LadingDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final View onlinePayButton;

  @NonNull
  public final View walletPayButton;

  private LadingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountText,
      @NonNull View onlinePayButton,
      @NonNull View walletPayButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.onlinePayButton = onlinePayButton;
    this.walletPayButton = walletPayButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LadingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than the parent, so bind searches
    // the right tree. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lading_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LadingDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run amountText, then onlinePayButton, then walletPayButton. The first null
    // leaves the block with id still set to that view's id.
    missingId: {
      id = R.id.amountText;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.onlinePayButton;
      View onlinePayButton = rootView.findViewById(id);
      if (onlinePayButton == null) {
        break missingId;
      }

      id = R.id.walletPayButton;
      View walletPayButton = rootView.findViewById(id);
      if (walletPayButton == null) {
        break missingId;
      }

      return new LadingDetailBinding((LinearLayout) rootView, amountText, onlinePayButton, walletPayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
