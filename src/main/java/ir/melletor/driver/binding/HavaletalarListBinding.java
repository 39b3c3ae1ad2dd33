/*
 * Binds the havaletalar list screen from fragment_havaletalar. It has the same shape as the havale
 * list binding: the same LayoutNotfound and layoutLoading ids, plus a RecyclerView under
 * recyclerHavaletalar. inflate builds the tree and passes it to bind, which looks up the three ids
 * in order. The first id not found ends the block with a NullPointerException naming it, and the
 * LinearLayout root is returned by getRoot.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class HavaletalarListBinding {

    public final LinearLayout layoutNotfound;
    public final LinearLayout layoutLoading;
    public final RecyclerView recyclerHavaletalar;
    private final LinearLayout rootView;
    private HavaletalarListBinding(LinearLayout rootView, LinearLayout layoutNotfound,
                                   LinearLayout layoutLoading, RecyclerView recyclerHavaletalar) {
        this.rootView = rootView;
        this.layoutNotfound = layoutNotfound;
        this.layoutLoading = layoutLoading;
        this.recyclerHavaletalar = recyclerHavaletalar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HavaletalarListBinding bind(View view) {
        int id;
        missingId: {
            // The capitalised LayoutNotfound id is shared with HavaleListBinding, so a change to
            // it in one layout must be made in both layouts.
            id = R.id.LayoutNotfound;
            LinearLayout layoutNotfound = view.findViewById(id);
            if (layoutNotfound == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            LinearLayout layoutLoading = view.findViewById(id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.recyclerHavaletalar;
            RecyclerView recyclerHavaletalar = view.findViewById(id);
            if (recyclerHavaletalar == null) {
                break missingId;
            }

            // This runs only after all three lookups succeed; the root cast fails with
            // ClassCastException on a non-LinearLayout root.
            return new HavaletalarListBinding((LinearLayout) view, layoutNotfound, layoutLoading,
                    recyclerHavaletalar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HavaletalarListBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and attachment is done by addView afterwards; a null
        // parent with attachToParent true throws there.
        View view = inflater.inflate(R.layout.fragment_havaletalar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
