/*
 * Sends a wallet payment for the turn in talarId and reacts to the reply on screen. The
 * constructor keeps the id and creates a loading dialog. execute shows that dialog, enqueues one
 * asynchronous call, and both callbacks dismiss it. A "done" reply opens a non-cancellable dialog
 * whose only button closes LadingListSheet.instance and reloads the turns in
 * PaymentListFragment.instance, so both must be set when it is pressed. "not_enough" offers the
 * wallet screen, while "taken" and "freeturn" each show a message dialog.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.LadingListSheet;
import ir.melletor.driver.screens.PaymentListFragment;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays for a turn in talarId from the wallet and handles each outcome string the server returns.
 */
public class TurnRequest {
    Context context;
    LoadingDialog progress;
    /**
     * Sent unchanged as the only request parameter besides the token.
     */
    int talarId;

    public TurnRequest(Context context, int talarId) {
        this.context = context;
        this.talarId = talarId;
        progress = new LoadingDialog(context);
    }

    public void execute() {
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        // The token is read from SplashActivity.instance, so that instance must be set before
        // execute.
        Call<MessageResponse> call = apiInterface.payWalletNobat(SplashActivity.instance.userToken, talarId);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // Matched exactly and case-sensitively. An unknown reply, including one that
                    // differs only in case, gives the error toast.
                    if (result.equals("done")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.pay_done));
                        builder.setCancelable(false);
                        // This is the dialog's only button and the dialog can't be cancelled.
                        // Pressing it is therefore the single path to closing the sheet and
                        // reloading.
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The sheet closes and the turns reload only after the user
                                // acknowledges the payment, not when the reply arrives.
                                LadingListSheet.instance.dismiss();
                                PaymentListFragment.instance.loadNobats();
                            }
                        });
                        builder.create().show();
                    } else if (result.equals("not_enough")) {
                        // An insufficient balance changes nothing else on screen. The lading sheet
                        // stays open behind this dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.not_enough_wallet));
                        builder.setCancelable(false);
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("شارژ کیف پول", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the wallet screen from the stored context. Nothing retries
                                // the payment when the user returns.
                                context.startActivity(new Intent(context, WalletActivity.class));
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (result.equals("taken")) {
                        // "taken" and "freeturn" differ only in their string resources. Neither
                        // one closes the sheet or reloads the list.
                        new MessageDialog(context, context.getResources().getString(R.string.nobat_gerafte)).show();
                    } else if (result.equals("freeturn")) {
                        MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.freeturn));
                        messageDialog.show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Reached after every branch above, including the non-successful status branch.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Transport and parsing failures end here with the generic toast, and no retry is
                // attempted.
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }
}
