package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

/**
 * Holds views from fragment_upload_document. titleFragment must be present for bind to succeed,
 * but it is not stored.
 */
public final class UploadDocumentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnuploadfile;

  @NonNull
  public final TextView chosenfile;

  @NonNull
  public final EditText editextTonnage;

  private UploadDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnuploadfile, @NonNull TextView chosenfile,
      @NonNull EditText editextTonnage, @NonNull TextView titleFragment) {
    this.rootView = rootView;
    this.btnuploadfile = btnuploadfile;
    this.chosenfile = chosenfile;
    this.editextTonnage = editextTonnage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upload_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnUploadFile;
      LinearLayout btnuploadfile = rootView.findViewById(id);
      if (btnuploadfile == null) {
        break missingId;
      }

      // The field chosenfile is filled from R.id.choseFile, not from an id matching its name.
      id = R.id.choseFile;
      TextView chosenfile = rootView.findViewById(id);
      if (chosenfile == null) {
        break missingId;
      }

      id = R.id.editextTonnage;
      EditText editextTonnage = rootView.findViewById(id);
      if (editextTonnage == null) {
        break missingId;
      }

      id = R.id.titleFragment;
      TextView titleFragment = rootView.findViewById(id);
      if (titleFragment == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UploadDocumentBinding((LinearLayout) rootView, btnuploadfile, chosenfile,
          editextTonnage, titleFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
