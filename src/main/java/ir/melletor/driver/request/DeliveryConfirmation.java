/*
 * The constructor stores the context, load id and code and creates the loader. send() shows the
 * loader and enqueues the call with the token from SplashActivity.instance. A "done" reply closes
 * WaybillInfoBottomSheet.instance and reloads waybills through the screens-package HomeFragment,
 * so both instances must exist at that point. The "registered" and "wrong" replies only show
 * dialogs. Each path through the callbacks dismisses the loader once.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.widget.Toast;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.WaybillInfoBottomSheet;
import ir.melletor.driver.screens.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the delivery code for a load and shows the dialog that matches the reply.
 */
public class DeliveryConfirmation {


    int loadId;
    /**
     * Held as an int, so leading zeros are lost: a typed "0123" is sent as 123.
     */
    int deliveryCode;
    Context context;
    LoadingDialog loader;

    public DeliveryConfirmation(Context context, int loadId, int deliveryCode) {
        this.context = context;
        this.loadId = loadId;
        this.deliveryCode = deliveryCode;
        this.loader = new LoadingDialog(context);
    }


    public void send() {
        loader.show();
        // The arguments go in the order token, load id, delivery code.
        ApiClient.getRetrofit().create(ApiService.class).sendDeliveryCode(SplashActivity.instance.userToken, loadId, deliveryCode).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(DeliveryConfirmation.this.context, DeliveryConfirmation.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    if (msg.equals("done")) {
                        // A "done" reply here shows the tahvil_wait text, not the tahvil_shod text
                        // that the other delivery requests use.
                        MessageDialog dialog = new MessageDialog(DeliveryConfirmation.this.context, DeliveryConfirmation.this.context.getResources().getString(R.string.tahvil_wait));
                        dialog.show();


                        WaybillInfoBottomSheet.instance.dismiss();
                        HomeFragment.instance.loadWaybills();
                    } else if (msg.equals("registered")) {
                        // A "registered" reply leaves the sheet open and the list unchanged.
                        MessageDialog dialog = new MessageDialog(DeliveryConfirmation.this.context, DeliveryConfirmation.this.context.getResources().getString(R.string.registered_shode));
                        dialog.show();


                    } else if (msg.equals("wrong")) {
                        // A "wrong" reply also keeps the sheet open, so the user can enter the
                        // code again from it.
                        MessageDialog dialog = new MessageDialog(DeliveryConfirmation.this.context, DeliveryConfirmation.this.context.getResources().getString(R.string.wrong_code));
                        dialog.show();

                    } else {
                        Toast.makeText(DeliveryConfirmation.this.context, DeliveryConfirmation.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();

                    }
                    // Dismissed for every 2xx reply, whichever message branch ran.
                    loader.dismiss();

                } else {
                    Toast.makeText(DeliveryConfirmation.this.context, DeliveryConfirmation.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                    loader.dismiss();
                }
            }
        });
    }

}
