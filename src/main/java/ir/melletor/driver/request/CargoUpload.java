package ir.melletor.driver.request;

import android.content.Context;
import android.widget.Toast;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.ImageUploadSheet;
import ir.melletor.driver.screens.BidListFragment;

import j.b0;
import j.v;
import j.w;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Uploads one document file as a multipart form, together with the cargo id and tonnage.
 */
public class CargoUpload {


    Context context;
    String filePath;
    int cargoId;
    int tonnage;
    LoadingDialog loader;

    public CargoUpload(Context context, String filePath, int cargoId, int tonnage) {
        this.context = context;
        this.filePath = filePath;
        this.cargoId = cargoId;
        this.tonnage = tonnage;
        loader = new LoadingDialog(context);
    }

    public void uploadFile() {
        loader.showLoading();

        w.a requestBuilder = new w.a();
        requestBuilder.f(w.f);

        File file = new File(filePath);


        try {
            // The part's file name is URL-encoded as UTF-8, so "bill 1.jpg" becomes "bill+1.jpg".
            requestBuilder.b("fileupload", URLEncoder.encode(file.getName(), "utf-8"), b0.c(v.d("multipart/form-data;charset=utf-8"), file));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        requestBuilder.a("api_key", SplashActivity.instance.userName);
        // Numbers are sent as decimal strings, so cargoId 42 becomes "42" and tonnage 25 becomes
        // "25".
        requestBuilder.a("id_up", cargoId + "");
        requestBuilder.a("tonnage", tonnage + "");

        w requestBody = requestBuilder.e();

        ApiClient.getRetrofit().d(ApiService.class).uploadDocuments(requestBody).n(new m.d_2<MessageResponse>() {
            @Override
            public void a(m.b<MessageResponse> call, Throwable error) {
                // On transport failure only the loader is hidden, and no message is shown.
                loader.hideLoading();
            }

            @Override
            public void b(m.b<MessageResponse> call, m.l_2<MessageResponse> response) {
                if (response.c()) {
                    String msg = response.a().getMessage();
                    // "done" refreshes the upload sheet and the bid list. Any other reply shows
                    // the generic error.
                    if (msg.equals("done")) {


                        Toast.makeText(context, "باموفقیت بارگذاری شد.", Toast.LENGTH_SHORT).show();

                        ImageUploadSheet.instance.P1();
                        BidListFragment.instance.loadBids();

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }


                    loader.hideLoading();
                }
            }
        });

    }

}
