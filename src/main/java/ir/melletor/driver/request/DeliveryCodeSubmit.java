/*
 * Calls tahvilBar with the user's token, an order id and a location string, then reports the reply
 * in a dialog or a toast. send() shows the loader and enqueues the call, and each branch of the
 * callbacks dismisses it. Only a "done" reply reloads waybills through HomeFragment.instance. The
 * "registered" and "mahdode" replies show their own dialogs and leave the list as it is.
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
import ir.melletor.driver.screens.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports an order as delivered through tahvilBar, with the driver's location. It refreshes the
 * HomeFragment in the screens package, not the Truck one.
 */
public class DeliveryCodeSubmit {

    int orderId;
    /**
     * Passed to tahvilBar exactly as given; this class neither checks nor formats it.
     */
    String location;
    Context context;
    LoadingDialog loader;

    public DeliveryCodeSubmit(Context context, int orderId, String location) {
        this.context = context;
        this.orderId = orderId;
        this.location = location;
        this.loader = new LoadingDialog(context);
    }


    public void send() {
        loader.show();
        // The arguments go in the order token, order id, location.
        ApiClient.getRetrofit().create(ApiService.class).tahvilBar(SplashActivity.instance.userToken, orderId, location).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(DeliveryCodeSubmit.this.context, DeliveryCodeSubmit.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();

                    // Matches are exact and case-sensitive; any other text falls through to the
                    // generic error toast.
                    if (msg.equals("done")) {
                        MessageDialog dialog = new MessageDialog(DeliveryCodeSubmit.this.context, DeliveryCodeSubmit.this.context.getResources().getString(R.string.tahvil_shod));
                        dialog.show();

                        // This is the only branch that refreshes the list, so an order's changed
                        // state appears only after a "done" reply.
                        HomeFragment.instance.loadWaybills();
                    } else if (msg.equals("registered")) {
                        MessageDialog dialog = new MessageDialog(DeliveryCodeSubmit.this.context, DeliveryCodeSubmit.this.context.getResources().getString(R.string.registered_code));
                        dialog.show();


                    } else if (msg.equals("mahdode")) {
                        MessageDialog dialog = new MessageDialog(DeliveryCodeSubmit.this.context, DeliveryCodeSubmit.this.context.getResources().getString(R.string.mahdode));
                        dialog.show();

                    } else {
                        Toast.makeText(DeliveryCodeSubmit.this.context, DeliveryCodeSubmit.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();

                    }
                    // The dismiss is written separately in each outer branch rather than once
                    // after them, so any new branch needs its own dismiss.
                    loader.dismiss();

                } else {
                    Toast.makeText(DeliveryCodeSubmit.this.context, DeliveryCodeSubmit.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                    loader.dismiss();
                }
            }
        });

    }


}
