/*
 * Binds the fragment_city layout, a search EditText and a RecyclerView, to fields over a
 * LinearLayout root. inflate creates the tree detached, attaches it when asked and calls bind.
 * bind checks both ids in order and throws naming the first one missing.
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

public final class CityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText btnSearchCity;

  @NonNull
  public final RecyclerView recyclerCity;

  private CityBinding(@NonNull LinearLayout rootView, @NonNull EditText btnSearchCity,
      @NonNull RecyclerView recyclerCity) {
    this.rootView = rootView;
    this.btnSearchCity = btnSearchCity;
    this.recyclerCity = recyclerCity;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout's own root, while passing the parent still lets the
    // inflater build its layout params.
    View root = inflater.inflate(R.layout.fragment_city, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSearchCity;
      // Despite its btn prefix this field is an EditText; the view at this id must be an EditText
      // or a subclass, or the assignment throws ClassCastException.
      EditText btnSearchCity = rootView.findViewById(id);
      if (btnSearchCity == null) {
        break missingId;
      }

      id = R.id.recyclerCity;
      RecyclerView recyclerCity = rootView.findViewById(id);
      if (recyclerCity == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CityBinding((LinearLayout) rootView, btnSearchCity, recyclerCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
