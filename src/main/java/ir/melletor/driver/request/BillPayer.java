/*
 * Pays a lading bill for one request from the driver's wallet and reports the outcome in dialogs.
 * The constructor stores the context and request id and builds a LoadingDialog. payBill shows that
 * dialog, sends the request with the token from SplashActivity.instance and hides the dialog again
 * in both callbacks. The server's message string picks the branch: "done" confirms and, when the
 * dialog is closed, dismisses LadingDetailSheet.instance and refreshes
 * ActivityRequestBillLading.instance. "not_enough" offers to open WalletActivity, "paid" reports
 * an earlier payment, and any other message, a non-2xx reply or a network failure shows the
 * generic error toast.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screen.LadingDetailSheet;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillPayer {

    /**
     * Used for resources, toasts, alert dialogs and starting WalletActivity, so it has to be a
     * context that can show dialogs, such as an Activity.
     */
    Context context;
    LoadingDialog loadingDialog ;
    /**
     * Server-side id of the request being paid; it is sent unchanged on each payBill call.
     */
    int requestId ;

    public BillPayer(Context context, int requestId) {
        this.context = context ;
        this.requestId  =requestId;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Returns at once; the outcome arrives only through the callback below.
     */
    public void payBill() {
        loadingDialog.show();
        ApiService service = ApiClient.getRetrofit().create(ApiService.class) ;
        // The same token and request id pattern as the other payers is used, but this calls
        // the lading payment endpoint.
        Call<MessageResponse> call = service.payWalletLading(SplashActivity.instance.userToken , requestId);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // On a network or conversion failure only the error toast is shown; no dialog
                // opens and nothing is refreshed.
                Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                        Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                if (response.isSuccessful()) {
                    MessageResponse data = response.body() ;
                    String msg = data.getMessage();

                    // The comparison is exact and case-sensitive, so a message such as "Done"
                    // falls through to the final error toast.
                    if (msg.equals("done")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.pay_done));
                        // The dialog can't be cancelled, so the user must press the button, and
                        // the sheet dismissal and refresh always run after a successful payment.
                        builder.setCancelable(false);
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Both static instances are dereferenced directly, so the sheet
                                // and the activity must still be set when the button is pressed.
                                LadingDetailSheet.instance.dismiss();
                                ActivityRequestBillLading.instance.refresh();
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

                        // The positive button opens WalletActivity so the wallet can be topped up;
                        // the payment is not retried afterwards, and the negative button only
                        // closes the dialog.
                        builder.setPositiveButton("شارژ کیف پول", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(context , WalletActivity.class));
                                dialog.dismiss();
                            }
                        });

                        AlertDialog finalDialog = builder.create();
                        finalDialog.show();

                    }  else if (msg.equals("paid")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        // Unlike the other branches, this message is a fixed string rather than a
                        // string resource.
                        builder.setMessage("قبلا پرداخت شده است");
                        builder.setCancelable(false);
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog finalDialog = builder.create();
                        finalDialog.show();

                    }

                    else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                            Toast.LENGTH_SHORT).show();
                }
                // Reached on every path of onResponse after any dialog or toast has been shown.
                loadingDialog.dismiss();

            }
        });
    }



}
