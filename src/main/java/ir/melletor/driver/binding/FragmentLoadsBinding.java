/*
 * Binds the fragment_loads layout: a search field, back button, radio group, list and loading
 * container. inflate takes the parent and attach flag explicitly and then calls bind. bind looks
 * up seven ids in order and throws naming the first absent one. The root must be a LinearLayout.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class FragmentLoadsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Only the group is stored, so the selected option is read through the group rather than through
   * the individual buttons.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * radio1 and radio2 are required by bind but dropped here.
   */
  private FragmentLoadsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText searchEdit, @NonNull LinearLayout loadingLayout,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchEdit = searchEdit;
    this.loadingLayout = loadingLayout;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_loads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backFragLoad;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edittextSearchload;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Both radio buttons must exist even though only radio_group is stored. If radio_1 is
      // absent, the error names radio_1 before radio_group is ever checked.
      id = R.id.radio_1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recyclerLoads;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs last, so a wrong root type surfaces only after all seven ids are found.
      return new FragmentLoadsBinding((LinearLayout) rootView, backButton, searchEdit, loadingLayout,
          radio1, radio2, radioGroup, recyclerView);
    }
    // For example, a layout missing both layoutLoading and recyclerLoads reports layoutLoading,
    // since the block exits at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
