/*
 * Sends a settlement request for a card number and an amount, and shows the server's verdict. The
 * constructor stores both as strings together with a loading dialog. execute shows that dialog,
 * enqueues one asynchronous call with the token from SplashActivity.instance, and dismisses it
 * from whichever callback runs. On "done" a non-cancellable dialog with a fixed message appears,
 * and its button closes PaymentBottomSheet.instance. "n_delete" shows a message dialog, and any
 * other reply or a failure shows a toast.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.PaymentBottomSheet;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits a settlement request for the current user, paying the given amount out to the card
 * cardNumber.
 */
public class SettlementRequest {
    Context context;
    LoadingDialog progress;
    String cardNumber;
    /**
     * Kept as a string and sent unchanged. No numeric parsing or range check happens here.
     */
    String amount;

    public SettlementRequest(Context context, String cardNumber, String amount) {
        this.context = context;
        this.cardNumber = cardNumber;
        this.amount = amount;
        progress = new LoadingDialog(context);
    }

    public void  execute(){
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        // Card number and amount are both strings, so swapping them would still compile. Their
        // order must match ApiService.requestSettlement.
        Call<MessageResponse> call = apiInterface.requestSettlement(SplashActivity.instance.userToken , cardNumber, amount);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // Only an exact "done" counts as success. Text differing only in case falls to
                    // the toast.
                    if (result.equals("done")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage("درخواست تسویه حساب شما با موفقیت ثبت شد مبلغ طی حداکثر ۴۸ ساعت کاری به حساب اعلام شده واریز خواهد شد");
                        // The dialog can't be cancelled, so the payment sheet is closed only
                        // through its button.
                        builder.setCancelable(false);
                        builder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // PaymentBottomSheet.instance must still be non-null when the
                                // button is pressed, which may be long after the reply arrived.
                                PaymentBottomSheet.instance.dismiss();
                            }
                        });
                        builder.create().show();
                    }else if (result.equals("n_delete")){
                        // This reply reuses the R.string.msg_selection_req text and leaves the
                        // payment sheet open.
                        new MessageDialog(context , context.getResources().getString(R.string.msg_selection_req)).show();
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, so the loading dialog closes while the result
                // dialog is still showing.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Network and conversion failures land here. The loading dialog closes first, then
                // the toast appears.
                progress.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
