/*
 * Binds one CardView-rooted row, exposing eight TextViews for its fields. Only bind is offered, so
 * the row view must already exist. bind checks ten ids in order and throws naming the first one
 * absent. The root, the btnInvoce button and the img_status image are required but not kept.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ir.melletor.driver.R;

public final class AgentTalarRowBinding {
  @NonNull
  public final TextView rowBargir;

  @NonNull
  public final TextView rowDateBar;

  @NonNull
  public final TextView rowDestination;

  @NonNull
  public final TextView rowCategory;

  @NonNull
  public final TextView rowDetails;

  @NonNull
  public final TextView rowCargoName;

  @NonNull
  public final TextView rowStartPlace;

  @NonNull
  public final TextView rowStatus;

  /**
   * Fields are matched by parameter position. rowStartPlace is passed before rowDestination here,
   * while the field declarations list them in another order, so reordering arguments silently
   * swaps which TextView each field holds.
   */
  private AgentTalarRowBinding(@NonNull CardView rootView, @NonNull Button btnInvoce,
      @NonNull ImageView imgStatus, @NonNull TextView rowBargir, @NonNull TextView rowDateBar,
      @NonNull TextView rowStartPlace, @NonNull TextView rowDestination,
      @NonNull TextView rowCargoName, @NonNull TextView rowCategory, @NonNull TextView rowDetails,
      @NonNull TextView rowStatus) {
    this.rowBargir = rowBargir;
    this.rowDateBar = rowDateBar;
    this.rowStartPlace = rowStartPlace;
    this.rowDestination = rowDestination;
    this.rowCargoName = rowCargoName;
    this.rowCategory = rowCategory;
    this.rowDetails = rowDetails;
    this.rowStatus = rowStatus;
  }

  @NonNull
  public static AgentTalarRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnInvoce and img_status must exist in the row even though the instance keeps no reference
      // to them. A row layout lacking either fails here.
      id = R.id.btnInvoce;
      Button btnInvoce = rootView.findViewById(id);
      if (btnInvoce == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = rootView.findViewById(id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.rowAgentbargir;
      TextView rowBargir = rootView.findViewById(id);
      if (rowBargir == null) {
        break missingId;
      }

      id = R.id.rowAgenttalarDateBar;
      TextView rowDateBar = rootView.findViewById(id);
      if (rowDateBar == null) {
        break missingId;
      }

      // rowAgenttalarMabda feeds rowStartPlace and rowAgenttalarMaghsad feeds rowDestination. Id
      // names and field names differ throughout, so a rename must be made on both sides.
      id = R.id.rowAgenttalarMabda;
      TextView rowStartPlace = rootView.findViewById(id);
      if (rowStartPlace == null) {
        break missingId;
      }

      id = R.id.rowAgenttalarMaghsad;
      TextView rowDestination = rootView.findViewById(id);
      if (rowDestination == null) {
        break missingId;
      }

      // rowAgenttalarNameM is bound to rowCargoName.
      id = R.id.rowAgenttalarNameM;
      TextView rowCargoName = rootView.findViewById(id);
      if (rowCargoName == null) {
        break missingId;
      }

      id = R.id.rowAgenttalaracategory;
      TextView rowCategory = rootView.findViewById(id);
      if (rowCategory == null) {
        break missingId;
      }

      id = R.id.rowAgenttalarleDetails;
      TextView rowDetails = rootView.findViewById(id);
      if (rowDetails == null) {
        break missingId;
      }

      id = R.id.rowStatusDriver;
      TextView rowStatus = rootView.findViewById(id);
      if (rowStatus == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed. A non-CardView root with every id
      // present therefore throws ClassCastException rather than the missing-view error.
      return new AgentTalarRowBinding((CardView) rootView, btnInvoce, imgStatus, rowBargir,
          rowDateBar, rowStartPlace, rowDestination, rowCargoName, rowCategory, rowDetails,
          rowStatus);
    }
    // For example, a row missing only rowStatusDriver passes nine checks and then reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
