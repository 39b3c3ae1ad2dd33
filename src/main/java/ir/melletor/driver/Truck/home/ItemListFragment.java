/*
 * Loads the driver's saved cards and a bank list from one Retrofit call keyed by
 * SplashActivity.instance.userToken. onCreateView inflates the binding, publishes the fragment in
 * current, shows loadingLayout and calls loadList. The callbacks of loadList install a new
 * NumberCartAdapter and replace banks. getBankNames and getBankId read that shared banks list by
 * position, so both reflect only the last successful load. The add button opens
 * CardNumberBottomSheet over the host activity.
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
import ir.melletor.driver.adapter.NumberCartAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.Bank;
import ir.melletor.driver.api.model.CardItem;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.binding.FragmentNumberCartBinding;
import ir.melletor.driver.screen.CardNumberBottomSheet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the driver's saved card numbers and keeps the bank list returned with them for getBankNames
 * and getBankId.
 */
public class ItemListFragment extends Fragment {

    /**
     * Static pointer to the fragment whose view was created most recently.
     */
    public static ItemListFragment current;
    FragmentNumberCartBinding binding;
    /**
     * Starts empty, so getBankNames returns an empty list until a response arrives.
     */
    List<Bank> banks = new ArrayList<>();

    public ItemListFragment() {
    }

    /**
     * Names come out in banks order, so index i here matches getBankId(i).
     */
    public ArrayList<String> getBankNames() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < banks.size(); i++) {
            stringArrayList.add(banks.get(i).getBankName());
        }
        return stringArrayList;
    }

    /**
     * Unlike onCreateView, this method does not show loadingLayout itself, though each callback
     * path hides it; a caller that wants the spinner must show it first.
     */
    public void loadList() {
        ApiClient.getRetrofit()
                .create(ApiService.class)
                .getNumberCartDriver(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        binding.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()) {
                            // Both lists come from the same response body, so cards and banks are
                            // always updated together.
                            List<CardItem> cartsList = response.body().getNumCarts();
                            List<Bank> bankList = response.body().getBankList();
                            // Each successful load replaces the banks, so none is listed twice.
                            banks = bankList;
                            // A new adapter per load replaces the rows wholesale rather than
                            // merging them.
                            binding.recyclerNumbers.setAdapter(new NumberCartAdapter(getActivity(), cartsList));
                            binding.loadingLayout.setVisibility(View.GONE);
                        } else {
                            binding.loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside banks, including every position
     * before the first load.
     */
    public int getBankId(int position) {
        return banks.get(position).getBankId();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        binding = FragmentNumberCartBinding.inflate(layoutInflater, viewGroup, false);

        binding.recyclerNumbers.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        current = this;
        // Made visible before loadList so that its callbacks have something to hide.
        binding.loadingLayout.setVisibility(View.VISIBLE);
        loadList();

        binding.addNewCart.setOnClickListener(view -> {
            CardNumberBottomSheet cardNumberBottomSheet = new CardNumberBottomSheet();
            // Shown on the activity's fragment manager, tagged with this fragment's own tag.
            cardNumberBottomSheet.show(getActivity().getSupportFragmentManager(), getTag());
        });

        return binding.getRoot();
    }

}
