/*
 * Exposes the seven TextViews of the fragment_bill_details layout as fields so a screen can fill
 * them in. inflate builds the layout without attaching, optionally adds it to the given parent,
 * and delegates to bind. bind resolves the ids one after another, and the first null result stops
 * the search and becomes a NullPointerException naming that id. A binding object therefore exists
 * only when all seven are found and the root is a LinearLayout.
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

public final class BillDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressCompany;

  @NonNull
  public final TextView billCompany;

  @NonNull
  public final TextView billFrastande;

  @NonNull
  public final TextView billGirande;

  @NonNull
  public final TextView numberCompany;

  @NonNull
  public final TextView numberFrastande;

  @NonNull
  public final TextView numberGirande;

  private BillDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView addressCompany,
      @NonNull TextView billCompany, @NonNull TextView billFrastande,
      @NonNull TextView billGirande, @NonNull TextView numberCompany,
      @NonNull TextView numberFrastande, @NonNull TextView numberGirande) {
    this.rootView = rootView;
    this.addressCompany = addressCompany;
    this.billCompany = billCompany;
    this.billFrastande = billFrastande;
    this.billGirande = billGirande;
    this.numberCompany = numberCompany;
    this.numberFrastande = numberFrastande;
    this.numberGirande = numberGirande;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bill_details, parent, false);
    // Attaching here rather than in the inflater keeps the returned root this layout's own view; a
    // null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.billAddressCompany;
      // Four fields drop the bill prefix of their ids: addressCompany comes from
      // billAddressCompany, numberCompany from billNumberCompany, numberFrastande from
      // billNumberFrastande and numberGirande from billNumberGirande.
      TextView addressCompany = rootView.findViewById(id);
      if (addressCompany == null) {
        break missingId;
      }

      id = R.id.billCompany;
      TextView billCompany = rootView.findViewById(id);
      if (billCompany == null) {
        break missingId;
      }

      id = R.id.billFrastande;
      TextView billFrastande = rootView.findViewById(id);
      if (billFrastande == null) {
        break missingId;
      }

      id = R.id.billGirande;
      TextView billGirande = rootView.findViewById(id);
      if (billGirande == null) {
        break missingId;
      }

      id = R.id.billNumberCompany;
      TextView numberCompany = rootView.findViewById(id);
      if (numberCompany == null) {
        break missingId;
      }

      id = R.id.billNumberFrastande;
      TextView numberFrastande = rootView.findViewById(id);
      if (numberFrastande == null) {
        break missingId;
      }

      id = R.id.billNumberGirande;
      TextView numberGirande = rootView.findViewById(id);
      if (numberGirande == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order: all seven are TextViews,
      // so a swap would still compile and wire the wrong views.
      return new BillDetailsBinding((LinearLayout) rootView, addressCompany, billCompany,
          billFrastande, billGirande, numberCompany, numberFrastande, numberGirande);
    }
    // This is reached only through a break, so id holds the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
