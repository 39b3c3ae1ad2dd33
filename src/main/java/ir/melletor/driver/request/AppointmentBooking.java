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
import ir.melletor.driver.screen.LadingListSheet;
import ir.melletor.driver.screens.PaymentListFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the turn with the given id for the current user.
 */
public class AppointmentBooking {

    int turnId;
    Context context;
    LoadingDialog loader;

    public AppointmentBooking(Context context, int turnId) {
        this.context = context;

        this.turnId = turnId;
        this.loader = new LoadingDialog(context);
    }


    public void send() {
        loader.show();
        ApiClient.getRetrofit().create(ApiService.class).takingTurn(SplashActivity.instance.userToken, turnId).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    // Refreshes both the lading sheet and the payment list, so both static
                    // instances must be set.
                    if (msg.equals("done")) {
                        Toast.makeText(AppointmentBooking.this.context, "ok", Toast.LENGTH_SHORT).show();
                        LadingListSheet.instance.dismiss();
                        PaymentListFragment.instance.loadNobats();


                    } else if (msg.equals("taken")) {
                        MessageDialog hj = new MessageDialog(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.nobat_gerafte));
                        hj.show2();


                    } else if (msg.equals("not_free")) {
                        MessageDialog hj = new MessageDialog(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.not_freeturn));
                        hj.show2();

                        LadingListSheet.instance.loadTalars();

                    }else if (msg.equals("tol_safar")) {
                        MessageDialog hj = new MessageDialog(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.tol_safar));
                        hj.show2();

                        LadingListSheet.instance.loadTalars();

                    } else {
                        Toast.makeText(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }

                // Runs after every reply branch.
                loader.dismiss();
            }
        });
    }

}
