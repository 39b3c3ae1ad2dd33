/*
 * Lists loads for one of two filters, 0 or 1, chosen by two radio buttons, and narrows the shown
 * rows as text is typed. loadByFilter clears allItems and the adapter, shows the loading layout
 * and keeps its request in pending. The callbacks act only for that request, so the adapter and
 * allItems come from the latest filter alone. The search watcher filters allItems into a new list
 * and hands it to adapter.setLoads, so typing never triggers a request.
 */
package ir.melletor.driver.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.LoadAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.LoadOffer;
import ir.melletor.driver.api.model.LoadSummary;
import ir.melletor.driver.binding.FragmentLoadsBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadFilterFragment extends Fragment {
    /**
     * Replaced on each accepted successful reply. The search watcher pushes filtered lists into
     * it.
     */
    LoadAdapter adapter;
    private FragmentLoadsBinding binding;
    /**
     * Unfiltered loads of the latest accepted reply, and the only source for search filtering. It
     * is filled only after adapter has been assigned, so a non-empty allItems implies a non-null
     * adapter.
     */
    List<LoadSummary> allItems = new ArrayList<>();
    /**
     * The latest request; a reply to an earlier one, overtaken by it, is ignored.
     */
    private Call<DriverData> pending;

    public static LoadFilterFragment instance;

    public void loadByFilter(int filter) {
        // Clearing first means a search typed while the request is pending finds no items and
        // leaves the adapter alone.
        allItems.clear();
        binding.recyclerView.setAdapter(null);
        binding.loadingLayout.setVisibility(View.VISIBLE);

        pending = ApiClient.getRetrofit()
                .create(ApiService.class)
                .getLoads(SplashActivity.instance.userToken, filter);
        pending.enqueue(new Callback<DriverData>() {
                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        // Example: radio 1 starts filter 0, then radio 2 starts filter 1. If the
                        // filter 0 reply lands after pending already holds the filter 1 call, it
                        // returns here, and allItems and the adapter get only filter 1 loads.
                        if (call != pending) {
                            return;
                        }
                        if (response.isSuccessful()){
                            List<LoadSummary> loads = response.body().getLoads();
                            // The selections and the filter go into LoadAdapter together with the
                            // loads.
                            List<LoadOffer> selections = response.body().getSelections();

                            adapter = new LoadAdapter(getActivity(), loads, selections, filter);
                            binding.recyclerView.setAdapter(adapter);
                            // Filled after the adapter is set. Searching then filters this full
                            // list, not the adapter's possibly narrowed one.
                            allItems.addAll(loads);
                        } else {
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                        binding.loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        // A failure of an overtaken call is silent and leaves the loading layout
                        // to the current request.
                        if (call == pending) {
                            binding.loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoadsBinding.inflate(inflater, container, false);
        instance = this;

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        try {
            // throws if SplashActivity.instance is not set, skipping the load
            int pos = SplashActivity.instance.defaultPage;
            // The first load uses filter 0, the same value radio_1 selects.
            loadByFilter(0);
        }catch (Exception e){
        }
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only radio_1 (filter 0) and radio_2 (filter 1) start a load. Any other checked
                // id does nothing.
                switch (checkedId) {
                    case R.id.radio_1 : {
                        LoadFilterFragment.this.loadByFilter(0);
                        break;
                    }
                    case R.id.radio_2: {
                        LoadFilterFragment.this.loadByFilter(1);
                        break;
                    }
                }
            }
        });

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A new list is built on each keystroke, so allItems itself is never narrowed.
                List<LoadSummary> loads = new ArrayList<>();
                // With nothing loaded, the adapter is not touched.
                if (LoadFilterFragment.this.allItems.size() > 0){
                    for (LoadSummary load : LoadFilterFragment.this.allItems){
                        // A load is kept when its model name, group name or area contains the
                        // typed text, compared as a case-sensitive substring. For example, typing
                        // "ab" keeps a load whose area contains "ab" anywhere.
                        if (load.getModelName().contains(charSequence) || load.getGroupName().contains(charSequence) || load.getBarArea().contains(charSequence)){
                            loads.add(load);
                        }
                    }
                    LoadFilterFragment.this.adapter.setLoads(loads);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        return binding.getRoot();
    }
}
