/*
 * Binds the activity_select_type_driver layout, a ConstraintLayout holding three guidelines, two
 * LinearLayouts and two MaterialCardViews. bind demands all seven children in a fixed order and
 * throws a NullPointerException naming the first absent ID. After that only the two cards and the
 * root are reachable. inflate inflates detached, optionally attaches, and always goes through
 * bind.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import ir.melletor.driver.R;

public final class SelectTypeDriverBinding {

    private final ConstraintLayout rootView;

    public final MaterialCardView nissanCard;

    public final MaterialCardView truckCard;

    private SelectTypeDriverBinding(ConstraintLayout rootView, Guideline guideline,
            Guideline guideline2, Guideline guideline4, LinearLayout linearLayout,
            LinearLayout linearLayout3, MaterialCardView nissanCard, MaterialCardView truckCard) {
        this.rootView = rootView;
        this.nissanCard = nissanCard;
        this.truckCard = truckCard;
    }

    public static SelectTypeDriverBinding bind(View rootView) {
        int id;
        missingId: {
            // Guidelines are checked like any other view, so removing one from the layout makes
            // binding fail even though no field refers to it.
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = rootView.findViewById(id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            // The card IDs selectNissan and selectTruck fill the fields nissanCard and truckCard;
            // lookups go by the ID names, so renaming an ID in the layout means changing these
            // references too.
            id = R.id.selectNissan;
            MaterialCardView nissanCard = rootView.findViewById(id);
            if (nissanCard == null) {
                break missingId;
            }

            id = R.id.selectTruck;
            MaterialCardView truckCard = rootView.findViewById(id);
            if (truckCard == null) {
                break missingId;
            }

            // This cast requires the root to be a ConstraintLayout.
            return new SelectTypeDriverBinding((ConstraintLayout) rootView, guideline, guideline2,
                    guideline4, linearLayout, linearLayout3, nissanCard, truckCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SelectTypeDriverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectTypeDriverBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must not be null, because addView is called on it after
        // inflation.
        View root = inflater.inflate(R.layout.activity_select_type_driver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
