/*
 * Submits a driver's request for a load, with a fare and a tonnage, and reacts to the server's
 * reply. The constructor keeps the values and builds a loading dialog. execute shows that dialog,
 * enqueues one asynchronous call with the token from SplashActivity.instance, and both callbacks
 * dismiss it. A "done" reply opens a non-cancellable dialog whose button closes
 * OfferSheet.instance and reloads LoadFilterFragment.instance, so those two must still be set when
 * the user presses it. Three other reply strings each show their own message dialog, and anything
 * else shows a toast.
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
import ir.melletor.driver.screens.LoadFilterFragment;
import ir.melletor.driver.screens.OfferSheet;
import ir.melletor.driver.Utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a load request for loadId with the requested fare and tonnage. filterType is never sent;
 * it is only used afterwards to reload the filtered list.
 */
public class SendRequest {
    Context context;
    /**
     * Kept as text and passed to the server unchanged. No parsing or range check happens here.
     */
    String requestedFare;
    /**
     * For example, a request built with filterType 2 reloads LoadFilterFragment with 2 after
     * success, whatever filter is showing at that moment.
     */
    int tonnage , loadId , filterType;
    LoadingDialog progress;

    public SendRequest(Context context, String requestedFare, int tonnage, int loadId, int filterType) {
        this.context = context;
        this.requestedFare = requestedFare;
        this.tonnage = tonnage;
        this.loadId = loadId;
        this.filterType = filterType;
        progress = new LoadingDialog(context);
    }

    public void  execute(){
        progress.show();
        final ApiService apiInterface = ApiClient.getRetrofit().create(ApiService.class);
        // The arguments go in the order token, fare, tonnage, load id. Swapping the two ints would
        // still compile, so this order must match ApiService.loadRequest.
        Call<MessageResponse> call = apiInterface.loadRequest(SplashActivity.instance.userToken , requestedFare , tonnage, loadId);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String result = response.body().getMessage();
                    // Replies are matched exactly. "done" is the only reply that changes other
                    // screens.
                    if (result.equals("done")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("کاربر گرامی");
                        builder.setMessage(context.getResources().getString(R.string.msg_send_req));
                        // The dialog can't be cancelled, so closing it always dismisses the offer
                        // sheet and reloads the list with filterType.
                        builder.setCancelable(false);
                        builder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The offer sheet is closed before the filtered list reload
                                // starts.
                                OfferSheet.instance.dismiss();
                                LoadFilterFragment.instance.loadByFilter(filterType);
                            }
                        });
                        builder.create().show();
                    }else if (result.equals("count_e")){
                        // "count_e", "selection" and "req_send" each map to their own string
                        // resource in a MessageDialog. All three leave the offer sheet open.
                        MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.msg_count_req));
                        messageDialog.show();
                    }else if (result.equals("selection")){
                        MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.msg_selection));
                        messageDialog.show();
                    }else if (result.equals("req_send")) {
                        MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.msg_req_tekrari));
                        messageDialog.show();
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Dismissed right after the result dialog appears, not when its button is pressed.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Failures dismiss the loading dialog before the toast. No retry is attempted.
                progress.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
