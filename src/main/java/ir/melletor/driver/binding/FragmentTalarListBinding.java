/*
 * Binds the fragment_listtalar layout to its search field and RecyclerView, keeping both plus the
 * root LinearLayout. inflate creates the tree without attaching, adds it to the parent only when
 * asked and then calls bind, which checks the two views in order and throws naming the first
 * missing id.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class FragmentTalarListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextSearchTalar;

  @NonNull
  public final RecyclerView recyclerTalarList;

  /**
   * Every view passed in is stored, unlike bindings that only verify some of their views.
   */
  private FragmentTalarListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextSearchTalar, @NonNull RecyclerView recyclerTalarList) {
    this.rootView = rootView;
    this.edittextSearchTalar = edittextSearchTalar;
    this.recyclerTalarList = recyclerTalarList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout root as the returned view; attaching is
    // done by hand so bind never sees the parent.
    View root = inflater.inflate(R.layout.fragment_listtalar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalarListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.edittextSearchTalar;
      EditText edittextSearchTalar = rootView.findViewById(id);
      if (edittextSearchTalar == null) {
        break missingId;
      }

      id = R.id.recyclerTalarList;
      // If edittextSearchTalar was already missing this lookup never runs, so the message names
      // only the first gap.
      RecyclerView recyclerTalarList = rootView.findViewById(id);
      if (recyclerTalarList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentTalarListBinding((LinearLayout) rootView, edittextSearchTalar,
          recyclerTalarList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
