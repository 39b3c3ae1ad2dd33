/*
 * Bottom sheet that lists TalarItem entries fetched from listTalar with the user token, plus a
 * search box that filters them by name. loadTalars empties the cached list and detaches the
 * adapter, then on success builds a new TalarAdapter and refills allTalars. The search watcher
 * reads that cache, so filtering only has an effect after a successful load.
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
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.TalarAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.TalarItem;
import ir.melletor.driver.binding.FragmentTalarListBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class LadingListSheet extends BottomSheetDialogFragment {


    private FragmentTalarListBinding binding;
    public static LadingListSheet instance;
    TalarAdapter adapter;
    /**
     * Unfiltered cache of the last successful response; the search filter always works from this,
     * never from the adapter's current rows.
     */
    List<TalarItem> allTalars = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }


    /**
     * Safe to call more than once. Each call clears the cache and blanks the list before the
     * request goes out, so old rows never show beside a new response.
     */
    public void loadTalars() {
        allTalars.clear();
        binding.recyclerTalarList.setAdapter(null);
        ApiClient.getRetrofit().create(ApiService.class).listTalar(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> call, Throwable throwable) {
                        // Runs after the request ends and uses the sheet's binding for a context,
                        // so the view must still exist at that point.
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if(response.isSuccessful()) {
                            List<TalarItem> talars = response.body().getTalars();
                            // The adapter is assigned before the cache is filled. Whenever
                            // allTalars is non-empty, adapter is therefore non-null for the search
                            // watcher.
                            adapter = new TalarAdapter(getActivity(), talars);
                            binding.recyclerTalarList.setAdapter(adapter);
                            allTalars.addAll(talars);
                        } else {
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTalarListBinding.inflate(inflater, container, false);
        binding.recyclerTalarList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        instance = this;
        // Skipped when the splash activity instance is not available
        try {
            // Reading defaultPage throws when SplashActivity.instance is null, and the catch then
            // skips loadTalars. Any exception loadTalars throws while setting up the request is
            // swallowed as well.
            int itemPos = SplashActivity.instance.defaultPage;
            loadTalars();
        } catch (Exception e) {

        }

        binding.edittextSearchTalar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                List<TalarItem> filteredItems = new ArrayList<>();
                // With an empty cache nothing is filtered, which also keeps the watcher away from
                // adapter before the first successful load.
                if(allTalars.size() > 0) {
                    for(TalarItem item : allTalars){
                        // The match is a case-sensitive substring test, so an empty query matches
                        // every item and restores the full list.
                        if(item.getTalarName().contains(charSequence)) {
                            filteredItems.add(item);
                        }
                    }
                    adapter.updateItems(filteredItems);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return binding.getRoot();
    }
}
