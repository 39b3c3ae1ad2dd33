/*
 * Binds the fragment_license layout, which holds an app bar, a stepper card with a
 * StateProgressBar, an upload layout and four buttons. bind looks up ten views in a fixed order
 * and stops at the first absent one, so every listed id must exist in the inflated layout even
 * though only five of them, plus the root, are stored. inflate creates the tree, optionally adds
 * it to the parent and then delegates to bind.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.kofigyan.stateprogressbar.StateProgressBar;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.SquareImageView;

public final class FragmentLicenseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LayoutUpload;

  @NonNull
  public final TextView btnCompleteProfile;

  @NonNull
  public final SquareImageView btnKartsabz;

  @NonNull
  public final TextView btnRulsElbar;

  @NonNull
  public final SquareImageView btnSignature;

  /**
   * Receives all ten found views; appbar, cardStepper, frameStepper, guidelineStepperMiddle and
   * the progress bar only have to exist and are not kept.
   */
  private FragmentLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LayoutUpload, @NonNull AppBarLayout appbar,
      @NonNull TextView btnCompleteProfile, @NonNull SquareImageView btnKartsabz,
      @NonNull TextView btnRulsElbar, @NonNull SquareImageView btnSignature,
      @NonNull MaterialCardView cardStepper, @NonNull LinearLayout frameStepper,
      @NonNull View guidelineStepperMiddle, @NonNull StateProgressBar yourStateProgressBarId) {
    this.rootView = rootView;
    this.LayoutUpload = LayoutUpload;
    this.btnCompleteProfile = btnCompleteProfile;
    this.btnKartsabz = btnKartsabz;
    this.btnRulsElbar = btnRulsElbar;
    this.btnSignature = btnSignature;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind casts; a true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id the exception names: with both LayoutUpload and appbar
      // missing, only LayoutUpload is reported.
      id = R.id.LayoutUpload;
      LinearLayout LayoutUpload = rootView.findViewById(id);
      if (LayoutUpload == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnCompleteProfile;
      TextView btnCompleteProfile = rootView.findViewById(id);
      if (btnCompleteProfile == null) {
        break missingId;
      }

      id = R.id.btnKartsabz;
      // findViewById is generic, so this compiles for SquareImageView; a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      SquareImageView btnKartsabz = rootView.findViewById(id);
      if (btnKartsabz == null) {
        break missingId;
      }

      id = R.id.btnRulsElbar;
      TextView btnRulsElbar = rootView.findViewById(id);
      if (btnRulsElbar == null) {
        break missingId;
      }

      id = R.id.btnSignature;
      SquareImageView btnSignature = rootView.findViewById(id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.card_stepper;
      MaterialCardView cardStepper = rootView.findViewById(id);
      if (cardStepper == null) {
        break missingId;
      }

      id = R.id.frame_stepper;
      LinearLayout frameStepper = rootView.findViewById(id);
      if (frameStepper == null) {
        break missingId;
      }

      id = R.id.guideline_stepper_middle;
      // Typed as plain View, so a view of any class with this id passes the check.
      View guidelineStepperMiddle = rootView.findViewById(id);
      if (guidelineStepperMiddle == null) {
        break missingId;
      }

      id = R.id.your_state_progress_bar_id;
      // Last required lookup; once it succeeds no break can follow, so the exception path is
      // reached only by one of the ten checks above.
      StateProgressBar yourStateProgressBarId = rootView.findViewById(id);
      if (yourStateProgressBarId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child view was found.
      return new FragmentLicenseBinding((ConstraintLayout) rootView, LayoutUpload, appbar,
          btnCompleteProfile, btnKartsabz, btnRulsElbar, btnSignature, cardStepper, frameStepper,
          guidelineStepperMiddle, yourStateProgressBarId);
    }
    // id still holds the failed lookup, for example card_stepper if only the stepper card is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
