/*
 * Binds the activity_ni_main layout. inflate inflates it detached, adds it to a parent if asked,
 * and passes the root to bind. bind looks up three required children by ID and throws a
 * NullPointerException naming the first one that is absent. Only the DrawerLayout root is kept,
 * and getRoot returns it.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.melletor.driver.R;

public final class NiMainBinding {

    private final DrawerLayout rootView;

    private NiMainBinding(DrawerLayout rootView, FrameLayout frameLayoutNiMainPage,
                          FrameLayout frameLayoutMain, BottomNavigationView tabsNi) {
        this.rootView = rootView;
    }

    public static NiMainBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before checking it, so breaking out of this block leaves
        // id set to the view that was not found.
        missingId: {
            id = R.id.FramlauoutNiMainPage;
            FrameLayout frameLayoutNiMainPage = rootView.findViewById(id);
            if (frameLayoutNiMainPage == null) break missingId;

            id = R.id.frame_layout_main;
            FrameLayout frameLayoutMain = rootView.findViewById(id);
            if (frameLayoutMain == null) break missingId;

            id = R.id.tabsNi;
            BottomNavigationView tabsNi = rootView.findViewById(id);
            if (tabsNi == null) break missingId;

            // The root must itself be a DrawerLayout; any other root type makes this cast throw
            // ClassCastException.
            return new NiMainBinding((DrawerLayout) rootView, frameLayoutNiMainPage, frameLayoutMain, tabsNi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NiMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NiMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ni_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public DrawerLayout getRoot() {
        return rootView;
    }
}
