/*
 * Deletes one item by id using the saved token, and on a "done" reply shows a success toast and
 * reloads the list in `ItemListFragment.current`. A loader covers the call. Failures, unsuccessful
 * responses and any other message show the shared error toast.
 */
package ir.melletor.driver.request;

import android.content.Context;
import android.widget.Toast;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteRequestSender {
    Context context;
    int id;
    LoadingDialog loading;
    public DeleteRequestSender(Context context,int id){
      this.context=context;
      this.id=id;
      loading = new LoadingDialog(context);
    }

    public void deleteItem(){
      loading.show();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.deleteNumberCart(SplashActivity.instance.userToken,id).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> apiCall, Throwable th) {
                loading.dismiss();
                Toast.makeText(context,context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<MessageResponse> apiCall, Response<MessageResponse> apiResponse) {
                if (apiResponse.isSuccessful()){
                  String msg = apiResponse.body().getMessage();
                  if (msg.equals("done")){
                      Toast.makeText(context,"با موفقیت حذف شد",Toast.LENGTH_SHORT).show();
                      // The list is reloaded only after a confirmed delete, so other replies leave
                      // it as displayed.
                      ItemListFragment.current.loadList();
                  }
                  else {
                      Toast.makeText(context, context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
                  }
                }
                else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
                }
                // One dismissal covers both the successful and unsuccessful reply paths.
                loading.dismiss();
            }
        });
    }
}
