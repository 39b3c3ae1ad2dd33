/*
 * Sends the vehicle type with the token through selectTypeDriver, with the type as the first
 * argument and the token as the second. On a "done" reply it starts the Truck-package MainActivity
 * when the type is 1 and Ni_MainActivity for any other value, then finishes the calling activity.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ir.melletor.driver.Activity.SelectTypeDriverActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.Nissan.Ni_MainActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the chosen vehicle type, then opens the matching main screen. No loader is shown; a failed
 * call shows the error toast.
 */
public class DriverTypeSelector {
    int vehicleType;
    /**
     * Must be a SelectTypeDriverActivity, because the success path casts it to finish that screen;
     * any other Context would throw ClassCastException there.
     */
    Context context;

    public DriverTypeSelector(Context context, int vehicleType) {
        this.context = context;
        this.vehicleType = vehicleType;
    }


    public void send() {

        ApiClient.getRetrofit().create(ApiService.class).selectTypeDriver(vehicleType,SplashActivity.instance.userToken).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    // For example, vehicleType 1 opens MainActivity, while 2, 0 or any other value
                    // opens Ni_MainActivity.
                    if (msg.equals("done")) {

// set intent by vehicle type
                        context.startActivity(vehicleType==1? new Intent(context, MainActivity.class):new Intent(context, Ni_MainActivity.class));
                        ((SelectTypeDriverActivity) context).finish();
                    } else {
                        // Any 2xx reply other than "done" leaves the user on the selection screen.
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

}
