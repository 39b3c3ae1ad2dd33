/*
 * Binds the activity_login layout to typed fields, including a nested binding for the CodeVorod
 * subtree. inflate loads the layout and passes the root to bind, which looks up every required id
 * in a fixed order. bind builds the nested binding through OtpVerificationBinding.bind and throws
 * on the first view it cannot find. Callers read the public fields only after inflate or bind
 * returns, and reach the LinearLayout root through getRoot.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

public final class ActivityLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from OtpVerificationBinding.bind applied to the view with id CodeVorod, not from a
   * direct typed lookup.
   */
  @NonNull
  public final OtpVerificationBinding codeVorod;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnRules;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final EditText phoneEdit;

  /**
   * backToolbar is checked for presence in bind but not stored, so the layout must still contain
   * back_toolbar even though no field exposes it.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull OtpVerificationBinding codeVorod, @NonNull ImageView backToolbar,
      @NonNull Button btnLogin, @NonNull TextView btnRules, @NonNull RelativeLayout codeLayout,
      @NonNull LinearLayout loginLayout, @NonNull EditText phoneEdit) {
    this.rootView = rootView;
    this.codeVorod = codeVorod;
    this.btnLogin = btnLogin;
    this.btnRules = btnRules;
    this.codeLayout = codeLayout;
    this.loginLayout = loginLayout;
    this.phoneEdit = phoneEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws; with false the root
    // stays detached and only takes layout parameters from the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.CodeVorod;
      View codeVorod = rootView.findViewById(id);
      if (codeVorod == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the later lookups,
      // so it runs even when a later id turns out to be missing and bind then throws.
      OtpVerificationBinding binding_codeVorod = OtpVerificationBinding.bind(codeVorod);

      id = R.id.back_toolbar;
      ImageView backToolbar = rootView.findViewById(id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // The id is btnRuls while the field is btnRules, so searching the layout for the field name
      // will not find this view.
      id = R.id.btnRuls;
      TextView btnRules = rootView.findViewById(id);
      if (btnRules == null) {
        break missingId;
      }

      id = R.id.layoutCode;
      RelativeLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.phoneUser;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout. Another root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLoginBinding((LinearLayout) rootView, binding_codeVorod, backToolbar,
          btnLogin, btnRules, codeLayout, loginLayout, phoneEdit);
    }
    // getResourceName turns the failing int id into its full "package:id/name" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
