/*
 * Bottom sheet that lists cities from getCities and narrows them as the user types, matching
 * either the city name or the province name. The mode read from the "selectLayout" argument goes
 * unchanged into CityAdapter, which is built once the response arrives. A loading dialog covers
 * the request from onCreateView until a callback dismisses it.
 */
package ir.melletor.driver.screen;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.CityAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.City;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.binding.CityBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchSheet extends BottomSheetDialogFragment {
    private CityBinding binding;
    private CityAdapter adapter;
    /**
     * Holds the "selectLayout" argument, which LadingRequestFragment sets to "mabda" or "maghsad".
     */
    private String mode;
    /**
     * Unfiltered cache of the fetched cities; each keystroke filters from this, not from the
     * adapter's current rows.
     */
    List<City> allItems = new ArrayList<>();
    public static PlaceSearchSheet instance;
    LoadingDialog loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CityBinding.inflate(inflater, container, false);
        instance = this;
        mode = getArguments().getString("selectLayout");
        loader = new LoadingDialog(getActivity());
        // Dismissed in every callback branch: in onFailure, and after both branches of onResponse.
        loader.show();
        binding.recyclerCity.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        loadItems();
        binding.btnSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                List<City> filteredItems = new ArrayList<>();
                if(allItems.size() > 0) {
                    String str = charSequence.toString();
                    for(City item : allItems){
                        // A case-sensitive substring match on either name, so an empty query
                        // matches every city and restores the full list.
                        if(item.getName().contains(str) || item.getProvinceName().contains(str)) {
                            filteredItems.add(item);
                        }
                    }
                    // adapter is non-null here, because allItems is only filled in the success
                    // branch, after adapter has been assigned.
                    adapter.updateItems(filteredItems);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return binding.getRoot();
    }


    private void loadItems() {
        ApiClient.getRetrofit().create(ApiService.class).getCities(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> apiCall, Throwable throwable) {
                        loader.dismiss();
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<DriverData> apiCall, Response<DriverData> apiResponse) {
                        if(apiResponse.isSuccessful()) {
                            List<City> cities = apiResponse.body().getCities();
                            // The adapter gets the response list itself, while allItems is a
                            // separate list of the same City objects.
                            adapter = new CityAdapter(getActivity(), cities, mode);
                            binding.recyclerCity.setAdapter(adapter);
                            allItems.addAll(cities);
                        } else {
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success and the error branch, so the dialog never
                        // stays up once a response arrives.
                        loader.dismiss();
                    }
                });

    }
}
