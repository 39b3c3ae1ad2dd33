/*
 * send() shows the loader and enqueues updateProfileInfoNov with the fleet number, bargir code and
 * token, in that order. An "error_sazman" reply shows a dialog and a "fuiler" reply shows the
 * generic toast. Every other 2xx reply is taken as success: it clears profileCompleted, moves
 * ProfileActivity.instance to step 2 and parses the reply into SplashActivity.instance.driverType.
 * Failures and non-2xx statuses show the generic toast, and each outer branch dismisses the
 * loader.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.widget.Toast;

import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the fleet number and bargir code. A numeric reply is stored as the driver type.
 */
public class OrganizationCheck {
    String fleetNumber;
    /**
     * Sent as an int.
     */
    int bargirCode;
    Context context;
    LoadingDialog loader;


    public OrganizationCheck(Context context, String fleetNumber, int bargirCode) {
        this.context = context;
        this.fleetNumber = fleetNumber;
        this.bargirCode = bargirCode;
        this.loader = new LoadingDialog(context);
    }

    public void send() {


            loader.show();
            ApiClient.getRetrofit().create(ApiService.class).updateProfileInfoNov(fleetNumber, bargirCode, SplashActivity.instance.userToken).enqueue(new Callback<MessageResponse>() {
                @Override
                public void onFailure(Call<MessageResponse> call, Throwable error) {

                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    loader.dismiss();
                }

                @Override
                public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                    if (response.isSuccessful()) {
                        String msg = response.body().getMessage();
                        // The error replies are matched first. Unlike most of the request classes
                        // here, success has no fixed reply string.
                        if (msg.equals("error_sazman")) {

                            MessageDialog dialog = new MessageDialog(OrganizationCheck.this.context, OrganizationCheck.this.context.getResources().getString(R.string.msg_error_sazman));
                            dialog.show();

                        } else if (msg.equals("fuiler")) {

                            Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();


                        } else

                        {
                            // profileCompleted is cleared and step 2 shown before driverType is
                            // assigned, so code run by showStep still sees the previous
                            // driverType. A non-numeric reply throws NumberFormatException after
                            // the step has already switched.
                            SplashActivity.instance.profileCompleted = 0;

                            ProfileActivity.instance.showStep(2);
                            // For example, a reply message of "2" stores driverType 2.
                            SplashActivity.instance.driverType = Integer.parseInt(msg);
                        }

                        // Covers all three message branches of a 2xx reply.
                        loader.dismiss();

                    } else {
                        // A non-2xx status is reported without reading the body.
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        loader.dismiss();
                    }
                }
            });


    }
}
