/*
 * Binds the fragment_smartreturnload layout, which needs no child lookups. bind only checks the
 * root for null and casts it to LinearLayout. inflate inflates detached, optionally attaches, then
 * binds.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.melletor.driver.R;

public final class SmartReturnLoadFragmentBinding {

    private final LinearLayout rootView;

    private SmartReturnLoadFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static SmartReturnLoadFragmentBinding bind(View rootView) {
        // With no child IDs to report, a null root is the only missing-view case, and the message
        // names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SmartReturnLoadFragmentBinding((LinearLayout) rootView);
    }

    public static SmartReturnLoadFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_smartreturnload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
