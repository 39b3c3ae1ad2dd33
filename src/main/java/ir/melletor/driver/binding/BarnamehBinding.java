/*
 * Gives typed access to the fragment_barnameh layout: a not-found panel, a loading panel and a
 * RecyclerView over a LinearLayout root. inflate builds the layout detached, attaches it to the
 * parent when asked, and passes the root to bind. bind resolves each id in turn and throws naming
 * the first one missing.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class BarnamehBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LayoutNotfound;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final RecyclerView recyclerBarnameh;

  private BarnamehBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutNotfound, @NonNull LinearLayout layoutLoading,
      @NonNull RecyclerView recyclerBarnameh) {
    this.rootView = rootView;
    this.LayoutNotfound = LayoutNotfound;
    this.layoutLoading = layoutLoading;
    this.recyclerBarnameh = recyclerBarnameh;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarnamehBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is this layout's own top view; any attach
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_barnameh, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarnamehBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.LayoutNotfound;
      LinearLayout LayoutNotfound = rootView.findViewById(id);
      if (LayoutNotfound == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.recyclerBarname;
      // The field recyclerBarnameh is filled from the id recyclerBarname, spelled without the
      // trailing h.
      RecyclerView recyclerBarnameh = rootView.findViewById(id);
      if (recyclerBarnameh == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout, even after all
      // three lookups succeeded.
      return new BarnamehBinding((LinearLayout) rootView, LayoutNotfound, layoutLoading,
          recyclerBarnameh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
