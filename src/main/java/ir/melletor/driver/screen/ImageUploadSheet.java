/*
 * Bottom sheet that collects a tonnage value and a camera photo, then hands both to CargoUpload
 * together with the "id_up" argument. The photo state lives on BillLadingActivity.instance, not
 * here. The choose button clears that activity's pickedImage and starts a camera-only picker on
 * the host activity with request code 101, so the result goes to the activity. The upload button
 * later reads pickedImagePath from the same activity, so an image must have been stored there
 * between the two taps.
 */
package ir.melletor.driver.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.Utils.SnackbarHelper;
import ir.melletor.driver.binding.UploadDocumentBinding;
import ir.melletor.driver.request.CargoUpload;

public class ImageUploadSheet extends BottomSheetDialogFragment {
    /**
     * Read from the "id_up" argument in onCreateView; the sheet must be shown with arguments, or
     * getArguments returns null.
     */
    private int idUp;
    public UploadDocumentBinding binding;
    /**
     * Static pointer to the most recently created sheet, reassigned in each onCreateView.
     */
    public static ImageUploadSheet instance;
    PersianNumbers converter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UploadDocumentBinding.inflate(inflater, container, false);
        idUp = getArguments().getInt("id_up");
        converter = new PersianNumbers();
        instance = this;

       binding.chosenfile.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The old image is cleared and the button label reset before the picker starts, so
               // a cancelled capture leaves no earlier picture behind.
               BillLadingActivity.instance.pickedImage = null;
               binding.chosenfile.setText("عکس گرفتن");
               ImagePicker.Builder picker = ImagePicker.with(getActivity());
               picker.cameraOnly();
               // The result image is capped at 1024 by 720 pixels.
               picker.maxResultSize(1024, 720);
               picker.start(101);
           }
       });
        binding.btnuploadfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty tonnage field puts an error on the field and uploads nothing. The check
                // counts characters, so a field of spaces passes it.
                if(binding.editextTonnage.length() > 0) {
                    // A stored path of four characters or fewer counts as no file chosen, and a
                    // snackbar asks for one instead.
                    if(BillLadingActivity.instance.pickedImagePath.length() > 4) {
                        // The field text goes through extractDigits before Integer.parseInt, which
                        // throws NumberFormatException if the result is empty or beyond int range.
                        int tonnage = Integer.parseInt(converter.extractDigits(binding.editextTonnage.getText().toString()));
                        new CargoUpload(getActivity(), BillLadingActivity.instance.pickedImagePath, idUp, tonnage)
                                .uploadFile();
                    }else {
                        new SnackbarHelper(binding.getRoot(),"لطفا فایل مورد نظر را انتخاب کنید.").show();
                    }
                } else {
                    binding.editextTonnage.setError("لطفا این فیلد را پر کنید");
                }
            }
        });
       return binding.getRoot();
    }
}
