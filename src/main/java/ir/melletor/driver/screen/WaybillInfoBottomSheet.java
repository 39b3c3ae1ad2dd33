/*
 * Shows a waybill's receiver details in a bottom sheet and confirms delivery with a five-character
 * code. On view creation it reads the LadingRequest from the "info_waybills" argument, asks the
 * server to generate a delivery code for its bar id, and starts the countdown view with the number
 * returned. The button then sends the typed code and the bar id through DeliveryConfirmation.send.
 * The sheet publishes itself through the static instance field.
 */
package ir.melletor.driver.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.LadingRequest;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.binding.SenderCodeBinding;
import ir.melletor.driver.request.DeliveryConfirmation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaybillInfoBottomSheet extends BottomSheetDialogFragment {
    LadingRequest waybill;
    private SenderCodeBinding binding;
    public static WaybillInfoBottomSheet instance;


    /**
     * Enqueues generateCode with the user token and the waybill's bar id. A successful message is
     * either the marker checked below or an integer string; for example, "120" starts
     * binding.countDown with 120. Failures and unsuccessful responses show a toast. The callbacks
     * read binding, which onCreateView sets before calling this.
     */
    private void requestDeliveryCode() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<MessageResponse> call = apiService.generateCode(
                SplashActivity.instance.userToken,
                waybill.getBarId()
        );

        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    String countDown = response.body().getMessage();

                    // "fuiler" carries no countdown value
                    if (!countDown.equals("fuiler"))
                        binding.countDown.start(Integer.parseInt(countDown));
                } else {
                    Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SenderCodeBinding.inflate(inflater, container, false);
        instance = this;

        Bundle bundle = getArguments();
        LoadingDialog loadingHelper = new LoadingDialog(getActivity());

        // Read before requestDeliveryCode, which calls waybill.getBarId().
        waybill = (LadingRequest) bundle.getSerializable("info_waybills");

        // A null SplashActivity.instance makes the defaultPage read throw and skips the request.
        // Other exceptions from building or enqueuing the call are swallowed too, and the sheet
        // still shows the receiver details.
        try {
            int waybills = SplashActivity.instance.defaultPage;
            requestDeliveryCode();
        } catch (Exception e) {
        }

        binding.txtTitle.setText(waybill.getModelName());
        binding.nameU.setText("گیرنده: " + waybill.getReceiverName());
        binding.phoneU.setText(waybill.getReceiverPhone());


        binding.btnSenderCode.setOnClickListener(view -> {
            // Exactly five characters are required. The text is parsed as an int, so "40213"
            // becomes 40213, and sent with the bar id; any other length only shows a toast.
            if (binding.codeSenderField.length() == 5) {
                int deliveryCode = Integer.parseInt(binding.codeSenderField.getText().toString());
                DeliveryConfirmation deliveryConfirmation = new DeliveryConfirmation(getActivity(), waybill.getBarId(), deliveryCode);
                deliveryConfirmation.send();
            } else {
                Toast.makeText(getActivity(), "لطفا کد تحویل را وارد کنید", Toast.LENGTH_SHORT).show();
            }
        });

        return binding.getRoot();
    }
}
