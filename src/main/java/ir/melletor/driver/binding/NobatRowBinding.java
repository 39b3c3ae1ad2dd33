/*
 * Holds the four text views of one turn row, found by id in an inflated row whose root is a
 * LinearLayout. bind looks the ids up in a fixed order and stops at the first one that is absent.
 * In that case it throws a NullPointerException naming that resource, so a caller gets either a
 * complete binding or an exception.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.melletor.driver.R;

/**
 * A row of the driver's turns. Wraps R.layout.row_nobat.
 */
public final class NobatRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talarName;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final TextView nobatNumber;

  private NobatRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView talarName,
      @NonNull TextView createdAt,
      @NonNull TextView paymentStatus,
      @NonNull TextView nobatNumber) {
    this.rootView = rootView;
    this.talarName = talarName;
    this.createdAt = createdAt;
    this.paymentStatus = paymentStatus;
    this.nobatNumber = nobatNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NobatRowBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names exactly the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.talarName;
      TextView talarName = rootView.findViewById(id);
      if (talarName == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TextView createdAt = rootView.findViewById(id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.paymentStatus;
      TextView paymentStatus = rootView.findViewById(id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.nobatNumber;
      TextView nobatNumber = rootView.findViewById(id);
      if (nobatNumber == null) {
        break missingId;
      }

      // The cast requires the root passed in to be the LinearLayout itself; any other root type
      // fails here with a ClassCastException, not with the missing-id message.
      return new NobatRowBinding((LinearLayout) rootView, talarName, createdAt, paymentStatus, nobatNumber);
    }
    // Reached only through a break, so getResourceName resolves the id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
