/*
 * Binds the activity_complete_profile layout: inflate creates the view tree and bind checks that
 * the back button and the info layout exist before building the binding. Only the root FrameLayout
 * is stored, so callers reach the other views through getRoot.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

public final class ActivityCompleteProfileBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Accepts every checked view but keeps only rootView; the rest exist just to prove the layout is
   * complete.
   */
  private ActivityCompleteProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout backLayout,
      @NonNull RelativeLayout layoutInfo) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.activity_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteProfileBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // backLayout is the root view itself, so no lookup is needed and id is not updated for it.
      FrameLayout backLayout = (FrameLayout) rootView;

      id = R.id.layout_info;
      RelativeLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      return new ActivityCompleteProfileBinding((FrameLayout) rootView, backButton, backLayout,
          layoutInfo);
    }
    // id names the lookup that came back null, which can only be back or layout_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
