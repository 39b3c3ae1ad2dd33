/*
 * Looks up three views in an already inflated tree and keeps only the button as a field. There is
 * no inflate or getRoot, so the caller must pass a built view to bind, which throws naming the
 * first id it cannot find.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

public final class BackCodeBinding {
  @NonNull
  public final Button btnBackf;

  private BackCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnBackf,
      @NonNull LinearLayout layout, @NonNull TextView textCode) {
    this.btnBackf = btnBackf;
  }

  @NonNull
  public static BackCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnBackF;
      // The field btnBackf is read from the id btnBackF, which differs in case.
      Button btnBackf = rootView.findViewById(id);
      if (btnBackf == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = rootView.findViewById(id);
      if (textCode == null) {
        break missingId;
      }

      // layout and textCode must be present and rootView must be a LinearLayout, or binding fails,
      // though only the button is kept.
      return new BackCodeBinding((LinearLayout) rootView, btnBackf, layout, textCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
