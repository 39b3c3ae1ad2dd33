/*
 * Binds the fragment_list_cargo layout to its search field, loading layout and RecyclerView.
 * inflate always inflates without attaching, optionally adds the result to the parent and then
 * calls bind, which finds the three views in order and throws with the resource name of the first
 * one missing.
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

public final class FragmentCargoListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextSearchReq;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final RecyclerView recyclerListcargo;

  private FragmentCargoListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextSearchReq, @NonNull LinearLayout layoutLoading,
      @NonNull RecyclerView recyclerListcargo) {
    this.rootView = rootView;
    this.edittextSearchReq = edittextSearchReq;
    this.layoutLoading = layoutLoading;
    this.recyclerListcargo = recyclerListcargo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists; passing null and false gives a detached view.
   */
  @NonNull
  public static FragmentCargoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so bind always receives the inflated LinearLayout
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_list_cargo, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCargoListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.edittextSearchReq;
      EditText edittextSearchReq = rootView.findViewById(id);
      if (edittextSearchReq == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.recyclerListcargo;
      RecyclerView recyclerListcargo = rootView.findViewById(id);
      if (recyclerListcargo == null) {
        break missingId;
      }

      // All three views were found; the cast throws ClassCastException if the layout's root is not
      // a LinearLayout.
      return new FragmentCargoListBinding((LinearLayout) rootView, edittextSearchReq, layoutLoading,
          recyclerListcargo);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
