/*
 * Submits the profile-completion form through completeProfile as a multipart body. In mode 1 it
 * attaches a card image under img_kartsabz and a signature image under img_emza and sets
 * license_upload to "1". Any other mode sends license_upload as "0" with no files. Either way the
 * token goes under api_key. A "done" reply sets SplashActivity.instance.profileCompleted to 1 and
 * shows a non-cancelable dialog whose button closes ProfileActivity.instance and, depending on
 * profileOpenedToComplete, restarts SplashActivity. The loader stays up from the start of
 * uploadLicense() until the end of either callback.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseUploader {

    Context context;
    /**
     * Set only by the four-argument constructor; with the two-argument one it stays null.
     */
    File signatureFile;
    File cardFile;
    int uploadMode; //1: upload the license images
    LoadingDialog loader;

    /**
     * Use this constructor for mode 1, which reads both files.
     */
    public LicenseUploader(Context context,File signatureFile,File cardFile,int uploadMode){
        this.context=context;
        this.signatureFile=signatureFile;
        this.cardFile=cardFile;
        this.uploadMode=uploadMode;
        loader=new LoadingDialog(context);
    }

    /**
     * Leaves both files null, so it suits only a mode other than 1; with mode 1, uploadLicense()
     * would throw NullPointerException on cardFile.
     */
    public LicenseUploader(Context context,int uploadMode){
        this.context=context;
        this.uploadMode=uploadMode;
        loader=new LoadingDialog(context);
    }

    public void uploadLicense() {
        loader.show();

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);

        if(uploadMode == 1) {
            requestBuilder.addFormDataPart("license_upload", "1");

            // A new File built from the absolute path names the same file as cardFile.
            File file = new File(cardFile.getAbsolutePath());

            try {
                // The part's file name is cardFile's name URL-encoded as UTF-8; for example "card
                // 1.jpg" becomes "card+1.jpg".
                requestBuilder.addFormDataPart("img_kartsabz", URLEncoder.encode(cardFile.getName(), "utf-8"), RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // The same local variable is reused for the second image, since the first part already
            // holds its own RequestBody.
            file = new File(signatureFile.getAbsolutePath());

            try {
                requestBuilder.addFormDataPart("img_emza", URLEncoder.encode(signatureFile.getName(), "utf-8"), RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else{
            requestBuilder.addFormDataPart("license_upload", "0");

        }

        // The driver's token is sent under the "api_key" field.
        requestBuilder.addFormDataPart("api_key", SplashActivity.instance.userToken);

        MultipartBody requestBody = requestBuilder.build();

        ApiClient.getRetrofit().create(ApiService.class).completeProfile(requestBody).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {

                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }


            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    if (msg.equals("done")) {

                        // Set before the dialog appears, so the flag is 1 even if the user never
                        // presses the button.
                        SplashActivity.instance.profileCompleted = 1;


                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        // With cancelable off, neither back nor a tap outside closes the dialog,
                        // so its button is the only way out.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("اطلاعات شما با موفقیت ثبت شد.");
                        alertDialogBuilder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The profile screen closes either way. Only a profile with
                                // profileOpenedToComplete equal to 1 also restarts the splash screen.
                                if (SplashActivity.instance.profileOpenedToComplete == 1) {
                                    ProfileActivity.instance.finish();
                                    context.startActivity(new Intent(context, SplashActivity.class));
                                } else {
                                    ProfileActivity.instance.finish();
                                }


                            }
                        });

                        // show() on the builder creates and shows the dialog by itself.
                        alertDialogBuilder.create();
                        alertDialogBuilder.show();

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Dismissed for every HTTP reply, after the dialog or toast has been shown.
                loader.dismiss();


            }
        });
    }
}
