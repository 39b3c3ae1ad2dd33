/*
 * Finds the four views of a drawer menu inside a given root and keeps only the ListView as a
 * field. There is no inflate method, so callers inflate the layout themselves and pass its root to
 * bind. bind throws naming the first id it cannot find.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.github.florent37.shapeofview.shapes.CircleView;

import ir.melletor.driver.R;

public final class DrawerMenuBinding {
  @NonNull
  public final ListView listviewMenu;

  private DrawerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageDesplayImage, @NonNull CircleView imgM,
      @NonNull ListView listviewMenu, @NonNull TextView textDesplayName) {
    this.listviewMenu = listviewMenu;
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_desplay_image;
      // imageDesplayImage, imgM and textDesplayName must be present for bind to succeed, even
      // though no field holds them.
      ImageView imageDesplayImage = rootView.findViewById(id);
      if (imageDesplayImage == null) {
        break missingId;
      }

      id = R.id.img_m;
      // The view at img_m must be a shapeofview CircleView, or this assignment throws
      // ClassCastException.
      CircleView imgM = rootView.findViewById(id);
      if (imgM == null) {
        break missingId;
      }

      id = R.id.listview_menu;
      ListView listviewMenu = rootView.findViewById(id);
      if (listviewMenu == null) {
        break missingId;
      }

      id = R.id.text_desplay_name;
      TextView textDesplayName = rootView.findViewById(id);
      if (textDesplayName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DrawerMenuBinding((LinearLayout) rootView, imageDesplayImage, imgM, listviewMenu,
          textDesplayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
