/*
 * Registers a phone number and device id through register, always passing 2 as the third argument,
 * then branches on the reply string. A "fuiler" reply gives the generic error toast. A
 * "phone_id_exist" reply opens a non-cancelable dialog whose buttons either close it or open
 * Activity_Contact_Us. Any other reply is parsed as an integer and passed to
 * LoginActivity.instance.showCodeInput. The loader is shown in send() and dismissed in both
 * callbacks.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.melletor.driver.Activity.Activity_Contact_Us;
import ir.melletor.driver.Intro.LoginActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneRegistration {
    String phoneNumber;
    /**
     * Sent as given, next to the phone number.
     */
    String deviceId;
    Context context;
    LoadingDialog loader;

    public PhoneRegistration(Context context, String phoneNumber, String deviceId) {

        this.context = context;
        this.phoneNumber = phoneNumber;
        this.deviceId = deviceId;
        loader = new LoadingDialog(context);
    }

    public void send() {

        loader.show();

        // Unlike the other request classes, no user token is sent with this call.
        ApiClient.getRetrofit().create(ApiService.class).register(phoneNumber, deviceId, 2).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                loader.dismiss();

                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    // Checked first, so an exact "fuiler" never reaches the integer parse.
                    if (msg.equals("fuiler")) {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    } else if (msg.equals("phone_id_exist")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.account_faal));
                        // Neither back nor a tap outside can close the dialog, so one of its two
                        // buttons must be pressed.
                        builder.setCancelable(false);
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("تماس", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts the contact screen from the same context that the dialog
                                // was built on.
                                context.startActivity(new Intent(context, Activity_Contact_Us.class));
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        // For example, a reply of "4" calls showCodeInput(4), and the number is
                        // passed on without any range check.
                        LoginActivity.instance.showCodeInput(Integer.parseInt(msg));
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Runs after every 2xx or non-2xx reply, including after the dialog is shown.
                loader.dismiss();
            }
        });
    }

}
