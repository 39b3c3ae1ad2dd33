/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields for the drawer, a
 * nested drawer-menu binding and the bottom navigation. inflate hands the new tree to bind, which
 * checks the required ids in order and throws naming the first one that is absent. Two
 * FrameLayouts are required for bind to succeed but are not exposed.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.melletor.driver.R;

public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from casting the root rather than from an
   * id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DrawerMenuBinding menuLayout;

  @NonNull
  public final BottomNavigationView tabs;

  /**
   * Both FrameLayout arguments are only checked for presence in bind and are not stored.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout framlauoutMainPage, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayoutMain, @NonNull DrawerMenuBinding menuLayout,
      @NonNull BottomNavigationView tabs) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.menuLayout = menuLayout;
    this.tabs = tabs;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // FramlauoutMainPage and frame_layout_main are distinct ids, and both must exist in the
      // layout.
      id = R.id.FramlauoutMainPage;
      FrameLayout framlauoutMainPage = rootView.findViewById(id);
      if (framlauoutMainPage == null) {
        break missingId;
      }

      // There is no lookup here, so the root itself must be a DrawerLayout. Otherwise this cast
      // throws ClassCastException before frame_layout_main is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frame_layout_main;
      FrameLayout frameLayoutMain = rootView.findViewById(id);
      if (frameLayoutMain == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      View layoutMenu = rootView.findViewById(id);
      if (layoutMenu == null) {
        break missingId;
      }
      // The view found under layoutMenu is wrapped by DrawerMenuBinding.bind before tabs is looked
      // up, so this call runs even if tabs is missing.
      DrawerMenuBinding binding_layoutMenu = DrawerMenuBinding.bind(layoutMenu);

      id = R.id.tabs;
      BottomNavigationView tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, framlauoutMainPage, drawerLayout,
          frameLayoutMain, binding_layoutMenu, tabs);
    }
    // Because id is reassigned just before each lookup, the message always names the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
