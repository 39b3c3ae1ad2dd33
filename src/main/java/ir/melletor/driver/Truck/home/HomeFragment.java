package ir.melletor.driver.Truck.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.adapter.TransferRequestAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.TransferRequest;
import ir.melletor.driver.binding.HavaletalarListBinding;

import java.util.List;

import m.l_2;

/**
 * Lists transfer requests for SplashActivity.instance.userName; the newest created instance is
 * published in TruckDeliveryScreen.
 */
public class HomeFragment extends Fragment {
    public static HomeFragment TruckDeliveryScreen;
    private HavaletalarListBinding binding;

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Shows layoutLoading first. Only a response for which c() holds hides it and replaces the
     * adapter, so any other outcome leaves the loading view and the old list as they were.
     */
    public void loadOrders() {
        binding.layoutLoading.setVisibility(View.VISIBLE);
        ApiClient.getRetrofit()
                .d(ApiService.class)
                .getHavaletalar(SplashActivity.instance.userName)
                .n(new m.d_2<DriverData>() {
                    @Override
                    public void a(m.b<DriverData> apiCall, Throwable t) {
                    }

                    @Override
                    public void b(m.b<DriverData> apiCall, l_2<DriverData> response) {
                        if (response.c()) {
                            List<TransferRequest> items = response.a().getHavaleTalars();
                            TransferRequestAdapter adapter = new TransferRequestAdapter(n(), items);
                            binding.recyclerHavaletalar.setAdapter(adapter);
                            // An empty list shows layoutNotfound; any items hide it.
                            if (items.size() > 0) {
                                binding.layoutNotfound.setVisibility(View.GONE);
                            } else {
                                binding.layoutNotfound.setVisibility(View.VISIBLE);
                            }
                            binding.layoutLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = HavaletalarListBinding.inflate(inflater, container, false);
        TruckDeliveryScreen = this;
        binding.recyclerHavaletalar.setLayoutManager(new LinearLayoutManager(n(), RecyclerView.VERTICAL, false));

        try {
            // reading the field throws when SplashActivity has not set up the session
            int id = SplashActivity.instance.defaultPage;
            // Skipped whenever the read above throws, so no request is sent without a session.
            loadOrders();
        } catch (Exception e) {
        }
        return binding.getRoot();
    }


}
