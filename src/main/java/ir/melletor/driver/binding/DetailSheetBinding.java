/*
 * Holds typed references to the views of R.layout.detail_sheet: six texts for fees and totals, and
 * two payment buttons. inflate builds the layout and passes it to bind, which looks up each view
 * by id in a fixed order. The binding is built only when every view is found; otherwise bind
 * throws with the resource name of the first missing id. The root must be a LinearLayout, because
 * bind casts it.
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
 * Fees of an invoice or of extra tonnage, with online and wallet payment. Wraps R.layout.detail_sheet.
 */
public final class DetailSheetBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feeSumText;

  @NonNull
  public final TextView companyFeeText;

  @NonNull
  public final TextView insuranceFeeText;

  @NonNull
  public final TextView fullInsuranceText;

  @NonNull
  public final TextView demandText;

  @NonNull
  public final TextView totalPayText;

  /**
   * Typed as a plain View, so any view class in the layout can serve as this button.
   */
  @NonNull
  public final View onlinePayButton;

  @NonNull
  public final View walletPayButton;

  private DetailSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feeSumText,
      @NonNull TextView companyFeeText,
      @NonNull TextView insuranceFeeText,
      @NonNull TextView fullInsuranceText,
      @NonNull TextView demandText,
      @NonNull TextView totalPayText,
      @NonNull View onlinePayButton,
      @NonNull View walletPayButton) {
    this.rootView = rootView;
    this.feeSumText = feeSumText;
    this.companyFeeText = companyFeeText;
    this.insuranceFeeText = insuranceFeeText;
    this.fullInsuranceText = fullInsuranceText;
    this.demandText = demandText;
    this.totalPayText = totalPayText;
    this.onlinePayButton = onlinePayButton;
    this.walletPayButton = walletPayButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the result the layout's own root, which is what bind must search.
    // When attachToParent is true, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.detail_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSheetBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break it still names the view that was not found.
    int id;
    // Each null lookup breaks out of this labelled block, so only a complete set reaches the
    // constructor. Assigning a result to TextView casts it, so an id on a view of another class
    // throws ClassCastException instead.
    missingId: {
      id = R.id.feeSumText;
      TextView feeSumText = rootView.findViewById(id);
      if (feeSumText == null) {
        break missingId;
      }

      id = R.id.companyFeeText;
      TextView companyFeeText = rootView.findViewById(id);
      if (companyFeeText == null) {
        break missingId;
      }

      id = R.id.insuranceFeeText;
      TextView insuranceFeeText = rootView.findViewById(id);
      if (insuranceFeeText == null) {
        break missingId;
      }

      id = R.id.fullInsuranceText;
      TextView fullInsuranceText = rootView.findViewById(id);
      if (fullInsuranceText == null) {
        break missingId;
      }

      id = R.id.demandText;
      TextView demandText = rootView.findViewById(id);
      if (demandText == null) {
        break missingId;
      }

      id = R.id.totalPayText;
      TextView totalPayText = rootView.findViewById(id);
      if (totalPayText == null) {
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

      return new DetailSheetBinding((LinearLayout) rootView, feeSumText, companyFeeText, insuranceFeeText, fullInsuranceText, demandText, totalPayText, onlinePayButton, walletPayButton);
    }
    // For example, if demandText is absent, four lookups succeed, the fifth breaks, and the
    // message ends with demandText's full resource name; the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
