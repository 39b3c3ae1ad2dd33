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

/**
 * Same flow as DeliveryCodeSubmit, but it calls tahvilBarTalar and refreshes the Truck home screen
 * through HomeFragment.current.
 */
public class DeliveryLimitRequest {
    int orderId;
    String code;
    Context context;
    LoadingDialog loader;

    public DeliveryLimitRequest(Context context, int orderId, String code) {
        this.context = context;
        this.orderId = orderId;
        this.code = code;
        this.loader = new LoadingDialog(context);
    }


    public void send() {
        loader.show();
        ApiClient.getRetrofit().create(ApiService.class).tahvilBarTalar(SplashActivity.instance.userToken, orderId, code).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();

                    // Reloads the order list, so HomeFragment.current must be non-null when the
                    // reply arrives.
                    if (msg.equals("done")) {
                        MessageDialog hj = new MessageDialog(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.tahvil_shod));
                        hj.show2();

                        HomeFragment.current.loadOrders();
                    } else if (msg.equals("mahdode")) {
                        MessageDialog hj = new MessageDialog(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.mahdode));
                        hj.show2();


                    } else if (msg.equals("req_error")) {
                        MessageDialog hj = new MessageDialog(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.req_error));
                        hj.show2();

                    } else {
                        Toast.makeText(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();

                    }
                    // Runs after every reply branch.
                    loader.dismiss();
                } else {
                    Toast.makeText(DeliveryLimitRequest.this.context, DeliveryLimitRequest.this.context.getResources().getString(R.string.error_msg) + "", Toast.LENGTH_SHORT).show();
                    loader.dismiss();
                }
            }
        });


    }

}
