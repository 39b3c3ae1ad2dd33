/*
 * Binds the activity_profile layout, whose root is a FrameLayout. bind requires a back image, an
 * inner FrameLayout, a TextView and a toolbar, in that order. It throws a NullPointerException
 * naming the first missing ID. On success it keeps the root and the back button for callers.
 * inflate inflates detached, optionally attaches, then binds.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ir.melletor.driver.R;

public final class ProfileActivityBinding {

    private final FrameLayout rootView;

    public final ImageView backButton;

    private ProfileActivityBinding(FrameLayout rootView, ImageView backButton, FrameLayout rootLayout,
                                   FrameLayout framlayoutProfile, TextView nameCat, Toolbar toolbarCart) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    public static ProfileActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // The root is passed as the rootLayout argument with no lookup, so it cannot be
            // missing, but the cast requires the root to be a FrameLayout.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = R.id.framlayoutProfile;
            FrameLayout framlayoutProfile = rootView.findViewById(id);
            if (framlayoutProfile == null) {
                break missingId;
            }

            id = R.id.nameCat;
            TextView nameCat = rootView.findViewById(id);
            if (nameCat == null) {
                break missingId;
            }

            id = R.id.toolbar_cart;
            Toolbar toolbarCart = rootView.findViewById(id);
            if (toolbarCart == null) {
                break missingId;
            }

            return new ProfileActivityBinding((FrameLayout) rootView, backButton, frameLayout,
                    framlayoutProfile, nameCat, toolbarCart);
        }
        // getResourceName turns the int ID back into its package-qualified name, so the message
        // reads like package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false, so inflation does not attach; addView below does that only when
        // asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
