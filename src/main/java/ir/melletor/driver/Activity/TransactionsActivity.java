/*
 * Loads the driver's transactions with the userToken held by SplashActivity and shows them in a
 * vertical list. onCreate sets up the list and starts loadTransactions only when
 * SplashActivity.instance is set. loadTransactions switches a loading layout and a not-found
 * layout around one asynchronous Retrofit call. The session is checked again on each resume.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.SessionGuard;
import ir.melletor.driver.adapter.TransactionAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.TransactionItem;
import ir.melletor.driver.binding.TransactionsBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class TransactionsActivity extends AppCompatActivity {

    private TransactionsBinding binding;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= TransactionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout manager is set here, before the adapter arrives in the response callback,
        // because RecyclerView lays out nothing without one.
        binding.recyclerTransaction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        try {
           // Reading defaultPage throws when SplashActivity.instance is null, which skips
           // loadTransactions. loadTransactions also needs that instance for userToken. The
           // exception is swallowed, so the screen stays empty with no loading indicator.
           int x= SplashActivity.instance.defaultPage;
            loadTransactions();
        }catch (Exception ex){

        }
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * The loading layout is shown first and hidden when the response comes. A failure or a non-2xx
     * response also hides it and shows the error toast.
     */
    private void loadTransactions(){
        binding.layoutLoading.setVisibility(View.VISIBLE);
        Retrofit retrofit= ApiClient.getRetrofit();
        ApiService api= retrofit.create(ApiService.class);
        Call<DriverData> call= api.getTransactions(SplashActivity.instance.userToken);
        Callback<DriverData> callback= new Callback<DriverData>() {
            @Override
            public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                if(response.isSuccessful()){
                    List<TransactionItem> trItem= response.body().getTransactions();
                    // An empty list sets no adapter and shows the not-found layout; a non-empty
                    // list sets a new adapter and hides it. For example, three items give an
                    // adapter with three rows and a hidden not-found view.
                    if(trItem.size()>0) {
                        binding.recyclerTransaction.setAdapter(new TransactionAdapter(TransactionsActivity.this, trItem));
                        binding.LayoutNotfound.setVisibility(View.GONE);
                    }else{
                        binding.LayoutNotfound.setVisibility(View.VISIBLE);
                    }
                    binding.layoutLoading.setVisibility(View.GONE);
                } else {
                    // A non-2xx response leaves the not-found layout as it was and only shows the
                    // error toast.
                    binding.layoutLoading.setVisibility(View.GONE);
                    Toast.makeText(TransactionsActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DriverData> call, Throwable t) {
                binding.layoutLoading.setVisibility(View.GONE);
                Toast.makeText(TransactionsActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        };
        // Retrofit runs the call in the background and delivers the callbacks on the main thread
        // on Android, so the layouts are changed directly there.
        call.enqueue(callback);
    }



    @Override
    protected void onResume() {
        super.onResume();
        new SessionGuard(this).redirectIfNotLoggedIn();
    }
}
