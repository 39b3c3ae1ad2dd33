/*
 * Binds the havale list screen from fragment_havale, exposing a not-found panel, a loading panel
 * and the RecyclerView so the host can show one state at a time. inflate builds the tree and calls
 * bind. bind checks the three ids in order and throws a NullPointerException naming the first one
 * missing. The root must be a LinearLayout.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class HavaleListBinding {

    public final LinearLayout layoutNotfound;
    public final LinearLayout layoutLoading;
    public final RecyclerView recHavale;
    private final LinearLayout rootView;
    private HavaleListBinding(LinearLayout rootView, LinearLayout layoutNotfound,
                              LinearLayout layoutLoading, RecyclerView recHavale) {
        this.rootView = rootView;
        this.layoutNotfound = layoutNotfound;
        this.layoutLoading = layoutLoading;
        this.recHavale = recHavale;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HavaleListBinding bind(View view) {
        int id;
        missingId: {
            // The resource id starts with a capital L while the field does not; the layout must
            // keep R.id.LayoutNotfound for this lookup to succeed.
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

            id = R.id.recHavale;
            RecyclerView recHavale = view.findViewById(id);
            if (recHavale == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if fragment_havale's top view is not a
            // LinearLayout.
            return new HavaleListBinding((LinearLayout) view, layoutNotfound, layoutLoading,
                    recHavale);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HavaleListBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and the view is added manually when
        // attachToParent is true, so a null parent is allowed only with false.
        View view = inflater.inflate(R.layout.fragment_havale, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
