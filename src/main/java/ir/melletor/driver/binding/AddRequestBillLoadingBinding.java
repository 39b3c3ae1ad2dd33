/*
 * Binds the views of the fragment_add_request_bill_loading layout to typed fields so callers can
 * reach them without their own lookups. inflate builds the layout detached, adds it to the parent
 * if asked, and hands the root to bind. bind looks up every required id in a fixed order and
 * either builds the binding or throws, naming the first missing id. Each instance only holds
 * references and does no work after construction.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.SquareImageView;

public final class AddRequestBillLoadingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnAddRequest;

  @NonNull
  public final SquareImageView imgBargiry;

  @NonNull
  public final SquareImageView imgSelfi;

  @NonNull
  public final EditText reqEditMabda;

  @NonNull
  public final EditText reqEditMaghsad;

  @NonNull
  public final EditText reqEditName;

  /**
   * LayoutUpload is not stored; its only role is the presence check in bind, where a layout
   * without it throws.
   */
  private AddRequestBillLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutUpload, @NonNull ImageView back,
      @NonNull Button btnAddRequest, @NonNull SquareImageView imgBargiry,
      @NonNull SquareImageView imgSelfi, @NonNull EditText reqEditMabda,
      @NonNull EditText reqEditMaghsad, @NonNull EditText reqEditName) {
    this.rootView = rootView;
    this.back = back;
    this.btnAddRequest = btnAddRequest;
    this.imgBargiry = imgBargiry;
    this.imgSelfi = imgSelfi;
    this.reqEditMabda = reqEditMabda;
    this.reqEditMaghsad = reqEditMaghsad;
    this.reqEditName = reqEditName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRequestBillLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return this layout's own root rather than the
    // parent, while the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_add_request_bill_loading, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRequestBillLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.LayoutUpload;
      // Lookups run in this order, so if both LayoutUpload and reqEditName are absent, the
      // exception names LayoutUpload.
      LinearLayout LayoutUpload = rootView.findViewById(id);
      if (LayoutUpload == null) {
        break missingId;
      }

      id = R.id.backFBill;
      // The field back is filled from the id backFBill, not from an id named back.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnAddRequest;
      Button btnAddRequest = rootView.findViewById(id);
      if (btnAddRequest == null) {
        break missingId;
      }

      id = R.id.btnImgBargiry;
      // imgBargiry and imgSelfi come from the ids btnImgBargiry and btnImgSelfi, and the views
      // there must be SquareImageView or the assignment throws ClassCastException.
      SquareImageView imgBargiry = rootView.findViewById(id);
      if (imgBargiry == null) {
        break missingId;
      }

      id = R.id.btnImgSelfi;
      SquareImageView imgSelfi = rootView.findViewById(id);
      if (imgSelfi == null) {
        break missingId;
      }

      id = R.id.reqEditMabda;
      EditText reqEditMabda = rootView.findViewById(id);
      if (reqEditMabda == null) {
        break missingId;
      }

      id = R.id.reqEditMaghsad;
      EditText reqEditMaghsad = rootView.findViewById(id);
      if (reqEditMaghsad == null) {
        break missingId;
      }

      id = R.id.reqEditName;
      EditText reqEditName = rootView.findViewById(id);
      if (reqEditName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException even
      // when every id was found.
      return new AddRequestBillLoadingBinding((LinearLayout) rootView, LayoutUpload, back,
          btnAddRequest, imgBargiry, imgSelfi, reqEditMabda, reqEditMaghsad, reqEditName);
    }
    // getResourceName returns the full package:type/entry name, so the message ends like
    // ...:id/reqEditName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
