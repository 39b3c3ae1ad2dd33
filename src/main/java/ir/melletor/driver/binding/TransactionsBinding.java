/*
 * Binds the activity_transactions layout to fields over a FrameLayout root: a not-found panel, a
 * back icon, a loading panel and a RecyclerView. The one-argument inflate uses no parent, and the
 * other inflates detached, attaches on request and calls bind. bind checks the ids in order and
 * throws naming the first one missing.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class TransactionsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout LayoutNotfound;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final RecyclerView recyclerTransaction;

  /**
   * root receives the same object as rootView and is not stored separately.
   */
  private TransactionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LayoutNotfound, @NonNull ImageView back,
      @NonNull FrameLayout root, @NonNull LinearLayout layoutLoading,
      @NonNull RecyclerView recyclerTransaction) {
    this.rootView = rootView;
    this.LayoutNotfound = LayoutNotfound;
    this.back = back;
    this.layoutLoading = layoutLoading;
    this.recyclerTransaction = recyclerTransaction;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.LayoutNotfound;
      LinearLayout LayoutNotfound = rootView.findViewById(id);
      if (LayoutNotfound == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // This cast runs in the middle of the lookups, so a non-FrameLayout root that has
      // LayoutNotfound and back throws ClassCastException before layoutLoading or
      // recyclerTransaction are looked up.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.recyclerTransaction;
      RecyclerView recyclerTransaction = rootView.findViewById(id);
      if (recyclerTransaction == null) {
        break missingId;
      }

      // The same rootView object is passed twice, once as rootView and once as root.
      return new TransactionsBinding((FrameLayout) rootView, LayoutNotfound, back, root,
          layoutLoading, recyclerTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
