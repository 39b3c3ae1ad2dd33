/*
 * Gives typed access to the activity_splash layout and keeps the internet-error and loading panels
 * as fields. The one-argument inflate calls the three-argument form with no parent and no attach.
 * That form inflates detached, attaches if asked and hands the root to bind. bind resolves seven
 * ids in turn and throws naming the first one missing; otherwise it casts the root to
 * RelativeLayout and builds the binding.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.melletor.driver.R;

public final class SplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutInternet;

  @NonNull
  public final LinearLayout layoutSplashLoading;

  /**
   * Only rootView and the two LinearLayouts are stored; the logo, texts and spinner are required
   * by bind but not exposed.
   */
  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chapaakLogo,
      @NonNull TextView internetConnect, @NonNull LinearLayout layoutInternet,
      @NonNull LinearLayout layoutSplashLoading, @NonNull SpinKitView spinKit,
      @NonNull TextView txtS, @NonNull TextView txtS2) {
    this.rootView = rootView;
    this.layoutInternet = layoutInternet;
    this.layoutSplashLoading = layoutSplashLoading;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach mean the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // This is reached only with attachToParent true, and a null parent then throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chapaakLogo;
      ImageView chapaakLogo = rootView.findViewById(id);
      if (chapaakLogo == null) {
        break missingId;
      }

      id = R.id.internet_connect;
      TextView internetConnect = rootView.findViewById(id);
      if (internetConnect == null) {
        break missingId;
      }

      id = R.id.layout_internet;
      LinearLayout layoutInternet = rootView.findViewById(id);
      if (layoutInternet == null) {
        break missingId;
      }

      id = R.id.layout_splash_loding;
      // layoutSplashLoading is read from the id layout_splash_loding, spelled as it stands.
      LinearLayout layoutSplashLoading = rootView.findViewById(id);
      if (layoutSplashLoading == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      // The view at spin_kit must be a SpinKitView, or this assignment throws ClassCastException.
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txt_s;
      TextView txtS = rootView.findViewById(id);
      if (txtS == null) {
        break missingId;
      }

      id = R.id.txt_s2;
      TextView txtS2 = rootView.findViewById(id);
      if (txtS2 == null) {
        break missingId;
      }

      // The layout's top view must be a RelativeLayout, unlike the other bindings here, which
      // expect a LinearLayout or FrameLayout.
      return new SplashBinding((RelativeLayout) rootView, chapaakLogo, internetConnect,
          layoutInternet, layoutSplashLoading, spinKit, txtS, txtS2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
