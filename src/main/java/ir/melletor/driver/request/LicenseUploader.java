package ir.melletor.driver.request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.c_2;

import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import j.b0;
import j.v;
import j.w;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a multipart form for the profile-completion call, optionally carrying the card and
 * signature images.
 */
public class LicenseUploader {

    Context context;
    File signatureFile;
    File cardFile;
    int uploadMode; //1: upload the license images
    LoadingDialog loader;

    public LicenseUploader(Context context,File signatureFile,File cardFile,int uploadMode){
        this.context=context;
        this.signatureFile=signatureFile;
        this.cardFile=cardFile;
        this.uploadMode=uploadMode;
        loader=new LoadingDialog(context);
    }

    /**
     * Leaves both files null, so this constructor only fits a mode other than 1, because mode 1
     * reads both files.
     */
    public LicenseUploader(Context context,int uploadMode){
        this.context=context;
        this.uploadMode=uploadMode;
        loader=new LoadingDialog(context);
    }

    public void uploadLicense() {
        loader.showLoading();

        w.a requestBuilder = new w.a();
        requestBuilder.f(w.f);

        // Any mode except 1 sends only the "0" flag and no images.
        if(uploadMode == 1) {
            requestBuilder.a("license_upload", "1");

            File file = new File(cardFile.getAbsolutePath());

            try {
                // The file name is URL-encoded as UTF-8, so "my card.jpg" goes out as
                // "my+card.jpg". UTF-8 is always supported, so the catch is not expected to run.
                requestBuilder.b("img_kartsabz", URLEncoder.encode(cardFile.getName(), "utf-8"), b0.c(v.d("multipart/form-data;charset=utf-8"), file));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            file = new File(signatureFile.getAbsolutePath());

            try {
                requestBuilder.b("img_emza", URLEncoder.encode(signatureFile.getName(), "utf-8"), b0.c(v.d("multipart/form-data;charset=utf-8"), file));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else{
            requestBuilder.a("license_upload", "0");

        }

        // The user name is sent under the "api_key" field.
        requestBuilder.a("api_key", SplashActivity.instance.userName);

        w requestBody = requestBuilder.e();

        ApiClient.getRetrofit().d(ApiService.class).completeProfile(requestBody).n(new m.d_2<MessageResponse>() {
            @Override
            public void a(m.b<MessageResponse> call, Throwable error) {

                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loader.hideLoading();
            }


            @Override
            public void b(m.b<MessageResponse> call, m.l_2<MessageResponse> response) {
                if (response.c()) {
                    String msg = response.a().getMessage();
                    if (msg.equals("done")) {

                        // Set before the dialog appears, so the flag holds even if the dialog is
                        // never closed.
                        SplashActivity.instance.profileCompleted = 1;


                        c_2.a alertDialogBuilder = new c_2.a(context);
                        alertDialogBuilder.d(false);
                        alertDialogBuilder.g("اطلاعات شما با موفقیت ثبت شد.");
                        alertDialogBuilder.m("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The profile screen closes either way. Only a profile with
                                // profileSubmitted equal to 1 also restarts the splash screen.
                                if (SplashActivity.instance.profileSubmitted == 1) {
                                    ProfileActivity.instance.finish();
                                    context.startActivity(new Intent(context, SplashActivity.class));
                                } else {
                                    ProfileActivity.instance.finish();
                                }


                            }
                        });

                        alertDialogBuilder.a();
                        alertDialogBuilder.r();

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }

                    loader.hideLoading();
                }


            }
        });
    }
}
