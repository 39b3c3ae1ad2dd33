/*
 * Gives a row of R.layout.row_havale_talar typed references to its six texts and its map and
 * details views. Only bind is provided, so the caller inflates the row and passes it in. bind
 * looks up each id in order and throws with the name of the first one it cannot find. The root
 * must be a LinearLayout, since bind casts it.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

/**
 * A row of the hall deliveries. Wraps R.layout.row_havale_talar.
 */
public final class HavaleTalarRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talarModelName;

  @NonNull
  public final TextView talarCompanyName;

  @NonNull
  public final TextView talarCategory;

  @NonNull
  public final TextView talarTargetArea;

  @NonNull
  public final TextView talarStatus;

  @NonNull
  public final TextView talarBarTime;

  /**
   * talarMap and talarDetails are plain Views, so any view class in the layout can fill them.
   */
  @NonNull
  public final View talarMap;

  @NonNull
  public final View talarDetails;

  private HavaleTalarRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView talarModelName,
      @NonNull TextView talarCompanyName,
      @NonNull TextView talarCategory,
      @NonNull TextView talarTargetArea,
      @NonNull TextView talarStatus,
      @NonNull TextView talarBarTime,
      @NonNull View talarMap,
      @NonNull View talarDetails) {
    this.rootView = rootView;
    this.talarModelName = talarModelName;
    this.talarCompanyName = talarCompanyName;
    this.talarCategory = talarCategory;
    this.talarTargetArea = talarTargetArea;
    this.talarStatus = talarStatus;
    this.talarBarTime = talarBarTime;
    this.talarMap = talarMap;
    this.talarDetails = talarDetails;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HavaleTalarRowBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that the exception after the block names the view that was
    // missing.
    int id;
    // A null lookup breaks out here and skips the constructor, and the views found before it are
    // discarded.
    missingId: {
      id = R.id.talarModelName;
      TextView talarModelName = rootView.findViewById(id);
      if (talarModelName == null) {
        break missingId;
      }

      id = R.id.talarCompanyName;
      TextView talarCompanyName = rootView.findViewById(id);
      if (talarCompanyName == null) {
        break missingId;
      }

      id = R.id.talarCategory;
      TextView talarCategory = rootView.findViewById(id);
      if (talarCategory == null) {
        break missingId;
      }

      id = R.id.talarTargetArea;
      TextView talarTargetArea = rootView.findViewById(id);
      if (talarTargetArea == null) {
        break missingId;
      }

      id = R.id.talarStatus;
      TextView talarStatus = rootView.findViewById(id);
      if (talarStatus == null) {
        break missingId;
      }

      id = R.id.talarBarTime;
      TextView talarBarTime = rootView.findViewById(id);
      if (talarBarTime == null) {
        break missingId;
      }

      id = R.id.talarMap;
      View talarMap = rootView.findViewById(id);
      if (talarMap == null) {
        break missingId;
      }

      id = R.id.talarDetails;
      View talarDetails = rootView.findViewById(id);
      if (talarDetails == null) {
        break missingId;
      }

      // Reached only when all eight views exist. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new HavaleTalarRowBinding((LinearLayout) rootView, talarModelName, talarCompanyName, talarCategory, talarTargetArea, talarStatus, talarBarTime, talarMap, talarDetails);
    }
    // For example, a layout without talarStatus fails after four successful lookups, and the
    // message carries talarStatus's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
