/*
 * Sends a bill-of-lading request as one multipart form: two image files, the driver token, a name,
 * origin and destination codes, and a location string. A loader covers the request. Only a "done"
 * reply marks the profile completed in `SplashActivity.instance` and opens a dialog that cannot be
 * cancelled. Its close button pops `LadingRequestFragment`'s back stack and notifies
 * `ActivityRequestBillLading`. Any failure, unsuccessful reply or other message shows the shared
 * error toast.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.LadingRequestFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Uploads the loading and selfie photos with the bill-of-lading fields as one multipart request.
 */
public class BillLadingUploader {
    /**
     * Sent as the "name_m" form field.
     */
    String name;
    Context context;
    /**
     * Origin and destination codes are sent as "code_mabda" and "code_maghsad".
     */
    String originCode;
    String destinationCode;
    File loadingImage;
    File selfieImage;
    LoadingDialog loading;
    /**
     * Sent as the "ltlong" form field, as given by the caller.
     */
    String location;

    public BillLadingUploader(Context context,String name,String originCode,String destinationCode,String location,
                              File loadingImage,File selfieImage){
          this.context=context;
          this.name=name;
          this.originCode=originCode;
          this.destinationCode=destinationCode;
          this.location=location;
          this.loadingImage=loadingImage;
          this.selfieImage=selfieImage;
          // One loader per uploader. It is shown when `upload` starts and dismissed in both
          // callbacks.
          loading = new LoadingDialog(context);
    }

    public void upload(){
        // Shown before the body is built, so it also covers the time spent preparing the parts.
        loading.show();
        MultipartBody.Builder builder;
        builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The loading part is read through a new File at the same absolute path as loadingImage.
        File file = new File(loadingImage.getAbsolutePath());
        try {
            // The file name is URL-encoded as UTF-8 before use as the part's file name. UTF-8 is a
            // charset every Java platform supports, so the catch is not reached in practice.
            builder.addFormDataPart("imgbargiri", URLEncoder.encode(loadingImage.getName(),"utf-8"),
                    RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        File file1 = new File(selfieImage.getAbsolutePath());
        try {
            // The selfie part goes under "imgselfi", the loading one under "imgbargiri"; the server
            // fields depend on these exact names.
            builder.addFormDataPart("imgselfi", URLEncoder.encode(selfieImage.getName(),"utf-8"),
                    RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file1));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The driver's token is sent under the api_key field.
        builder.addFormDataPart("api_key", SplashActivity.instance.userToken);
        // All text fields are added as plain form parts after the two file parts.
        builder.addFormDataPart("name_m", name);
        builder.addFormDataPart("code_mabda", originCode);
        builder.addFormDataPart("code_maghsad", destinationCode);
        builder.addFormDataPart("ltlong", location);
        MultipartBody body =  builder.build();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.addRequestLoading(body).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> apiCall, Throwable th) {
                Toast.makeText(context,context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loading.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> apiCall, Response<MessageResponse> apiResponse) {
                if (apiResponse.isSuccessful()){
                    String result = apiResponse.body().getMessage();
                    // Only the exact text "done" counts as success; any other message falls to the
                    // error toast.
                    if (result.equals("done")){
                        // Marks the profile complete as soon as the server accepts, before the
                        // driver closes the dialog.
                        SplashActivity.instance.profileCompleted=1;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        // Not cancellable, so the dialog can only be left through the close
                        // button, which carries the navigation steps.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage("اطلاعات شما با موفقیت ثبت شد.");
                        dialogBuilder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Runs only from the close button: it calls LadingRequestFragment's
                                // instance first, then notifies ActivityRequestBillLading.
                                LadingRequestFragment.instance.getFragmentManager().popBackStack();
                                ActivityRequestBillLading.instance.onRequestSubmitted();
                            }
                        });
                        dialogBuilder.create();
                        dialogBuilder.show();
                    }
                    else {
                        Toast.makeText(context,context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context,context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Runs for both successful and unsuccessful replies, after any dialog or toast is
                // shown.
                loading.dismiss();
            }
        });
    }
}
