/*
 * Bottom sheet for paying a LoadRequest passed under "infolading"; it shows the request's paid
 * amount. The online button opens G.ladingPaymentUrl with the Base64-encoded lading id and user
 * token, then closes the sheet. The wallet button calls BillPayer.payBill with the same id and
 * leaves the sheet open.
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
import ir.melletor.driver.api.model.LoadRequest;
import ir.melletor.driver.binding.LadingDetailBinding;
import ir.melletor.driver.request.BillPayer;
import ir.melletor.driver.Utils.PersianNumbers;

public class LadingDetailSheet extends BottomSheetDialogFragment {

    private LoadRequest lading;
    private LadingDetailBinding binding;
    private PersianNumbers converter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }
    /**
     * Static pointer to the most recently created sheet, reassigned in each onCreateView.
     */
    public static LadingDetailSheet instance;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LadingDetailBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();

        instance = this;
        converter = new PersianNumbers();
        // The argument must hold a LoadRequest under "infolading"; another type there throws
        // ClassCastException.
        lading = (LoadRequest) bundle.getSerializable("infolading");
        // getAmountPaid is shown through formatAmount, the same formatter the invoice sheet uses
        // for its fees.
        binding.amountText.setText(converter.formatAmount(lading.getAmountPaid()));

        binding.onlinePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String _id_str = String.valueOf(lading.getId());
                // The id becomes a decimal string, then Base64; trim drops the trailing line break
                // that Base64.DEFAULT adds.
                String _id = Base64.encodeToString(_id_str.getBytes(), Base64.DEFAULT).trim();
                // Open the page for this lading in the browser, then close the sheet
                String url = Uri.parse(G.ladingPaymentUrl)
                        .buildUpon()
                        .appendQueryParameter("id_lading", _id)
                        .appendQueryParameter("flag_company", "2")
                        .appendQueryParameter("token", Base64.encodeToString(SplashActivity.instance.userToken.getBytes(), Base64.DEFAULT))
                        .build()
                        .toString();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                dismiss();
            }
        });

        binding.walletPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is not dismissed here, so it stays visible while the wallet payment
                // runs.
                new BillPayer(getActivity(), lading.getId()).payBill();
            }
        });

       return binding.getRoot();
    }
}
