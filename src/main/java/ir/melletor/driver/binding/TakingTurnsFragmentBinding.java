/*
 * Binds the fragment_taking_turns layout, a LinearLayout with a RecyclerView and a TextView.
 * inflate inflates it detached, attaches it to parent only on request, and calls bind. bind
 * requires both views and throws a NullPointerException naming whichever ID is absent first.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class TakingTurnsFragmentBinding {

    private final LinearLayout rootView;

    public final RecyclerView nobathaRecycler;

    public final TextView takingTurnsText;

    private TakingTurnsFragmentBinding(LinearLayout rootView, RecyclerView nobathaRecycler,
                                       TextView takingTurnsText) {
        this.rootView = rootView;
        this.nobathaRecycler = nobathaRecycler;
        this.takingTurnsText = takingTurnsText;
    }

    public static TakingTurnsFragmentBinding bind(View rootView) {
        int id;
        // If recyclerNobatha is missing, the block exits at once and takingTurns is never
        // searched, so the message reports only the first missing view.
        missingId: {
            id = R.id.recyclerNobatha;
            RecyclerView nobathaRecycler = rootView.findViewById(id);
            if (nobathaRecycler == null) {
                break missingId;
            }

            id = R.id.takingTurns;
            TextView takingTurnsText = rootView.findViewById(id);
            if (takingTurnsText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new TakingTurnsFragmentBinding((LinearLayout) rootView, nobathaRecycler, takingTurnsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TakingTurnsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_taking_turns, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
