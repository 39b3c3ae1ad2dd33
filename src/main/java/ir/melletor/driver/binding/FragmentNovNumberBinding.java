/*
 * Binds the fragment_nov_number layout, exposing btnBargir, btnEstelamNov and the novNumberEdit
 * field beside the FrameLayout root. Either inflate overload ends in bind. bind also requires the
 * app bar, the stepper card and frame, a guideline and a StateProgressBar, and throws on the first
 * missing id in lookup order.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.kofigyan.stateprogressbar.StateProgressBar;

import ir.melletor.driver.R;

public final class FragmentNovNumberBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBargir;

  @NonNull
  public final TextView btnEstelamNov;

  @NonNull
  public final EditText novNumberEdit;

  /**
   * Of the eight child views passed in, only btnBargir, btnEstelamNov and novNumberEdit are
   * stored; the rest are presence checks.
   */
  private FragmentNovNumberBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView btnBargir, @NonNull TextView btnEstelamNov,
      @NonNull MaterialCardView cardStepper, @NonNull EditText novNumberEdit,
      @NonNull LinearLayout frameStepper, @NonNull View guideline,
      @NonNull StateProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBargir = btnBargir;
    this.btnEstelamNov = btnEstelamNov;
    this.novNumberEdit = novNumberEdit;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so no parent layout parameters are applied
    // and the root is never attached. The caller must add it to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nov_number, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with appbar. For a layout missing both appbar and btnBargir, the message
      // names appbar.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnBargir;
      TextView btnBargir = rootView.findViewById(id);
      if (btnBargir == null) {
        break missingId;
      }

      id = R.id.btnEstelamNov;
      TextView btnEstelamNov = rootView.findViewById(id);
      if (btnEstelamNov == null) {
        break missingId;
      }

      id = R.id.card_stepper;
      MaterialCardView cardStepper = rootView.findViewById(id);
      if (cardStepper == null) {
        break missingId;
      }

      // novNumberEdit comes from the id editextNovNumber, whose name does not match the field.
      id = R.id.editextNovNumber;
      EditText novNumberEdit = rootView.findViewById(id);
      if (novNumberEdit == null) {
        break missingId;
      }

      id = R.id.frame_stepper;
      LinearLayout frameStepper = rootView.findViewById(id);
      if (frameStepper == null) {
        break missingId;
      }

      id = R.id.guideline_stepper_middle;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // your_state_progress_bar_id must resolve to a StateProgressBar. Another view type at this
      // id fails the implicit cast with ClassCastException.
      id = R.id.your_state_progress_bar_id;
      StateProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting the root to FrameLayout happens only after all eight lookups succeed.
      return new FragmentNovNumberBinding((FrameLayout) rootView, appbar, btnBargir, btnEstelamNov,
          cardStepper, novNumberEdit, frameStepper, guideline, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
