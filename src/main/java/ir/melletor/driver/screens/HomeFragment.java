/*
 * Shows the driver's waybills, or a not-found layout when there are none. An empty reply also
 * cancels MainActivity's alarm and stops LocationService. onCreateView shows the loading layout,
 * publishes the fragment and then calls loadWaybills. The reply callbacks hide the loading layout
 * again. loadWaybills clears the adapter first, so stale rows disappear while the request is
 * pending.
 */
package ir.melletor.driver.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Service_Gps.LocationService;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.adapter.BillAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.LadingRequest;
import ir.melletor.driver.binding.BarnamehBinding;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists waybills for SplashActivity.instance.userToken. The static instance lets other screens call
 * loadWaybills on the most recently created view.
 */
public class HomeFragment extends Fragment {
    public  static HomeFragment instance;
    private BarnamehBinding binding;

    /**
     * Does not show the loading layout itself. Only onCreateView does, so a later call from
     * another screen runs without the spinner but still hides it on reply.
     */
    public void loadWaybills() {
        binding.recyclerBarnameh.setAdapter(null);
        ApiClient.getRetrofit().create(ApiService.class).getWaybillsLoads(SplashActivity.instance.userToken).enqueue(new Callback<DriverData>() {
            @Override
            public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                // The view keeps its activity after the screen is left; getActivity() is then null.
                Context context = binding.getRoot().getContext();
                if (response.isSuccessful()){
                    // The list is taken from the reply's waybills field of DriverData.
                    List<LadingRequest> listBills = response.body().getWaybills();
                    // A non-empty list installs a new BillAdapter built with the view's context.
                    if (listBills.size() > 0) {
                        binding.LayoutNotfound.setVisibility(View.GONE);
                        BillAdapter adapter = new BillAdapter(context, listBills);
                        binding.recyclerBarnameh.setAdapter(adapter);
                    } else {
                        // No waybills means tracking ends. MainActivity.instance's alarm is
                        // cancelled with its pendingIntent, which requires MainActivity.instance
                        // to be set by then, and LocationService is stopped.
                        binding.LayoutNotfound.setVisibility(View.VISIBLE);
                        MainActivity.instance.alarmManager.cancel(MainActivity.instance.pendingIntent);
                        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                            context.stopService(new Intent(context, LocationService.class));
                            context.stopService(new Intent(context, LocationService.class));
                        } else {
                            context.stopService(new Intent(context, LocationService.class));
                        }
                    }
                } else {
                    // The adapter stays null here, because loadWaybills cleared it before the
                    // request.
                    Toast.makeText(context, R.string.error_msg, Toast.LENGTH_SHORT).show();
                }
                // Clears the loading layout that onCreateView made visible.
                binding.layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DriverData> call, Throwable t) {
                // On failure only the spinner and a toast change. The list stays cleared.
                binding.layoutLoading.setVisibility(View.GONE);
                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BarnamehBinding.inflate(inflater, container, false);
        // The layout manager is set before any adapter can arrive from loadWaybills.
        binding.recyclerBarnameh.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        instance = this;
        // Shown once per view creation. Both reply callbacks hide it.
        binding.layoutLoading.setVisibility(View.VISIBLE);
        try {
            // throws if SplashActivity.instance is not set, skipping the load
            int pos = SplashActivity.instance.defaultPage;
            // Any exception thrown synchronously by loadWaybills is also swallowed by this catch.
            loadWaybills();
        }catch (Exception e){
        }

        return binding.getRoot();
    }
}
