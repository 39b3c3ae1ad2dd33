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

public class WaybillInfoBottomSheet extends BottomSheetDialogFragment {
    LadingRequest waybill;
    private SenderCodeBinding binding;
    public static WaybillInfoBottomSheet instance;


    private void loadWaybillPrice() {
        ApiService apiService = ApiClient.getRetrofit().d(ApiService.class);
        m.b<MessageResponse> call = apiService.generateCode(
                SplashActivity.instance.userName,
                waybill.getBarId()
        );

        call.n(new m.d_2<MessageResponse>() {
            @Override
            public void a(m.b<MessageResponse> call, Throwable t) {

            }

            @Override
            public void b(m.b<MessageResponse> call, m.l_2<MessageResponse> response) {
                if (response.c()) {
                    String countDown = response.a().getMessage();

                    // "fuiler" carries no countdown value
                    if (!countDown.equals("fuiler"))
                        binding.countDown.f(Integer.parseInt(countDown));
                }
            }
        });

    }


    @Override
    public void s0(Bundle savedInstanceState) {
        super.s0(savedInstanceState);
        b2(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SenderCodeBinding.inflate(inflater, container, false);
        instance = this;

        Bundle bundle = s();
        LoadingDialog loadingHelper = new LoadingDialog(n());

        waybill = (LadingRequest) bundle.getSerializable("info_waybills");

        try {
            int waybills = SplashActivity.instance.defaultPage;
            loadWaybillPrice();
        } catch (Exception e) {
        }

        binding.txtTitle.setText(waybill.getShipperName());
        binding.nameU.setText("گیرنده: " + waybill.getGoodsName());
        binding.phoneU.setText(waybill.getGoodsNumber());


        binding.btnSenderCode.setOnClickListener(view -> {
            if (binding.codeSenderField.length() == 5) {
                int totalWeight = Integer.parseInt(binding.codeSenderField.getText().toString());
                DeliveryConfirmation deliveryConfirmation = new DeliveryConfirmation(n(), waybill.getBarId(), totalWeight);
                deliveryConfirmation.send();
            } else {
                Toast.makeText(n(), "لطفا کد تحویل را وارد کنید", Toast.LENGTH_SHORT).show();
            }
        });

        return binding.getRoot();
    }
}
