/*
 * Cancels one of the driver's requests by id and reacts to the server's text reply. A loader
 * covers the call. On "done", a dialog that cannot be cancelled confirms the cancellation, and its
 * close button reloads `LoadFilterFragment.instance` with the stored type. On "n_delete", a
 * message dialog is shown. Any other reply, an unsuccessful response or a failure shows the shared
 * error toast.
 */
package ir.melletor.driver.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.screens.LoadFilterFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelRequestSender {
   Context context;
   int id;
   /**
    * Used only after success, as the filter passed to `loadByFilter`.
    */
   int type;
   LoadingDialog loading;
   public CancelRequestSender(Context context,int id,int type){
       this.context=context;
       this.id=id;
       this.type=type;
       loading = new LoadingDialog(context);
   }

   public void cancel(){
       loading.show();
       ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
       // Only id and the token go to the server.
       apiService.deleteRequest(SplashActivity.instance.userToken,id).enqueue(new Callback<MessageResponse>() {
           @Override
           public void onFailure(Call<MessageResponse> apiCall, Throwable th) {
               loading.dismiss();
               Toast.makeText(context,context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
           }

           @Override
           public void onResponse(Call<MessageResponse> apiCall, Response<MessageResponse> apiResponse) {
               if (apiResponse.isSuccessful()){
                  String msg = apiResponse.body().getMessage();
                  // Replies are compared as exact strings: "done", then "n_delete", then anything
                  // else.
                  if (msg.equals("done")){
                      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                      builder.setTitle("کاربر گرامی");
                      builder.setMessage(context.getResources().getString(R.string.msg_delete_req));
                      builder.setCancelable(false);
                      builder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {
                              dialogInterface.dismiss();
                              // The list is reloaded only when the driver closes the dialog, not
                              // when the reply arrives.
                              LoadFilterFragment.instance.loadByFilter(type);
                          }
                      });
                      builder.create().show();
                  }
                  else {
                      if (msg.equals("n_delete")){
                          // This reply opens a dialog with `msg_selection_req` instead of the
                          // error toast.
                          MessageDialog dlg = new MessageDialog(context,context.getResources().getString(R.string.msg_selection_req));
                          dlg.show();
                      }
                      else {
                          Toast.makeText(context,context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
                      }
                  }
                  // Dismissed on every successful-response path, whichever message came back.
                  loading.dismiss();
               }
               else {
                  Toast.makeText(context,context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
                  loading.dismiss();
               }
           }
       });
   }

}
