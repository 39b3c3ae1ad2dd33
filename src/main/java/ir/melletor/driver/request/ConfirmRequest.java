/*
 * Sends a bill id and a code to the server's driverLoading endpoint and maps each reply string to
 * a dialog or a toast. The constructor keeps the ids and creates a loading dialog. execute shows
 * that dialog, enqueues one asynchronous call with the token from SplashActivity.instance, and
 * both callbacks dismiss it. Only a "done" reply touches other screens: it reloads havales in
 * BidListFragment.instance and dismisses HavaleInfoBottomSheet.instance, so both must be set by
 * then.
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
import ir.melletor.driver.screens.BidListFragment;
import ir.melletor.driver.screen.HavaleInfoBottomSheet;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmRequest {
    Context context;
    LoadingDialog progress;
    int billId;
    /**
     * Passed to the server unchanged and not checked here. The server's reply classifies it, for
     * example as "engheza" or "wrong".
     */
    int code;

    public ConfirmRequest(Context context, int billId , int code) {
        this.context = context;
        this.billId = billId;
        this.code = code;
        progress = new LoadingDialog(context);
    }

    public void execute(){
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        Call<MessageResponse> call = apiInterface.driverLoading(SplashActivity.instance.userToken , billId, code);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // Each reply is compared exactly. "done", "engheza" and "wrong" each get their
                    // own dialog, and any other text falls through to the generic error toast.
                    if (result.equals("done")) {
                        new MessageDialog(context, context.getResources().getString(R.string.bargiri_shod)).show();
                        BidListFragment.instance.loadHavales();
                        HavaleInfoBottomSheet.instance.dismiss();
                    }else if (result.equals("engheza")){
                        // The two rejected-code replies leave the bottom sheet open, so the user
                        // can enter a code again.
                        new MessageDialog(context, "کد وارد شده منقضی شده است.").show();

                    }else if (result.equals("wrong")){
                        new MessageDialog(context, context.getResources().getString(R.string.wrong_code)).show();
                    }else {
                        // The empty-string prefix only builds a new String. The text shown is the
                        // same as the resource text alone.
                        Toast.makeText(context, "" + context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Reached after every branch above, including the non-successful status branch.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(context, "" + context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }

        });
    }
}
