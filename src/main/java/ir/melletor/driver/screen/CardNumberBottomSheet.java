/*
 * Registers a bank card. The spinner lists bank names taken from ItemListFragment.current, and the
 * chosen position is mapped back to a bank id through that same fragment. The insert button then
 * sends a CardRegisterRequest with that id and the entered number. The sheet publishes itself
 * through the static instance field when its view is built.
 */
package ir.melletor.driver.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.R;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.binding.CardNumberBinding;
import ir.melletor.driver.request.CardRegisterRequest;

import java.util.ArrayList;

public class CardNumberBottomSheet extends BottomSheetDialogFragment {
    PersianNumbers converter;
    private CardNumberBinding binding;
    ArrayList<String> bankNames = new ArrayList<>();
    public static CardNumberBottomSheet instance;
    /**
     * Holds the id for the current spinner position; it stays 0 until onItemSelected has run.
     */
    private int selectedBankId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CardNumberBinding.inflate(inflater, container, false);
        instance = this;
        converter = new PersianNumbers();

        // Spinner positions index this list, so getBankId(position) below relies on
        // ItemListFragment.current keeping its ids in the same order as these names.
        bankNames = ItemListFragment.current.getBankNames();

        binding.bankSpinner.setAdapter(
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bankNames));

        binding.bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBankId = ItemListFragment.current.getBankId(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.btnInsertCart.setOnClickListener(view -> {
            // The trimmed text goes through converter.toEnglishNumber before the length test. Only
            // the length is checked: 16 characters go to the request, while 15 or 17 set the error
            // on the field.
            String cardNumber = converter.toEnglishNumber(binding.cardNumberInput.getText().toString().trim());
            if (cardNumber.length() == 16) {
                CardRegisterRequest cardRegisterRequest = new CardRegisterRequest(getActivity(), selectedBankId, cardNumber);
                cardRegisterRequest.execute();
            } else {
                binding.cardNumberInput.setError("شمارت کارت نامعتبر است");
            }
        });

        return binding.getRoot();
    }
}
