/*
 * Binds the fragment_national_id layout, exposing only btnEstelam and the code entry field beside
 * the root. bind also requires an app bar, a stepper card and frame, a guideline view and a
 * StateProgressBar. A layout lacking any of them fails with the missing-view exception. The root
 * must be a FrameLayout.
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

public final class FragmentNationalIdBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnEstelam;

  @NonNull
  public final EditText codeEdit;

  /**
   * Five of the seven child views passed in are only presence checks; the stored fields are the
   * root, btnEstelam and codeEdit.
   */
  private FragmentNationalIdBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView btnEstelam, @NonNull MaterialCardView cardStepper,
      @NonNull EditText codeEdit, @NonNull LinearLayout frameStepper, @NonNull View guideline,
      @NonNull StateProgressBar progressBar) {
    this.rootView = rootView;
    this.btnEstelam = btnEstelam;
    this.codeEdit = codeEdit;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNationalIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_national_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNationalIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appbar, card_stepper, frame_stepper, guideline_stepper_middle and
      // your_state_progress_bar_id are the same id names FragmentNovNumberBinding requires in its
      // own layout.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnEstelam;
      TextView btnEstelam = rootView.findViewById(id);
      if (btnEstelam == null) {
        break missingId;
      }

      id = R.id.card_stepper;
      MaterialCardView cardStepper = rootView.findViewById(id);
      if (cardStepper == null) {
        break missingId;
      }

      // codeEdit is filled from the id editextCodemeli, so look for that id in the layout, not for
      // the field name.
      id = R.id.editextCodemeli;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      // frame_stepper is assigned to a LinearLayout. A different view type at this id makes the
      // implicit cast throw ClassCastException rather than the missing-view error.
      id = R.id.frame_stepper;
      LinearLayout frameStepper = rootView.findViewById(id);
      if (frameStepper == null) {
        break missingId;
      }

      // This is fetched as a plain View, so any view type satisfies it; only its presence is
      // checked.
      id = R.id.guideline_stepper_middle;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.your_state_progress_bar_id;
      StateProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentNationalIdBinding((FrameLayout) rootView, appbar, btnEstelam, cardStepper,
          codeEdit, frameStepper, guideline, progressBar);
    }
    // The message carries the full resource name, for example ending in ":id/btnEstelam" when that
    // button is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
