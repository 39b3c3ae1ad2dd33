/*
 * Pays an extra amount for one request from the driver's wallet. pay shows a LoadingDialog, sends
 * the request with the token from SplashActivity.instance and the stored request id, and hides the
 * dialog in both callbacks. A "done" message shows a confirmation that, when closed, reloads
 * BidListFragment.instance and dismisses LoadDetailSheet.instance. "not_enough" offers to open
 * WalletActivity, and any other message, a non-2xx reply or a network failure gives the error
 * toast.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.LoadDetailSheet;
import ir.melletor.driver.screens.BidListFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPayer {

    Context context;
    /**
     * Passed unchanged to payWalletExtraAmount on each pay call.
     */
    int requestId ;
    LoadingDialog loadingDialog ;

    public WalletPayer(Context context, int requestId) {
        this.context = context ;
        this.requestId = requestId ;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Returns at once; the dialogs and toasts are shown later from the callback.
     */
    public void pay() {
        loadingDialog.show();
        ApiService service = ApiClient.getRetrofit().create(ApiService.class) ;
        Call<MessageResponse> call = service.payWalletExtraAmount(SplashActivity.instance.userToken , requestId);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                        Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                if (response.isSuccessful()) {
                    MessageResponse data = response.body() ;
                    String msg = data.getMessage();

                    // Only "done" and "not_enough" get a dialog; any other message, compared
                    // exactly and case-sensitively, falls through to the error toast.
                    if (msg.equals("done")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.pay_done));
                        // With cancelling disabled, the button is the only way out, so the list
                        // reload and sheet dismissal always follow a confirmed payment.
                        builder.setCancelable(false);
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The list is reloaded before the sheet is dismissed; both are
                                // static instances, so they must be set when the button is
                                // pressed.
                                BidListFragment.instance.loadHavales();
                                LoadDetailSheet.instance.dismiss();
                            }
                        });

                        AlertDialog finalDialog = builder.create();
                        finalDialog.show();

                    } else if (msg.equals("not_enough")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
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
                                // Starts WalletActivity from the stored context; the payment is
                                // not retried after a top-up, so pay has to be called again.
                                context.startActivity(new Intent(context , WalletActivity.class));
                                dialog.dismiss();
                            }
                        });

                        AlertDialog finalDialog = builder.create();
                        finalDialog.show();

                    }   else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                            Toast.LENGTH_SHORT).show();
                }
                // Runs for every reply, after the dialog or toast has been shown.
                loadingDialog.dismiss();

            }
        });
    }
}
