/*
 * Collects a fleet number and a selected vehicle type, then runs the organization check. The
 * vehicle button stacks `SelectBargirFragment` over this screen. The inquiry button requires a
 * fleet number of at least four characters and a nonzero `selectedType`, and then sends the digits
 * and type through `OrganizationCheck`.
 */
package ir.melletor.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ir.melletor.driver.R;
import ir.melletor.driver.binding.FragmentNovNumberBinding;
import ir.melletor.driver.request.OrganizationCheck;
import ir.melletor.driver.screen.SelectBargirFragment;
import ir.melletor.driver.Utils.PersianNumbers;

public class PlateNumberFragment extends Fragment{
    /**
     * 0 means no vehicle chosen; it is public, and the static `instance`, set on each view
     * creation, exposes this fragment to other classes.
     */
    public int selectedType=0;
    public FragmentNovNumberBinding binding;
    public static PlateNumberFragment instance;
    PersianNumbers converter ;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no container, so the view is not attached
        // here.
        binding = FragmentNovNumberBinding.inflate(getLayoutInflater());
        instance = this;
        converter = new PersianNumbers();
        binding.btnBargir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectBargirFragment bargirFragment = new SelectBargirFragment();
                FragmentTransaction transaction;
                transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                // Added on top of the current content inside `framlayoutNovNumber` and recorded on
                // the back stack, so pressing back removes the selector.
                transaction.addToBackStack(null);
                transaction.add(R.id.framlayoutNovNumber, bargirFragment);
                transaction.commit();
            }
        });

        binding.btnEstelamNov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Counts the raw field length: "123" shows the field error, while "1234" moves on to
              // the vehicle check.
              if (binding.novNumberEdit.length()>3){
                  if (selectedType==0){
                      Toast.makeText(getActivity(),"لظفا یک بارگیر انتخاب کنید.",Toast.LENGTH_SHORT).show();
                  }
                  else {
                      // The field text is converted to plain digits before it is sent with the
                      // chosen type.
                      String code = converter.extractDigits(binding.novNumberEdit.getText().toString());
                      new OrganizationCheck(getActivity(),code,selectedType).send();
                  }
              }
              else {
                  binding.novNumberEdit.setError("لطفا شماره ناوگان خود را وارد کنید.");
              }
            }
        });

        return binding.getRoot();
    }
}
