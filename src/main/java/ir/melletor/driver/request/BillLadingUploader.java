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
import ir.melletor.driver.screen.RideRequestFragment;

import m.b;
import m.d_2;
import m.l_2;

import j.b0;
import j.v;
import j.w;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Uploads the card and selfie images with the bill-of-lading form fields as one multipart request.
 */
public class BillLadingUploader {
    String name;
    Context context;
    String originCode;
    String destinationCode;
    File cardImage;
    File selfieImage;
    LoadingDialog loading;
    String location;

    public BillLadingUploader(Context context,String name,String originCode,String destinationCode,String location,
                              File cardImage,File selfieImage){
          this.context=context;
          this.name=name;
          this.originCode=originCode;
          this.destinationCode=destinationCode;
          this.location=location;
          this.cardImage=cardImage;
          this.selfieImage=selfieImage;
          loading = new LoadingDialog(context);
    }

    public void upload(){
        loading.showLoading();
        w.a builder;
        builder = new w.a();
        builder.f(w.f);
        // The card part is read through a new File at the same absolute path as cardImage.
        File file = new File(cardImage.getAbsolutePath());
        try {
            // The file name is URL-encoded as UTF-8 so non-ASCII names fit the part header; UTF-8
            // is always supported in Java, so the catch is not expected to run.
            builder.b("imgbargiri", URLEncoder.encode(cardImage.getName(),"utf-8"),
                    b0.c(v.d("multipart/form-data;charset=utf-8"), file));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        File file1 = new File(selfieImage.getAbsolutePath());
        try {
            // The selfie part goes under "imgselfi", the card under "imgbargiri"; the server
            // fields depend on these exact names.
            builder.b("imgselfi", URLEncoder.encode(selfieImage.getName(),"utf-8"),
                    b0.c(v.d("multipart/form-data;charset=utf-8"), file1));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The user name is sent under the api_key field.
        builder.a("api_key", SplashActivity.instance.userName);
        builder.a("name_m", name);
        builder.a("code_mabda", originCode);
        builder.a("code_maghsad", destinationCode);
        // location is sent as a single string in "ltlong".
        builder.a("ltlong", location);
        w body =  builder.e();
        ApiService apiService = ApiClient.getRetrofit().d(ApiService.class);
        apiService.addRequestLoading(body).n(new d_2<MessageResponse>() {
            @Override
            public void a(b<MessageResponse> apiCall, Throwable th) {
                Toast.makeText(context,context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loading.hideLoading();
            }

            @Override
            public void b(b<MessageResponse> apiCall, l_2<MessageResponse> apiResponse) {
                if (apiResponse.c()){
                    String result = apiResponse.a().getMessage();
                    if (result.equals("done")){
                        // profileCompleted is set before the dialog, so it holds even if the
                        // dialog is dismissed some other way.
                        SplashActivity.instance.profileCompleted=1;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.d(false);
                        dialogBuilder.g("اطلاعات شما با موفقیت ثبت شد.");
                        dialogBuilder.m("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Runs only from the close button: it calls RideRequestFragment's
                                // instance first, then notifies ActivityRequestBillLading.
                                RideRequestFragment.getInstance().T0();
                                ActivityRequestBillLading.instance.onRequestSubmitted();
                            }
                        });
                        dialogBuilder.a();
                        dialogBuilder.r();
                    }
                    else {
                        // Any reply other than "done" is treated as an error with nothing saved
                        // locally.
                        Toast.makeText(context,context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                    loading.hideLoading();
                }
            }
        });
    }
}
