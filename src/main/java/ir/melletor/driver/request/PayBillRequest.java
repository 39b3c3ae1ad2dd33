/*
 * Pays for a bill from the user's wallet and guides the user through the result. execute shows a
 * loading dialog, enqueues one asynchronous call with the token from SplashActivity.instance and
 * the bill id, then branches on the reply text. On "done" it starts the location service on
 * RequestPayBillActivity.instance and dismisses InvoiceDetailSheet.instance. It then shows a
 * non-cancellable dialog whose two buttons both finish that activity, and one of them also opens
 * BillLadingActivity. "not_enough" offers a jump to WalletActivity, "paid" shows a message dialog,
 * anything else shows a toast, and both callbacks dismiss the loading dialog.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.Activity.RequestPayBillActivity;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.InvoiceDetailSheet;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayBillRequest {
    Context context;
    /**
     * Identifies the bill to pay. It is sent as is and not checked here.
     */
    int billId;
    LoadingDialog progress;

    public PayBillRequest(Context context, int billId) {
        this.context = context;
        this.billId = billId;
        progress = new LoadingDialog(context);
    }

    public void execute() {
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        Call<MessageResponse> call = apiInterface.payWalletLoad(SplashActivity.instance.userToken, billId);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // Matched exactly and case-sensitively, so any reply other than the three
                    // known strings ends in the generic error toast.
                    if (result.equals("done")) {
                        // The location service starts as soon as payment is confirmed, before the
                        // user answers the dialog. It therefore runs even when the user only
                        // presses the close button.
                        RequestPayBillActivity.instance.startLocationService();
                        // Closed before the result dialog is built, whichever button the user
                        // presses later.
                        InvoiceDetailSheet.instance.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.pay_done));
                        // Back presses and outside taps can't dismiss the dialog, so the user has
                        // to pick one of the two buttons.
                        builder.setCancelable(false);
                        // Both buttons call finish, so RequestPayBillActivity.instance must
                        // still be set when either one is pressed.
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                RequestPayBillActivity.instance.finish();
                            }
                        });
                        builder.setPositiveButton("دریافت بارنامه", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finish runs before the new activity starts.
                                // InvoiceDetailSheet.instance is dismissed a second time here, so
                                // it must still be non-null.
                                RequestPayBillActivity.instance.finish();
                                dialog.dismiss();
                                InvoiceDetailSheet.instance.dismiss();
                                context.startActivity(new Intent(context, BillLadingActivity.class));
                            }
                        });
                        builder.create().show();
                    } else if (result.equals("not_enough")) {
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
                                // Opens the wallet screen from the stored context and then closes
                                // the dialog. Nothing reruns the payment when the user comes back.
                                context.startActivity(new Intent(context, WalletActivity.class));
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (result.equals("paid")) {
                        // An already paid bill gets only a message dialog. Nothing is dismissed or
                        // started.
                        new MessageDialog(context, context.getResources().getString(R.string.pay_ghablan)).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Reached after every handled branch. The result dialogs don't block, so the
                // loading dialog goes away while they are still on screen.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Transport and parsing failures land here, with no retry. Here the toast comes
                // before the dismissal.
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
}
