/*
 * Form fragment for a bill-of-lading request: a name, an origin, a destination and two camera
 * photos, sent with the current GPS position through BillLadingUploader. When "select_layout" is
 * 1, the fields and location codes are prefilled from a LoadRequest argument. Otherwise
 * fromLocation and toLocation, both public, stay null unless set from outside. Tapping origin or
 * destination opens a PlaceSearchSheet in mode "mabda" or "maghsad". The two photos are taken on
 * the host activity and read back from ActivityRequestBillLading.instance. Submitting runs in a
 * fixed order: GPS check, location fetch, position check, field check, image check, then upload.
 */
package ir.melletor.driver.screen;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.ImagePicker;

import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.LocationSettingsDialog;
import ir.melletor.driver.Utils.SnackbarHelper;
import ir.melletor.driver.api.model.LoadRequest;
import ir.melletor.driver.binding.AddRequestBillLoadingBinding;
import ir.melletor.driver.request.BillLadingUploader;
import location.LocationFetcher;
import location.LocationResultListener;
import location.config.LocationConfig;

public class LadingRequestFragment extends Fragment {

    public AddRequestBillLoadingBinding binding;
    /**
     * Only the value 1 triggers prefilling from "infobillLoading"; getInt yields 0 when the key is
     * absent.
     */
    public int selectLayout;
    LoadingDialog loader;
    public LoadRequest loadingInfo;
    /**
     * Origin code passed to BillLadingUploader; only this class's prefill branch sets it here.
     */
    public String fromLocation;
    public String toLocation;

    public LadingRequestFragment() {
        // Required empty public constructor
    }

    public static LadingRequestFragment instance;



    /**
     * Stops at the first empty field: only that field gets an error and the rest go unchecked. For
     * example, with the name filled and the origin empty, the origin shows the error and the
     * destination is never tested. Any single character, a space included, counts as filled.
     */
    private boolean areFieldsFilled(EditText[] editTexts) {
        boolean allFilled = true;
        for (int i = 0; i < editTexts.length; i++) {
            EditText editText = editTexts[i];
            if (editText.getText().toString().length() >= 1) {

            } else {
                allFilled = false;
                editText.setError(getString(R.string.empty_error));
                break;

            }
        }
        return allFilled;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = AddRequestBillLoadingBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();

        // The fragment must be created with arguments; a null bundle throws here.
        selectLayout = bundle.getInt("select_layout");
        if(selectLayout == 1) {
            loadingInfo = (LoadRequest) bundle.getSerializable("infobillLoading");
            binding.reqEditName.setText(loadingInfo.getMahmoleName());
            // Shown as province and city joined by a comma with no space.
            binding.reqEditMabda.setText(loadingInfo.getOriginProvince() +","+loadingInfo.getOriginCity());
            binding.reqEditMaghsad.setText(loadingInfo.getDestProvince() +","+ loadingInfo.getDestCity());
            fromLocation = loadingInfo.getOriginCode();
            toLocation = loadingInfo.getDestCode();

        }
        // With long-press off, the text-selection menu cannot open on these two fields; their text
        // comes from the PlaceSearchSheet flow instead.
        binding.reqEditMabda.setLongClickable(false);
        binding.reqEditMaghsad.setLongClickable(false);
        instance = this;
        loader = new LoadingDialog(getActivity());


        binding.reqEditMabda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new sheet; the mode string tells that sheet which field it is
                // choosing for.
                PlaceSearchSheet sheet = new PlaceSearchSheet();
                Bundle bundle = new Bundle();
                bundle.putString("selectLayout", "mabda");
                sheet.setArguments(bundle);
                sheet.show(getActivity().getSupportFragmentManager(), sheet.getTag());
            }
        });

        binding.reqEditMaghsad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaceSearchSheet sheet = new PlaceSearchSheet();
                Bundle bundle = new Bundle();
                bundle.putString("selectLayout", "maghsad");
                sheet.setArguments(bundle);
                sheet.show(getActivity().getSupportFragmentManager(), sheet.getTag());
            }
        });

        binding.imgBargiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.Builder picker = ImagePicker.with(getActivity());
                picker.cameraOnly();
                picker.maxResultSize(1024, 720);
                // Request code 100 here and 101 for the selfie button let the host activity tell
                // the two photo results apart.
                picker.start(100);
            }
        });
        binding.imgSelfi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.Builder picker = ImagePicker.with(getActivity());
                picker.cameraOnly();
                picker.maxResultSize(1024, 720);
                picker.start(101);
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops this fragment's back stack, which returns to the previous screen only if
                // the transaction was added to the back stack.
                getFragmentManager().popBackStack();
            }
        });

        binding.btnAddRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ask the user to turn on GPS before requesting a location
                LocationManager lm = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
                // With GPS off, the settings dialog opens and nothing else happens; the user must
                // tap submit again afterwards.
                if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    new LocationSettingsDialog(getActivity()).showLocationDialog();
                }else{
                    // The loader is dismissed on both paths in the callback: a null location and a
                    // returned fix.
                    loader.show();
                    LocationFetcher loc = new LocationFetcher(getActivity());
                    boolean isUseAcurateLocation = true;
                    loc.fetchLocation(isUseAcurateLocation, LocationConfig.DEFAULT, new LocationResultListener() {
                        @Override
                        public void onLocationResult(Location location) {
                            if(location == null) {
                                loader.dismiss();
                                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            loader.dismiss();
                            String latitude = "" +location.getLatitude();
                            String longitude = "" +location.getLongitude();
                            String pos = latitude +"," +longitude;
                            // A short position string counts as no real fix. For example, 35.6892
                            // and 51.389 give "35.6892,51.389", 14 characters, which is rejected.
                            // 0.0 and 0.0 give 7 characters and are rejected too. Full-precision
                            // coordinates usually run longer than 15 and pass.
                            if(pos.length() <= 15) {
                                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            EditText[] editTexts = new EditText[]{
                                    binding.reqEditName, binding.reqEditMabda, binding.reqEditMaghsad
                            };
                            // Fields are checked only after the location arrives, so an empty
                            // field is reported after the GPS wait.
                            if(areFieldsFilled(editTexts)) {
                                String name = binding.reqEditName.getText().toString().trim();
                                // Both photos must be present on the activity; either one missing
                                // shows a snackbar and uploads nothing.
                                if(ActivityRequestBillLading.instance.primaryImage == null ||
                                        ActivityRequestBillLading.instance.secondaryImage == null){
                                    new SnackbarHelper(binding.getRoot(),"لطفا تصاویر درخواست شده را انتخاب کنید").show();
                                }else {
                                    new BillLadingUploader(getActivity(), name, fromLocation, toLocation, pos,ActivityRequestBillLading.instance.primaryImage,ActivityRequestBillLading.instance.secondaryImage)
                                            .upload();
                                }
                            }

                        }
                    });
                }

            }
        });

        return binding.getRoot();
    }

}
