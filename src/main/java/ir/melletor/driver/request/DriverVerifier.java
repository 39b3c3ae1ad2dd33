/*
 * The constructor keeps the context and the national code and creates the loader. send() shows the
 * loader and enqueues updateProfileCodemeli with the code first and the token second. A "done"
 * reply moves ProfileActivity.instance to step 1, and three named error replies each show their
 * own MessageDialog. Any other reply, a non-2xx status or a transport failure shows the generic
 * error toast, and every path dismisses the loader once.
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
 * Sends the national code for the current user and turns the server's reply string into a dialog,
 * a toast or a step change.
 */
public class DriverVerifier {
    /**
     * Sent as text, so leading zeros are kept.
     */
    String nationalCode;
    Context context;
    LoadingDialog loader;


    public DriverVerifier(Context context, String nationalCode) {
        this.context = context;
        this.nationalCode = nationalCode;
        this.loader = new LoadingDialog(context);
    }

    public void send() {

        loader.show();
        // SplashActivity.instance must already hold the token. The call is asynchronous, so
        // send() returns before any reply arrives.
        ApiClient.getRetrofit().create(ApiService.class).updateProfileCodemeli(nationalCode, SplashActivity.instance.userToken).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {

                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    if (msg.equals("done")) {
                        // A "done" reply moves the profile flow forward without any message, so
                        // ProfileActivity.instance must be live at this point.
                        ProfileActivity.instance.showStep(1);
                    } else if (msg.equals("error_driver")) {

                        // The three error replies differ only in which string resource the dialog
                        // shows, and all of them leave the user on the current step.
                        MessageDialog dialog = new MessageDialog(DriverVerifier.this.context, DriverVerifier.this.context.getResources().getString(R.string.msg_error_driver));
                        dialog.show();

                    } else if (msg.equals("error_codemeli")) {


                        MessageDialog dialog = new MessageDialog(DriverVerifier.this.context, DriverVerifier.this.context.getResources().getString(R.string.msg_error_codemeli));
                        dialog.show();

                    } else if (msg.equals("error_shahkar")) {


                        MessageDialog dialog = new MessageDialog(DriverVerifier.this.context, DriverVerifier.this.context.getResources().getString(R.string.msg_error_shahkar));
                        dialog.show();

                    } else

                    {
                        // Catches any reply not listed above, including a differently cased
                        // "Done".
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }

                // One dismiss after both outer branches covers every HTTP reply.
                loader.dismiss();
            }
        });

    }
}
