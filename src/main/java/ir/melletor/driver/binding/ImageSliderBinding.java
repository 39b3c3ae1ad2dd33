/*
 * Looks up a single GifImageView, id iv_auto_image_slider, inside a given root and exposes it as
 * gifImageView; there is no inflate method.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

import pl.droidsonroids.gif.GifImageView;

public final class ImageSliderBinding {
  @NonNull
  public final GifImageView gifImageView;

  private ImageSliderBinding(@NonNull FrameLayout rootView, @NonNull GifImageView gifImageView) {
    this.gifImageView = gifImageView;
  }

  @NonNull
  public static ImageSliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_auto_image_slider;
      GifImageView gifImageView = rootView.findViewById(id);
      if (gifImageView == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException
      // after the lookup has already succeeded.
      return new ImageSliderBinding((FrameLayout) rootView, gifImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
