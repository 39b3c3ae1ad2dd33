/*
 * Shows a vertical list of LoadDetail items, with a loading layout and a not-found layout.
 * onCreateView inflates the binding, publishes the fragment and sets the layout manager before it
 * calls loadHavales, so the binding exists before any reply arrives. loadHavales shows the loading
 * layout and enqueues one request. A successful reply either installs a new HavaleAdapter or shows
 * the not-found layout, and every reply path, failures included, hides the loading layout again.
 */
package ir.melletor.driver.screens;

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
import ir.melletor.driver.adapter.HavaleAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.LoadDetail;
import ir.melletor.driver.binding.HavaleListBinding;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists LoadDetail items from getHavaleBar for SplashActivity.instance.userToken. The static
 * instance lets other screens trigger loadHavales.
 */
public class BidListFragment extends Fragment {
    /**
     * Set in onCreateView. loadHavales and its callbacks dereference it, so loadHavales must not
     * run before the view has been created.
     */
    private HavaleListBinding binding;
    public static BidListFragment instance;

    /**
     * Each call builds a fresh ApiService and request. A successful non-empty reply replaces the
     * current adapter instead of appending to it.
     */
    public void loadHavales() {
        binding.layoutLoading.setVisibility(View.VISIBLE);

        ApiClient.getRetrofit()
                .create(ApiService.class)
                .getHavaleBar(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()){
                            List<LoadDetail> havales = response.body().getHavbars();
                            // On an empty list, only the not-found layout is shown and the adapter
                            // is left unchanged. Rows from an earlier load can therefore remain
                            // underneath it.
                            if (havales.size() > 0) {
                                // Hides a not-found layout that a previous empty reply may have
                                // left visible.
                                binding.layoutNotfound.setVisibility(View.GONE);
                                HavaleAdapter adapter = new HavaleAdapter(getActivity(), havales);
                                binding.recHavale.setAdapter(adapter);
                            } else {
                                binding.layoutNotfound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-2xx status leaves the list as it was and only shows the error
                            // toast.
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both branches, so the loading layout set at the start of
                        // loadHavales is cleared whatever the status.
                        binding.layoutLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        // Covers network errors and body conversion failures. The list keeps its
                        // previous contents.
                        binding.layoutLoading.setVisibility(View.GONE);
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HavaleListBinding.inflate(inflater, container, false);
        // Published before the load, so other screens can call loadHavales as soon as the view
        // exists.
        instance = this;
        // Items are stacked vertically in normal order. The adapter from loadHavales is laid out
        // with this manager.
        binding.recHavale.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        try {
            // throws if SplashActivity.instance is not set, skipping the load
            int pos = SplashActivity.instance.defaultPage;
            loadHavales();
        }catch (Exception e){

        }
        return binding.getRoot();
    }
}
