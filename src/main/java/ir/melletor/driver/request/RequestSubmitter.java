/*
 * Cancels one driver request on the server and mirrors the result in the matching list row. The
 * constructor keeps the context, the server request id and the row position, and prepares a
 * LoadingDialog. cancel sends the delete call with the token from SplashActivity.instance. Only a
 * successful reply whose message is "done" changes local state, through AppPreferences.instance,
 * and then shows a confirmation dialog. Every other outcome shows the error toast.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.adapter.AppPreferences;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestSubmitter {

    Context context;
    int requestId ;
    /**
     * Index into the adapter held by AppPreferences.instance. It must still point to the same row
     * when the reply arrives, because the row is not looked up again by requestId.
     */
    int position;
    LoadingDialog loadingDialog ;

    public RequestSubmitter(Context context, int requestId, int position) {
        this.context = context ;
        this.requestId = requestId ;
        this.position = position ;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * The loading dialog is shown before the call is queued. onFailure and every reply hide it
     * again.
     */
    public void cancel() {
        loadingDialog.show();
        ApiService service = ApiClient.getRetrofit().create(ApiService.class) ;
        // requestId identifies the request on the server. position is used only for the local status
        // update.
        Call<MessageResponse> call = service.deleteAgentRequestTalar(SplashActivity.instance.userToken , requestId);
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
                    String msg = data.getMessage() ;
                    // Any message other than exactly "done" is treated as an error and leaves the
                    // row untouched.
                    if (msg.equals("done")) {

                        // The status of the row at position is set to 0 only after the server answers
                        // "done". A failed or rejected call leaves the local status as it was.
                        AppPreferences.instance.updateStatus(position , 0);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context , R.style.AlertDialogCustom);
                        builder.setTitle("راننده گرامی");
                        builder.setMessage("درخواست شما با موفقیت ثبت شد.");
                        // The listener is empty, but the dialog still closes when the button is
                        // pressed, as alert dialog buttons dismiss the dialog by default. It is
                        // also cancelable, since setCancelable is not called.
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create();
                        builder.show();

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg) ,
                            Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();

            }
        });
    }
}
