/*
 * Binds the views of the activity_bill_lading layout, found by id, to fields so callers avoid
 * repeated lookups. inflate builds the layout and passes its root to bind, which looks up each
 * required view in a fixed order and either builds the binding or throws naming the first missing
 * id. Only the back button and the radio group are kept as public fields; the other views are
 * checked for presence and then not stored.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

public final class ActivityBillLadingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Takes every looked-up view so bind can pass all of them, but stores only rootView, backButton
   * and radioGroup.
   */
  private ActivityBillLadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout framlayoutBillload, @NonNull FrameLayout root,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillLadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillLadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so bind always gets the layout's own
    // root and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bill_lading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillLadingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.framlayoutBillload;
      FrameLayout framlayoutBillload = rootView.findViewById(id);
      if (framlayoutBillload == null) {
        break missingId;
      }

      // The root frame is the root view itself, so no lookup can fail for it; the cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.radio_1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      return new ActivityBillLadingBinding((FrameLayout) rootView, backButton, framlayoutBillload,
          root, radio1, radio2, radioGroup);
    }
    // Reached only through break, with id still holding the failed lookup: if radio_1 is absent,
    // the message names radio_1 and radio_2 and radio_group are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
