/*
 * Books a turn for the current user in one talar through the takingTurn call, then turns the
 * server's reply string into on-screen feedback. The constructor stores the context and talar id
 * and builds a LoadingDialog. send() shows that dialog and enqueues the asynchronous call with the
 * token held by SplashActivity.instance, and both callbacks dismiss it. A "done" reply closes
 * LadingListSheet.instance and reloads PaymentListFragment.instance, so both static instances must
 * be set by the time the reply arrives.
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
import ir.melletor.driver.screen.LadingListSheet;
import ir.melletor.driver.screens.PaymentListFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a turn in the talar with the given id for the current user.
 */
public class AppointmentBooking {

    /**
     * Passed unchanged as the second argument of takingTurn.
     */
    int talarId;
    Context context;
    LoadingDialog loader;

    public AppointmentBooking(Context context, int talarId) {
        this.context = context;

        this.talarId = talarId;
        // Built once per object, so every send() on the same AppointmentBooking shows and
        // dismisses this one dialog.
        this.loader = new LoadingDialog(context);
    }


    public void send() {
        loader.show();
        // The token is read when send() runs, not when the object is built.
        ApiClient.getRetrofit().create(ApiService.class).takingTurn(SplashActivity.instance.userToken, talarId).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable error) {
                Toast.makeText(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                loader.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    // Replies are compared exactly and case-sensitively. Any string other than the
                    // four listed, such as "Done", reaches the generic error toast.
                    if (msg.equals("done")) {
                        Toast.makeText(AppointmentBooking.this.context, "ok", Toast.LENGTH_SHORT).show();
                        LadingListSheet.instance.dismiss();
                        PaymentListFragment.instance.loadNobats();


                    } else if (msg.equals("taken")) {
                        MessageDialog dialog = new MessageDialog(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.nobat_gerafte));
                        dialog.show();


                    } else if (msg.equals("not_free")) {
                        // Unlike "taken", the "not_free" and "tol_safar" replies also reload the
                        // talar list, so the sheet shows current turns behind the dialog.
                        MessageDialog dialog = new MessageDialog(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.not_freeturn));
                        dialog.show();

                        LadingListSheet.instance.loadTalars();

                    }else if (msg.equals("tol_safar")) {
                        MessageDialog dialog = new MessageDialog(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.tol_safar));
                        dialog.show();

                        LadingListSheet.instance.loadTalars();

                    } else {
                        Toast.makeText(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // A non-2xx status is reported without reading the body.
                    Toast.makeText(AppointmentBooking.this.context, AppointmentBooking.this.context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }

                // Placed after both outer branches, so the loader closes for every HTTP reply,
                // whatever the message was.
                loader.dismiss();
            }
        });
    }

}
