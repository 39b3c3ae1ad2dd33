/*
 * Runs the license-document step of the profile flow. On creation it shows a loader and asks the
 * server, using the saved token, whether documents must be uploaded. The numeric answer sets
 * `status` and shows or hides the upload section. Two buttons start camera-only photo captures.
 * The complete button reads the captured files from `ProfileActivity.instance` and passes them to
 * `LicenseUploader` when `status` is 1, or starts a mode-0 upload with no files otherwise. Because
 * `status` stays 0 until the reply arrives, a press of the complete button before then takes the
 * mode-0 path.
 */
package ir.melletor.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Activity.RegulationActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.binding.FragmentLicenseBinding;
import ir.melletor.driver.request.LicenseUploader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentFragment extends Fragment {
    /**
     * Public so that other classes holding `instance` can reach this fragment's views.
     */
    public FragmentLicenseBinding binding;
    /**
     * Set to the most recently created fragment in `onCreateView`; nothing here clears it.
     */
    public static DocumentFragment instance;
    LoadingDialog loadingDialog;
    /**
     * Holds 0 until `checkStatus` stores the server's answer; only 1 makes the complete button
     * require and send both photo files.
     */
    int status = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLicenseBinding.inflate(inflater, container, false);
        instance = this;
        // The loader is shown before the status request so it covers the screen until a callback,
        // or the catch below, dismisses it.
        loadingDialog =new LoadingDialog(getActivity());
        loadingDialog.show();
        // The status request is skipped, and the loader hidden, when the splash data is not
        // available
        try {
            int page = SplashActivity.instance.defaultPage;
            checkStatus();
        }catch (Exception ex){
            loadingDialog.dismiss();
        }
        binding.btnSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                com.github.dhaval2404.imagepicker.ImagePicker.Builder picker = com.github.dhaval2404.imagepicker
                        .ImagePicker.with(getActivity());
                // Camera only, with the result capped at 1024x720; request code 101 tells this
                // capture apart from the one started with 100.
                picker.cameraOnly();
                picker.maxResultSize(1024,720);
                picker.start(101);
            }
        });
        binding.btnKartsabz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                com.github.dhaval2404.imagepicker.ImagePicker.Builder picker = com.github.dhaval2404.imagepicker
                        .ImagePicker.with(getActivity());
                // The same camera-only, 1024x720 capture as the signature button, under request
                // code 100.
                picker.cameraOnly();
                picker.maxResultSize(1024,720);
                picker.start(100);
            }
        });

        binding.btnCompleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 LicenseUploader uploader ;
                 // Both files must be present, checked in this order. The first missing one shows
                 // its toast and returns with no upload. For example, a set `photoFile` with a
                 // null `documentFile` gives only the signature toast.
                 if (status==1){
                     if (ProfileActivity.instance.photoFile==null){
                        Toast.makeText(getActivity(),"لطفا عکس کارت سبز خودرو خود را انتخاب کنید.",Toast.LENGTH_SHORT ).show();
                         return;
                     }
                     else if (ProfileActivity.instance.documentFile==null){
                         Toast.makeText(getActivity(),"لطفا عکس امضاء خود را انتخاب کنید.",Toast.LENGTH_SHORT ).show();
                         return;
                     }
                     // `documentFile` is passed before `photoFile`, with mode 1.
                     uploader = new LicenseUploader(getActivity(),
                             ProfileActivity.instance.documentFile,
                             ProfileActivity.instance.photoFile,1);
                }
                else {
                    // A status of 0 sends the mode-0 upload, which carries no files.
                    uploader = new LicenseUploader(getActivity(),0);
                }
                uploader.uploadLicense();
            }
        });

        binding.btnRulsElbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RegulationActivity.class));
            }
        });
        return binding.getRoot();
    }

    private void checkStatus() {
        // Each call builds a new service from the shared Retrofit client.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.uploadDocLicense(SplashActivity.instance.userToken).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> apiCall, Throwable th) {
                loadingDialog.dismiss();
                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<MessageResponse> apiCall, Response<MessageResponse> apiResponse) {
                if (apiResponse.isSuccessful()){
                    // The reply's message holds a number as text. For example, "1" becomes status
                    // 1 and shows the upload layout.
                    int resultCode = Integer.parseInt(apiResponse.body().getMessage());
                    switch (resultCode){
                        // Status 0 hides the upload section, so only the mode-0 upload remains
                        // reachable.
                        case 0:
                            status=0;
                            binding.LayoutUpload.setVisibility(View.GONE);
                            break;
                        case 1:
                            status=1;
                            binding.LayoutUpload.setVisibility(View.VISIBLE);
                            break;
                        // Any number other than 0 or 1 leaves `status` unchanged and opens a
                        // dialog that cannot be cancelled, offering retry or close.
                        default:
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                            builder.setTitle("کاربر گرامی");
                            builder.setMessage("خطایی رخ داده است.لطفا مجدد تلاش کنید.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // Retry sends the same status request again.
                                    checkStatus();
                                }
                            });
                            builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // Close finishes the hosting `ProfileActivity`, not just this
                                    // fragment.
                                    ProfileActivity.instance.finish();
                                }
                            });
                            builder.create().show();
                            break;
                    }
                    // Runs after every case of the switch. In the default case the loader is
                    // dismissed while the dialog stays open.
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
