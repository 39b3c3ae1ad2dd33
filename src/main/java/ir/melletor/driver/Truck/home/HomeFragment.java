/*
 * Shows a vertical list of transfer requests, filled by one Retrofit call that uses the session
 * token held by SplashActivity.instance. onCreateView builds the binding and publishes the
 * fragment in current. It then starts loadOrders only if the session field can be read. The
 * asynchronous callbacks install a fresh adapter, toggle the empty-state view and hide the loading
 * view, so binding must exist before loadOrders runs.
 */
package ir.melletor.driver.Truck.home;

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
import ir.melletor.driver.adapter.HavaleTalarAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.TransferRequest;
import ir.melletor.driver.binding.HavaletalarListBinding;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists transfer requests for SplashActivity.instance.userToken; the newest created instance is
 * published in current.
 */
public class HomeFragment extends Fragment {
    /**
     * Static, so it holds the instance whose view was created last, even after that view is gone.
     */
    public static HomeFragment current;
    /**
     * Assigned in onCreateView; loadOrders and both callbacks dereference it, so it must be set
     * before any load starts.
     */
    private HavaletalarListBinding binding;

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Shows layoutLoading first. Only a response for which isSuccessful() holds replaces the
     * adapter; any other outcome hides the loading view, keeps the old list and says so.
     */
    public void loadOrders() {
        // Shown before the request is queued; every callback path below hides it again.
        binding.layoutLoading.setVisibility(View.VISIBLE);
        ApiClient.getRetrofit()
                .create(ApiService.class)
                .getHavaletalar(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> apiCall, Throwable t) {
                        binding.layoutLoading.setVisibility(View.GONE);
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<DriverData> apiCall, Response<DriverData> response) {
                        if (response.isSuccessful()) {
                            List<TransferRequest> items = response.body().getHavaleTalars();
                            HavaleTalarAdapter adapter = new HavaleTalarAdapter(getActivity(), items);
                            binding.recyclerHavaletalar.setAdapter(adapter);
                            // An empty list still installs an adapter, which clears the old rows,
                            // and then reveals layoutNotfound instead.
                            if (items.size() > 0) {
                                binding.layoutNotfound.setVisibility(View.GONE);
                            } else {
                                binding.layoutNotfound.setVisibility(View.VISIBLE);
                            }
                            binding.layoutLoading.setVisibility(View.GONE);
                        } else {
                            binding.layoutLoading.setVisibility(View.GONE);
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = HavaletalarListBinding.inflate(inflater, container, false);
        current = this;
        // Rows run top to bottom, not reversed.
        binding.recyclerHavaletalar.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        try {
            // reading the field throws when SplashActivity has not set up the session
            int id = SplashActivity.instance.defaultPage;
            // The same block also catches any exception thrown while starting the request, so the
            // view is still returned with no load started.
            loadOrders();
        } catch (Exception e) {
        }
        return binding.getRoot();
    }


}
