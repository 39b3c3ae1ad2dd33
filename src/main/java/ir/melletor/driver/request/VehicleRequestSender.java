/*
 * Sends the driver's request for a shipment with the saved token. A "done" reply marks the item at
 * `position` with status 1 in `AppPreferences.instance` and then shows a confirmation dialog.
 * "selected" and "driver_black" each open a `MessageDialog` with their own text. Any other reply,
 * an unsuccessful response or a failure shows the shared error toast, and the loader is dismissed
 * on every path.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.adapter.AppPreferences;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleRequestSender {
    LoadingDialog loading;
    int shipmentId;
    /**
     * The index whose stored status is set to 1 after success.
     */
    int position;
    Context context;
    public VehicleRequestSender(Context context,int shipmentId,int position){
            this.context=context;
            this.shipmentId=shipmentId;
            this.position=position;
            loading = new LoadingDialog(context);
}
public void send(){

    loading.show();
    ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
    // Only shipmentId goes to the server; position is never sent and only keys the local status
    // update.
    apiService.acceptRequestTalar(SplashActivity.instance.userToken, shipmentId).enqueue(new Callback<MessageResponse>() {
        @Override
        public void onFailure(Call<MessageResponse> apiCall, Throwable th) {
            Toast.makeText(context,
            context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
            loading.dismiss();
        }

        @Override
        public void onResponse(Call<MessageResponse> apiCall, Response<MessageResponse> apiResponse) {
        if (apiResponse.isSuccessful()){
            String msg = apiResponse.body().getMessage();
            if (msg.equals("done")){
                // Local status is updated before the dialog opens, whether or not the driver reads
                // it.
                AppPreferences.instance.updateStatus(position,1);
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogCustom);
                builder.setTitle("راننده گرامی");
                builder.setMessage("درخواست شما با موفقیت ثبت شد.");
                // The listener is empty; pressing the button only closes the dialog, since
                // `AlertDialog` buttons dismiss it by default.
                builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create();
                builder.show();
            }
            else {
                 if (msg.equals("selected")){
                    // Shown for the "selected" reply instead of the error toast.
                    MessageDialog dlg = new MessageDialog(context,"این بار انتخاب شده است");
                    dlg.show();
                }
                 else if (msg.equals("driver_black")){

                     // Shown for the "driver_black" reply; any other message falls through to the
                     // error toast.
                     MessageDialog dlg = new MessageDialog(context,"شما فعلاً نمی\u200cتوانید برای این تالار درخواست ثبت کنید. لطفاً تالار دیگری را امتحان کنید یا با پشتیبانی تماس بگیرید.");
                     dlg.show();
                 }
                 else {
                     Toast.makeText(context,context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
                 }
            }
            // Reached after any of the three message branches on a successful response.
            loading.dismiss();

        }
        else {
            Toast.makeText(context,context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
            loading.dismiss();
        }
        }
    });




    }
}
