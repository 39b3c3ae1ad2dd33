/*
 * Holds typed references to the views of the activity_loads layout. Both inflate overloads end in
 * bind, which looks up each required child by id and throws if one is absent, so a returned
 * instance always has non-null fields. The root view must be a LinearLayout.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.melletor.driver.R;

public final class ActivityLoadsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView tabs;

  /**
   * The FrameLayout argument has to exist for bind to succeed, but it is not kept; only the root
   * and the bottom navigation are stored.
   */
  private ActivityLoadsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout framlayoutLoads, @NonNull BottomNavigationView tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters without attaching the view. When
    // attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_loads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.framlayoutLoads;
      FrameLayout framlayoutLoads = rootView.findViewById(id);
      if (framlayoutLoads == null) {
        break missingId;
      }

      id = R.id.tabsLoads;
      BottomNavigationView tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityLoadsBinding((LinearLayout) rootView, framlayoutLoads, tabs);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // a layout with framlayoutLoads but without tabsLoads produces a message ending in
    // ":id/tabsLoads".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
