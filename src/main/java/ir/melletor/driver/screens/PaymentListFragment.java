/*
 * Shows the driver's queue entries through NobatAdapter. A text link opens LadingListSheet.
 * onCreateView inflates the binding, publishes the fragment, sets a vertical layout manager and
 * the link listener, and then calls loadNobats. Unlike the other lists here, there is no loading
 * or not-found layout: a successful reply always installs a new adapter, and any error only shows
 * a toast. showPaymentResult finishes PaymentActivity and shows the given text in a MessageDialog
 * on this fragment's activity.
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

import ir.melletor.driver.Activity.PaymentActivity;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.NobatAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.QueueItem;
import ir.melletor.driver.binding.TakingTurnsFragmentBinding;
import ir.melletor.driver.screen.LadingListSheet;
import ir.melletor.driver.Utils.MessageDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists QueueItem entries from getNobatDriver. The static instance lets other screens call
 * loadNobats or showPaymentResult.
 */
public class PaymentListFragment extends Fragment {
    private TakingTurnsFragmentBinding binding;
    public  static PaymentListFragment instance;

    /**
     * Reads the token from SplashActivity.instance when the call is built, so that instance must
     * be set.
     */
    public void loadNobats() {
        ApiClient.getRetrofit()
                .create(ApiService.class)
                .getNobatDriver(SplashActivity.instance.userToken)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()){
                            List<QueueItem> list = response.body().getNobatItems();
                            // Installed even when the list is empty, so an empty reply shows an
                            // empty list rather than the previous entries.
                            NobatAdapter adapter = new NobatAdapter(getActivity(), list);
                            binding.nobathaRecycler.setAdapter(adapter);

                        } else {
                            // On error statuses and on failures, the previous adapter stays in
                            // place.
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requires PaymentActivity.instance to be set. That activity is finished first, and the dialog
     * then opens on this fragment's own activity.
     */
    public void showPaymentResult(String desc) {
        PaymentActivity.instance.finish();
        new MessageDialog(getActivity(), desc).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TakingTurnsFragmentBinding.inflate(inflater, container, false);
        instance = this;

        binding.nobathaRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        binding.takingTurnsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates and shows a new sheet through the host activity's support
                // fragment manager.
                LadingListSheet sheet = new LadingListSheet();
                sheet.show(getActivity().getSupportFragmentManager(), sheet.getTag());
            }
        });

        try {
            // throws if SplashActivity.instance is not set, skipping the load
            int pos = SplashActivity.instance.defaultPage;
            // Runs after the listener is attached, so the link works even when the load is
            // skipped.
            loadNobats();
        }catch (Exception e){
        }
        return binding.getRoot();
    }

}
