/*
 * Asks the server to delete a bill-lading request by id and then refreshes the screen that started
 * it. The constructor stores the bill id and a mode and creates a loading dialog. execute shows
 * that dialog, enqueues one asynchronous call, and both callbacks dismiss it. A "done" reply shows
 * a non-cancellable dialog, and the reload happens only when its button is pressed. The mode
 * chooses the reload: 1 reloads ActivityRequestBillLading.instance, and any other value reloads
 * HomeFragment.instance.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screens.HomeFragment;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteRequest {
    Context context;
    int billId;
    LoadingDialog progress;
    /**
     * Selects the screen to refresh after a successful delete. Value 1 means
     * ActivityRequestBillLading, and every other value, 0 included, means HomeFragment. The mode
     * must match the screen in use, since that screen's static instance is called.
     */
    int mode;

    public DeleteRequest(Context context, int billId, int mode) {
        this.context = context;
        this.billId = billId;
        this.mode = mode;
        progress = new LoadingDialog(context);
    }

    public void execute(){
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        // SplashActivity.instance must already be set before execute, since its userToken is read
        // for every call.
        Call<MessageResponse> call = apiInterface.deleteReqLading(SplashActivity.instance.userToken , billId);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // The reply text is matched exactly. "done" and "n_delete" are handled, and
                    // anything else gives the generic error toast.
                    if (result.equals("done")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.msg_delete_req));
                        // Back presses and outside taps can't close this dialog, so its button is
                        // the only way out, and pressing it always runs the reload below.
                        builder.setCancelable(false);
                        builder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // For example, mode 1 calls reload on the activity, while mode 2
                                // takes the else branch and calls loadWaybills on the home
                                // fragment.
                                if (mode == 1)
                                    ActivityRequestBillLading.instance.reload();
                                else
                                    HomeFragment.instance.loadWaybills();

                            }
                        });
                        // show returns at once and onResponse carries on, so the loading dialog is
                        // dismissed before the user presses the button.
                        builder.create().show();
                    }else if (result.equals("n_delete")){
                        // A refused delete reuses the R.string.msg_selection_req text and reloads
                        // nothing.
                        new MessageDialog(context , context.getResources().getString(R.string.msg_selection_req)).show();
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // The loading dialog is dismissed first, then the error toast is shown.
                progress.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
