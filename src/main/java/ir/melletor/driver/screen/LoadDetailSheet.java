/*
 * Bottom sheet for paying an extra amount on the load given by the int argument "id_load". On
 * creation it asks getAmountPayExtra, with the user token and that id, for the amount, and shows
 * the first value returned through formatLongAmount. The online button opens G.loadPaymentUrl with
 * the Base64-encoded id and token, then closes the sheet. The wallet button hands the id to
 * WalletPayer. Of the shared DetailSheetBinding's amount fields, only the total is filled here.
 */
package ir.melletor.driver.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.G;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.Amount;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.binding.DetailSheetBinding;
import ir.melletor.driver.request.WalletPayer;
import ir.melletor.driver.Utils.PersianNumbers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class LoadDetailSheet extends BottomSheetDialogFragment {
    private DetailSheetBinding binding;
    /**
     * getInt returns 0 when "id_load" is missing, and that 0 would then be requested and paid for.
     */
    private int loadId;
    private PersianNumbers converter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }
    public static LoadDetailSheet instance;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailSheetBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        loadId = bundle.getInt("id_load");
        instance = this;
        converter = new PersianNumbers();
        // The request is asynchronous, so the total stays blank until the response arrives, and
        // both pay buttons can be tapped before that.
        loadDetails();
        binding.onlinePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String _id_str = String.valueOf(loadId);
                // The id becomes a decimal string, then Base64; trim removes the line break that
                // Base64.DEFAULT appends.
                String _id = Base64.encodeToString(_id_str.getBytes(), Base64.DEFAULT).trim();
                // Open the page for this load in the browser, then close the sheet
                String url = Uri.parse(G.loadPaymentUrl)
                        .buildUpon()
                        .appendQueryParameter("id_load", _id)
                        .appendQueryParameter("flag_company", "2")
                        .appendQueryParameter("token", Base64.encodeToString(SplashActivity.instance.userToken.getBytes(), Base64.DEFAULT))
                        .build()
                        .toString();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                // Dismissed right after the browser intent, so the sheet is gone on return.
                dismiss();
            }
        });

        binding.walletPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sheet stays open while WalletPayer runs.
                WalletPayer payer = new WalletPayer(getActivity(), loadId);
                payer.pay();
            }
        });
       return binding.getRoot();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the views can be set
     * directly. Only the first element of the returned list is used.
     */
    private void loadDetails() {
        ApiClient.getRetrofit().create(ApiService.class).getAmountPayExtra(SplashActivity.instance.userToken, loadId)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onFailure(Call<DriverData> call, Throwable throwable) {
                        Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()) {
                            List<Amount> amounts = response.body().getAmountPays();
                            // An empty list leaves the total unchanged and shows no message,
                            // unlike an HTTP error, which shows a toast.
                            if (amounts.size() > 0) {
                                binding.totalPayText.setText(converter.formatLongAmount(amounts.get(0).getAmount()));
                            }
                        } else {
                            Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
