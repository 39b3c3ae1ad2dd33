/*
 * Shows the fees of a FeeBreakdown passed under the key "infoInvoce" and offers two ways to pay it
 * by its bar id. Online payment opens G.invoicePaymentUrl in a browser, with the Base64 form of
 * the id and of the user token from SplashActivity.instance as query parameters. Wallet payment
 * runs a PayBillRequest. Each amount is a string passed through PersianNumbers.formatAmount; only
 * the first line is computed, as the sum of two fees.
 */
package ir.melletor.driver.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.G;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.api.model.FeeBreakdown;
import ir.melletor.driver.binding.DetailSheetBinding;
import ir.melletor.driver.request.PayBillRequest;
import ir.melletor.driver.Utils.PersianNumbers;

public class InvoiceDetailSheet extends BottomSheetDialogFragment {

    /**
     * Static pointer to the most recently created sheet, reassigned in each onCreateView.
     */
    public static InvoiceDetailSheet instance;

    private FeeBreakdown invoice;
    private DetailSheetBinding binding;
    private PersianNumbers converter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailSheetBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        instance = this;
        converter = new PersianNumbers();

        // The key is spelled "infoInvoce", and callers must use that exact spelling. A missing
        // entry gives null here, and the next line then fails on it.
        invoice = (FeeBreakdown) bundle.getSerializable("infoInvoce");
        // Both fees must parse as ints. For example, "1500" and "2500" sum to 4000, which is
        // turned back into the text "4000" for formatting. A sum past int range wraps around.
        int feeSum = Integer.parseInt(invoice.getRmtoFee()) + Integer.parseInt(invoice.getCompanyFee());
        binding.feeSumText.setText(converter.formatAmount(feeSum +""));
        binding.companyFeeText.setText(converter.formatAmount(invoice.getCompanyFee()));
        binding.insuranceFeeText.setText(converter.formatAmount(invoice.getInsuranceFee()));
        binding.fullInsuranceText.setText(converter.formatAmount(invoice.getFullInsurance()));
        binding.demandText.setText(converter.formatAmount(invoice.getDemand()));
        binding.totalPayText.setText(converter.formatAmount(invoice.getTotalPay()));

        binding.onlinePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String _inv_id_str = String.valueOf(invoice.getBarId());
                // The id is Base64-encoded and trimmed, because Base64.DEFAULT ends its output
                // with a line break. appendQueryParameter then percent-encodes each value,
                // including Base64 characters such as '+', '/' and '='.
                String _inv_id = Base64.encodeToString(_inv_id_str.getBytes(), Base64.DEFAULT).trim();
                // Open the page for this invoice in the browser, then close the sheet
                String url = Uri.parse(G.invoicePaymentUrl)
                        .buildUpon()
                        .appendQueryParameter("id_load", _inv_id)
                        .appendQueryParameter("token", Base64.encodeToString(SplashActivity.instance.userToken.getBytes(), Base64.DEFAULT))
                        .appendQueryParameter("flag_company", "2")
                        .build()
                        .toString();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                // The sheet is dismissed right after the browser intent, so it is gone when the
                // user comes back.
                dismiss();
            }
        });

        binding.walletPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wallet payment sends only the bar id, and the sheet stays open while the request
                // runs.
                new PayBillRequest(getActivity(), invoice.getBarId()).execute();
            }
        });

        return binding.getRoot();
    }



}
