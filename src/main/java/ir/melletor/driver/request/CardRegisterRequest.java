/*
 * Registers a bank card number for the current user with the server and reports the outcome on
 * screen. The constructor stores the context, bank id and card number and prepares a loading
 * dialog. execute shows that dialog, enqueues one asynchronous call carrying the token from
 * SplashActivity.instance, and hides the dialog again from whichever callback runs. A "done" reply
 * reloads ItemListFragment.current and dismisses CardNumberBottomSheet.instance, so both static
 * instances must be set by the time that reply arrives.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.widget.Toast;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.CardNumberBottomSheet;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardRegisterRequest {
    Context context;
    int bankId;
    String cardNumber;
    LoadingDialog progress;

    public CardRegisterRequest(Context context, int bankId, String cardNumber) {
        this.context = context;
        this.bankId = bankId;
        this.cardNumber = cardNumber;
        progress = new LoadingDialog(context);
    }

    /**
     * Each call builds a fresh ApiService from ApiClient's Retrofit instance and sends one
     * request. Nothing is retried, so a failed call ends only in the error toast.
     */
    public void execute() {
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        Call<MessageResponse> call = apiInterface.insertNumberCart(SplashActivity.instance.userToken, bankId , cardNumber);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // The reply message is compared as an exact, case-sensitive string. "done" and
                    // "exist" get their own handling, and any other text falls through to the
                    // generic error toast.
                    if (result.equals("done")) {
                        Toast.makeText(context , "شماره کارت با موفقیت ثبت شد" , Toast.LENGTH_SHORT).show();
                        // The list is reloaded first and the card sheet is closed after it, both
                        // right away rather than after any user confirmation.
                        ItemListFragment.current.loadList();
                        CardNumberBottomSheet.instance.dismiss();
                    }else if (result.equals("exist")){
                        // A duplicate card leaves the sheet open, so the user can enter another
                        // number.
                        new MessageDialog(context , "این شماره کارت قبلا ثبت شده است").show();
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-successful HTTP status gives the same toast as an unknown message, so
                    // the two cases look the same on screen.
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // This dismissal runs after every reply, whether or not response.isSuccessful()
                // holds.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Network and conversion failures land here instead of in onResponse. The loading
                // dialog is dismissed before the toast is shown.
                progress.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
