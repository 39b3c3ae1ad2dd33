/*
 * Typed references to one load-board row of R.layout.row_load: fifteen text views for the load's
 * details and prices, plus the offer button, the delete button and the offer info layout. Only
 * bind is offered, so the caller inflates the row view and passes it in. bind searches the row for
 * each of the eighteen ids in turn and builds the binding only when all of them are present. The
 * first missing id ends the search with an exception carrying that id's resource name, and the
 * root is cast to LinearLayout.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

/**
 * A row of the load board. Wraps R.layout.row_load.
 */
public final class LoadItemBinding {
  /**
   * The row's root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView packingText;

  @NonNull
  public final TextView barAreaText;

  @NonNull
  public final TextView targetAreaText;

  @NonNull
  public final TextView barTimeText;

  @NonNull
  public final TextView targetTimeText;

  @NonNull
  public final TextView barWeightText;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView relativeValueText;

  @NonNull
  public final TextView flatFareText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView offerPriceText;

  @NonNull
  public final TextView trafficLoadText;

  @NonNull
  public final TextView extraText;

  /**
   * The last three fields are plain Views, so any view class in the layout can serve for them.
   */
  @NonNull
  public final View offerButton;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final View offerInfoLayout;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private LoadItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView modelName,
      @NonNull TextView categoryText,
      @NonNull TextView packingText,
      @NonNull TextView barAreaText,
      @NonNull TextView targetAreaText,
      @NonNull TextView barTimeText,
      @NonNull TextView targetTimeText,
      @NonNull TextView barWeightText,
      @NonNull TextView groupNameText,
      @NonNull TextView relativeValueText,
      @NonNull TextView flatFareText,
      @NonNull TextView companyText,
      @NonNull TextView offerPriceText,
      @NonNull TextView trafficLoadText,
      @NonNull TextView extraText,
      @NonNull View offerButton,
      @NonNull View deleteButton,
      @NonNull View offerInfoLayout) {
    this.rootView = rootView;
    this.modelName = modelName;
    this.categoryText = categoryText;
    this.packingText = packingText;
    this.barAreaText = barAreaText;
    this.targetAreaText = targetAreaText;
    this.barTimeText = barTimeText;
    this.targetTimeText = targetTimeText;
    this.barWeightText = barWeightText;
    this.groupNameText = groupNameText;
    this.relativeValueText = relativeValueText;
    this.flatFareText = flatFareText;
    this.companyText = companyText;
    this.offerPriceText = offerPriceText;
    this.trafficLoadText = trafficLoadText;
    this.extraText = extraText;
    this.offerButton = offerButton;
    this.deleteButton = deleteButton;
    this.offerInfoLayout = offerInfoLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A row layout missing any of the eighteen views fails once, here in bind, rather than as a null
   * later when the row is filled.
   */
  @NonNull
  public static LoadItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the lookup that failed.
    int id;
    // Lookups follow the order of the fields. Any null breaks out of this block and discards the
    // views already found.
    missingId: {
      // Assigning the result to TextView casts it, so an id that sits on a view of another class
      // throws ClassCastException rather than the missing-view error.
      id = R.id.modelName;
      TextView modelName = rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.categoryText;
      TextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.packingText;
      TextView packingText = rootView.findViewById(id);
      if (packingText == null) {
        break missingId;
      }

      id = R.id.barAreaText;
      TextView barAreaText = rootView.findViewById(id);
      if (barAreaText == null) {
        break missingId;
      }

      id = R.id.targetAreaText;
      TextView targetAreaText = rootView.findViewById(id);
      if (targetAreaText == null) {
        break missingId;
      }

      id = R.id.barTimeText;
      TextView barTimeText = rootView.findViewById(id);
      if (barTimeText == null) {
        break missingId;
      }

      id = R.id.targetTimeText;
      TextView targetTimeText = rootView.findViewById(id);
      if (targetTimeText == null) {
        break missingId;
      }

      id = R.id.barWeightText;
      TextView barWeightText = rootView.findViewById(id);
      if (barWeightText == null) {
        break missingId;
      }

      id = R.id.groupNameText;
      TextView groupNameText = rootView.findViewById(id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.relativeValueText;
      TextView relativeValueText = rootView.findViewById(id);
      if (relativeValueText == null) {
        break missingId;
      }

      id = R.id.flatFareText;
      TextView flatFareText = rootView.findViewById(id);
      if (flatFareText == null) {
        break missingId;
      }

      id = R.id.companyText;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.offerPriceText;
      TextView offerPriceText = rootView.findViewById(id);
      if (offerPriceText == null) {
        break missingId;
      }

      id = R.id.trafficLoadText;
      TextView trafficLoadText = rootView.findViewById(id);
      if (trafficLoadText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      // From here the results are typed as View, so a button or a layout of any class matches.
      id = R.id.offerButton;
      View offerButton = rootView.findViewById(id);
      if (offerButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      View deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.offerInfoLayout;
      View offerInfoLayout = rootView.findViewById(id);
      if (offerInfoLayout == null) {
        break missingId;
      }

      // Reached only with all eighteen views found. The cast needs the layout's top element to be
      // a LinearLayout.
      return new LoadItemBinding((LinearLayout) rootView, modelName, categoryText, packingText, barAreaText, targetAreaText, barTimeText, targetTimeText, barWeightText, groupNameText, relativeValueText, flatFareText, companyText, offerPriceText, trafficLoadText, extraText, offerButton, deleteButton, offerInfoLayout);
    }
    // For example, a row layout without extraText passes fourteen lookups and then breaks with id
    // set to R.id.extraText, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout with a missing view fails at the bind call itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
