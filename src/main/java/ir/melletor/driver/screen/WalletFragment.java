/*
 * Collects a wallet top-up amount and opens a payment page in an external app. The radio buttons
 * fill the amount field with preset values, and the field formats itself through
 * ThousandSeparatorWatcher. The pay button builds the payment URL from G.paymentUrl, adding the
 * amount and the user token as query parameters, each Base64-encoded.
 */
package ir.melletor.driver.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import ir.melletor.driver.G;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.Utils.ThousandSeparatorWatcher;

public class WalletFragment extends Fragment {
    EditText amountInput;
    RadioGroup radioGroup;
    Button payButton;
    PersianNumbers converter;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        radioGroup = view.findViewById(R.id.radio_group);
        converter = new PersianNumbers();
        payButton = view.findViewById(R.id.btn_pay_w);
        amountInput = view.findViewById(R.id.editext_mablagh);

        amountInput.addTextChangedListener(new ThousandSeparatorWatcher(getActivity(), amountInput));



        // Each listed radio id writes a fixed, already formatted amount into the field; any other
        // id leaves the field unchanged.
        radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.radio_10:
                    amountInput.setText("50,000");
                    break;
                case R.id.radio_20:
                    amountInput.setText("100,000");
                    break;
                case R.id.radio_50:
                    amountInput.setText("200,000");
                    break;
                case R.id.radio_100:
                    amountInput.setText("500,000");
                    break;
            }
        });

        payButton.setOnClickListener(v -> {
            // The test runs on the output of converter.extractDigits, not on the raw text. Four or
            // more characters there open the payment page; anything shorter sets the error on the
            // field.
            if (converter.extractDigits(amountInput.getText().toString()).length() > 3) {
                String price = converter.extractDigits(amountInput.getText().toString()).replace(",", "");
                // The amount and the token are Base64-encoded before being added, and flag_company
                // is fixed at "2". appendQueryParameter then percent-encodes each value into the
                // URL.
                String encodePrice = Base64.encodeToString(price.getBytes(), Base64.DEFAULT);
                String encode = Base64.encodeToString(SplashActivity.instance.userToken.getBytes(), Base64.DEFAULT);
                String urlPay = Uri.parse(G.paymentUrl).buildUpon()
                        .appendQueryParameter("amount_wallet", encodePrice)
                        .appendQueryParameter("flag_company", "2")
                        .appendQueryParameter("token", encode)
                        .build()
                        .toString();
                // ACTION_VIEW hands the URL to whichever app handles it, so payment happens
                // outside this app and this fragment receives no result back.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPay));
                startActivity(browserIntent);
            } else {
                amountInput.setError("لطفا این فیلد را پر کنید.");
            }
        });

        ImageView btnBack = view.findViewById(R.id.back_w);
        btnBack.setOnClickListener(v -> {
            getFragmentManager().popBackStack();
        });

        return view;
    }
}
