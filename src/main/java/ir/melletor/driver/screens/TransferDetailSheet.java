/*
 * Bottom sheet showing the sender, receiver and company of one LoadDetail, passed as the argument
 * "havaleInfo". Each of the three numbers opens a tel: URI when tapped. onCreate applies the
 * frameless style, and onCreateView fills the text views once from the argument and then attaches
 * the click listeners.
 */
package ir.melletor.driver.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.R;
import ir.melletor.driver.api.model.LoadDetail;
import ir.melletor.driver.binding.BillDetailsBinding;

public class TransferDetailSheet extends BottomSheetDialogFragment {
    private BillDetailsBinding binding;
    /**
     * Replaced in onCreateView by the argument, which the click listeners later read.
     */
    LoadDetail transferInfo = new LoadDetail();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BillDetailsBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        // The argument must be present. Nothing here checks for a missing bundle or key.
        transferInfo = (LoadDetail) bundle.getSerializable("havaleInfo");

        binding.billFrastande.setText(transferInfo.getDisplayName());
        binding.numberFrastande.setText(transferInfo.getPhoneNumber());
        binding.billGirande.setText(transferInfo.getReceiverName());
        binding.numberGirande.setText(transferInfo.getReceiverPhone());
        binding.billCompany.setText(transferInfo.getCompanyName());
        binding.numberCompany.setText(transferInfo.getCompanyPhone());
        // Joined as province, comma, city, dash, address, e.g. "P,C - A" for the parts P, C and A.
        binding.addressCompany.setText(transferInfo.getCompanyProvince() + "," + transferInfo.getCompanyCity() + " - " + transferInfo.getCompanyAddress());

        binding.numberFrastande.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with a tel: URI hands the number to whichever app handles telephone
                // links, rather than placing the call directly.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel://" + transferInfo.getPhoneNumber())));
            }
        });

        binding.numberGirande.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the receiver's number, read from transferInfo when the view is tapped.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel://" + transferInfo.getReceiverPhone())));
            }
        });
        binding.numberCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the company's number, read from transferInfo when the view is tapped.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel://" + transferInfo.getCompanyPhone())));
            }
        });
        return binding.getRoot();

    }
}
