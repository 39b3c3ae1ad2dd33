/*
 * Binds the fragment_profile layout, a LinearLayout with an edit button, a rounded profile image
 * and four text views. bind looks each one up in a fixed order and stops at the first absent ID
 * with a NullPointerException that names it. Afterwards only the text views, the edit button and
 * the root are exposed. inflate always goes through bind, so a layout that lacks any of these
 * views never produces a binding.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import ir.melletor.driver.R;

public final class ProfileFragmentBinding {

    private final LinearLayout rootView;

    public final TextView editButton;

    public final TextView bargirText;

    public final TextView familyText;

    public final TextView nameText;

    public final TextView plakText;

    private ProfileFragmentBinding(LinearLayout rootView, TextView editButton,
                                   RoundedImageView profileImage, TextView bargirText, TextView familyText,
                                   TextView nameText, TextView plakText) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.bargirText = bargirText;
        this.familyText = familyText;
        this.nameText = nameText;
        this.plakText = plakText;
    }

    public static ProfileFragmentBinding bind(View rootView) {
        // id tracks the current lookup, so the failure path after the block can report which view
        // was absent.
        int id;
        missingId: {
            id = R.id.btnEditNov;
            TextView editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            // RoundedImageView comes from the imported library; the ID must resolve to that type
            // or the assignment throws ClassCastException.
            id = R.id.image_profile;
            RoundedImageView profileImage = rootView.findViewById(id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.txtBargir;
            TextView bargirText = rootView.findViewById(id);
            if (bargirText == null) {
                break missingId;
            }

            id = R.id.txtFamily;
            TextView familyText = rootView.findViewById(id);
            if (familyText == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.txtPlak;
            TextView plakText = rootView.findViewById(id);
            if (plakText == null) {
                break missingId;
            }

            // The cast demands a LinearLayout root; the views found above are passed in the order
            // the constructor declares them.
            return new ProfileFragmentBinding((LinearLayout) rootView, editButton, profileImage,
                    bargirText, familyText, nameText, plakText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent with attachToRoot false lets it provide layout params while leaving
        // attachment to the addView call below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
