/*
 * Binds the fragment_number_cart layout to the addNewCart TextView, a loading container and a
 * RecyclerView. inflate requires an explicit parent and attach flag and passes the result to bind.
 * bind checks three ids in order and throws naming the first one missing. The root must be a
 * FrameLayout.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class FragmentNumberCartBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addNewCart;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerNumbers;

  /**
   * Every view bind finds is stored, so the constructor has no presence-only parameters.
   */
  private FragmentNumberCartBinding(@NonNull FrameLayout rootView, @NonNull TextView addNewCart,
      @NonNull LinearLayout loadingLayout, @NonNull RecyclerView recyclerNumbers) {
    this.rootView = rootView;
    this.addNewCart = addNewCart;
    this.loadingLayout = loadingLayout;
    this.recyclerNumbers = recyclerNumbers;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_number_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // addNewCart comes from the id addNewcart, with a lower-case c, and recyclerNumbers comes
      // from the id recyclerNumbercart.
      id = R.id.addNewcart;
      TextView addNewCart = rootView.findViewById(id);
      if (addNewCart == null) {
        break missingId;
      }

      // layoutLoading is the same id name FragmentLoadsBinding looks up for its loadingLayout
      // field.
      id = R.id.layoutLoading;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerNumbercart;
      RecyclerView recyclerNumbers = rootView.findViewById(id);
      if (recyclerNumbers == null) {
        break missingId;
      }

      return new FragmentNumberCartBinding((FrameLayout) rootView, addNewCart, loadingLayout,
          recyclerNumbers);
    }
    // For example, a layout lacking only recyclerNumbercart reports that id after the first two
    // checks pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
