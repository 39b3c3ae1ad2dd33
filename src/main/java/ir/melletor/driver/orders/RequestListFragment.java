/*
 * Shows the driver's shipment list in a vertical RecyclerView and filters it as the user types in
 * the search box. onCreateView inflates the binding, attaches the text watcher and then starts
 * loadItems, which fetches the list asynchronously with the token kept on SplashActivity.instance.
 * On success the reply both feeds a new AppPreferences adapter and refills allItems, the copy that
 * the watcher filters. The adapter field and allItems are written only in that callback. On a
 * failed call or a non-2xx reply the loading layout is hidden and an error toast appears.
 */
package ir.melletor.driver.orders;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.AppPreferences;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.Shipment;
import ir.melletor.driver.binding.FragmentCargoListBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestListFragment extends Fragment {

    /**
     * Assigned in onCreateView before loadItems runs, so both callbacks can reach the views
     * through it.
     */
    private FragmentCargoListBinding binding ;
    AppPreferences adapter;
    /**
     * Unfiltered list used for searching; it stays empty until the first successful reply, so
     * typing has no effect before then.
     */
    List<Shipment> allItems = new ArrayList<>();

    private void loadItems() {
        ApiService  service = ApiClient.getRetrofit().create(ApiService.class);
        Call<DriverData> call = service.listBarhaTalar(SplashActivity.instance.userToken);
        // enqueue returns at once; the loading layout stays visible until one of the callbacks
        // below hides it.
        call.enqueue(new Callback<DriverData>() {
            @Override
            public void onFailure(Call<DriverData> call, Throwable t) {
                binding.layoutLoading.setVisibility(View.GONE);
                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                if (response.isSuccessful()) {
                    DriverData data = response.body();
                    List<Shipment> items = data.getBarhaTalars();
                    // A new adapter is built on every successful load instead of updating the old
                    // one, and the search watcher then writes into this instance.
                    adapter = new AppPreferences(getContext(), items);
                    binding.recyclerListcargo.setAdapter(adapter);
                    // The adapter is given the server list, and its elements also replace
                    // allItems as the source for later searches.
                    allItems.clear();
                    allItems.addAll(items);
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

        binding = FragmentCargoListBinding.inflate(inflater , container , false);
        binding.recyclerListcargo.setLayoutManager(new LinearLayoutManager(getContext() , LinearLayoutManager.VERTICAL , false));

        binding.edittextSearchReq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keep the items where any of the searchable fields contains the typed text
                List<Shipment> items = new ArrayList<>();
                // allItems is filled only right after adapter is assigned, so a non-empty list
                // means the adapter exists for setItems.
                if (allItems.size() > 0) {
                    for (Shipment item : allItems) {
                        // contains matches substrings and is case-sensitive: typing "Teh" keeps an
                        // item whose city is "Tehran" but not one with "tehran". An empty query
                        // matches every item, so clearing the box restores the full list.
                        if (item.getCityName().contains(s) || item.getTargetCityName().contains(s) ||
                                item.getMahmoleName().contains(s) || item.getBargirName().contains(s) || item.getTalarName().contains(s)) {
                            items.add(item);
                        }
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The request starts on every onCreateView, so recreating the view fetches the list again.
        loadItems();

        return binding.getRoot();

    }
}
