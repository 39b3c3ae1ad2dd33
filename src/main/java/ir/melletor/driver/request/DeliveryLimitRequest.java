/*
 * Calls tahvilBarTalar with the user's token, an order id and a location, then reports the
 * server's reply. Unlike DeliveryCodeSubmit, it refreshes the Truck-package HomeFragment through
 * its static current field, calling loadOrders on "done". The "mahdode" and "req_error" replies
 * show dialogs without reloading, while other replies and failures show the generic error toast.
 * The loader is shown in send() and dismissed in every callback branch.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.widget.Toast;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.home.HomeFragment;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryLimitRequest {
    int orderId;
    /**
     * Passed through to the call unchanged.
     */
    String location;
    Context context;
    LoadingDialog loader;

    public DeliveryLimitRequest(Context context, int orderId, String location) {
        this.context = context;
        this.orderId = orderId;
        this.location = location;
        this.loader = new LoadingDialog(context);
    }


    public void send() {
        loader.show();
        // The arguments go in the order token, order id, location.
        ApiClient.getRetrofit().create(ApiService.class).tahvilBarTalar(SplashActivity.instance.userToken, orderId, location).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();

                    if (msg.equals("done")) {
                        MessageDialog dialog = new MessageDialog(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.tahvil_shod));
                        dialog.show();

                        // HomeFragment.current must be set when the reply arrives; this class does
                        // not check it.
                        HomeFragment.current.loadOrders();
                    } else if (msg.equals("mahdode")) {
                        MessageDialog dialog = new MessageDialog(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.mahdode));
                        dialog.show();


                    } else if (msg.equals("req_error")) {
                        MessageDialog dialog = new MessageDialog(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.req_error));
                        dialog.show();

                    } else {
                        Toast.makeText(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();

                    }
                    // Closes the loader for every 2xx reply.
                    loader.dismiss();
                } else {
                    Toast.makeText(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                    loader.dismiss();
                }
            }
        });


    }

}
