/*
 * Uploads one document image for a cargo as a multipart form, together with the user's token, the
 * cargo id and a tonnage. uploadFile() builds the form parts and sends them through
 * uploadDocuments. On a "done" reply it closes ImageUploadSheet.instance and reloads
 * BidListFragment.instance, so both must exist when the reply arrives. The loader is shown before
 * the form is built and dismissed in either callback.
 */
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

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CargoUpload {


    Context context;
    String filePath;
    int cargoId;
    /**
     * Sent as its decimal text; for example 25 becomes the part value "25".
     */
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
        loader.show();

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);

        // The path is only wrapped here; the file's bytes are read when OkHttp writes the request
        // body.
        File file = new File(filePath);


        try {
            // The part's file name is URL-encoded as UTF-8, so "my doc.jpg" goes out as
            // "my+doc.jpg". Java guarantees UTF-8 support, so the catch branch is not reached for
            // this charset.
            requestBuilder.addFormDataPart("fileupload", URLEncoder.encode(file.getName(), "utf-8"), RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        requestBuilder.addFormDataPart("api_key", SplashActivity.instance.userToken);
        // Concatenating with "" turns the int into its text form, for example 17 into "17".
        requestBuilder.addFormDataPart("id_up", cargoId + "");
        requestBuilder.addFormDataPart("tonnage", tonnage + "");

        MultipartBody requestBody = requestBuilder.build();

        ApiClient.getRetrofit().create(ApiService.class).uploadDocuments(requestBody).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                // A transport failure closes the loader and shows no message.
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    if (msg.equals("done")) {


                        // The success text is written inline here rather than taken from the
                        // string resources.
                        Toast.makeText(context, "باموفقیت بارگذاری شد.", Toast.LENGTH_SHORT).show();

                        ImageUploadSheet.instance.dismiss();
                        BidListFragment.instance.loadHavales();

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Runs after every HTTP reply, successful or not.
                loader.dismiss();
            }
        });

    }

}
