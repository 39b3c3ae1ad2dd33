/*
 * Lets the driver request a settlement of the wallet balance to one of their saved cards. The
 * arguments carry the balance as a string and the minimum amount as an int. loadCardList fills the
 * card spinner from the profile endpoint. The settle button checks the amount and the card, asks
 * for confirmation, then sends a SettlementRequest. The prompt row at position 0 and the
 * selectedCard field together decide whether a card was chosen, and the new-card link closes the
 * sheet and opens ItemListFragment.
 */
package ir.melletor.driver.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.Utils.ThousandSeparatorWatcher;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.CardItem;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.binding.SettlementRequestFragmentBinding;
import ir.melletor.driver.request.SettlementRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentBottomSheet extends BottomSheetDialogFragment {
    private SettlementRequestFragmentBinding binding;
    /**
     * Raw balance string from the arguments. It is parsed as an int for the upper limit and copied
     * unchanged into the input when the checkbox is ticked.
     */
    String balance = "";
    /**
     * Null until the spinner reports a selection, "0" for the prompt row, and otherwise the
     * displayed card text, which is what the request sends.
     */
    String selectedCard;
    int minAmount;
    public static PaymentBottomSheet instance;
    private PersianNumbers converter;


    /**
     * Fetches the driver profile with the user token and turns its card list into spinner rows: a
     * prompt first, then each card number passed through converter.formatCardNumber. With no cards
     * the spinner holds only the prompt. Errors show a toast and leave the spinner as it was.
     */
    private void loadCardList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<DriverData> call = apiService.getInfoProfile(SplashActivity.instance.userToken);
        call.enqueue(new Callback<DriverData>() {
            @Override
            public void onFailure(Call<DriverData> call, Throwable t) {
                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                if (response.isSuccessful()) {
                    List<CardItem> bankCards = response.body().getNumCarts();
                    ArrayList<String> itemsForSpinner = new ArrayList<>();

                    // Position 0 is this prompt, so card i of the response lands at spinner
                    // position i + 1.
                    itemsForSpinner.add("یک شماره کارت انتخاب کنید.");

                    for (int i = 0; i < bankCards.size(); i++) {
                        itemsForSpinner.add(converter.formatCardNumber(bankCards.get(i).getCardNumber()));
                    }

                    binding.spNumberCart.setAdapter(
                            new ArrayAdapter<>(binding.getRoot().getContext(), android.R.layout.simple_list_item_1, itemsForSpinner));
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
        binding = SettlementRequestFragmentBinding.inflate(inflater, container, false);
        converter = new PersianNumbers();

        Bundle bundle = getArguments();
        instance = this;
        balance = bundle.getString("mojodiRanndeh");
        minAmount = bundle.getInt("minamountdriver");

        binding.mojodiInput.addTextChangedListener(new ThousandSeparatorWatcher(getActivity(), binding.mojodiInput));
        binding.mojodiText.setText(converter.formatAmount(balance));


        // Called after converter is created, since the response handler formats card numbers with
        // it.
        loadCardList();

        binding.newCartText.setOnClickListener(view -> {
            dismiss();
            ItemListFragment fragment = new ItemListFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            // ItemListFragment is added on top of whatever R.id.fromlayout_wallet holds and put on
            // the back stack, so Back removes it again.
            transaction.add(R.id.fromlayout_wallet, fragment);
            transaction.commit();
        });

        binding.spNumberCart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first entry is the prompt, not a card
                selectedCard = position == 0 ? "0" : binding.spNumberCart.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.mojodiCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Ticking copies the unformatted balance string into the input; unticking clears it.
            binding.mojodiInput.setText(isChecked ? balance : "");
        });

        binding.settlementButton.setOnClickListener(view -> {
            // Only the raw input length is checked here: more than three characters passes, so
            // "1000" goes on and "999" sets the error on the field.
            if (binding.mojodiInput.getText().length() > 3) {
                if (selectedCard == null || selectedCard.equals("0")) {
                    Toast.makeText(getActivity(), "لطفا یک شماره کارت انتخاب کنید.", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage("آیا از ثبت درخوست مطمئن هستید؟");
                    alert.setNegativeButton("انصراف", (dialog, which) -> {
                    });
                    alert.setPositiveButton("ثبت", (dialog, which) -> {
                        String amountSettlement = converter.extractDigits(
                                binding.mojodiInput.getText().toString()
                        );
                        // The amount is the input after converter.extractDigits and must lie
                        // between minAmount and the balance. For example, with minAmount 10000 and
                        // balance 50000, 5000 shows the minimum toast, 60000 shows the
                        // over-balance toast, and 20000 sends the selected card text with "20000".
                        int balanceRanndeh = Integer.parseInt(balance);
                        int settlementAmount = Integer.parseInt(amountSettlement);
                        if (settlementAmount < minAmount) {
                            Toast.makeText(getActivity(), "حداقل مبلغ موردنیاز برای ثبت درخواست تسویه "+ converter.formatAmount(minAmount+"")+" تومان می باشد", Toast.LENGTH_SHORT).show();
                        } else {
                            if (balanceRanndeh >= settlementAmount) {
                                SettlementRequest settlementRequest = new SettlementRequest(getActivity(), selectedCard, settlementAmount+"");
                                settlementRequest.execute();
                            } else {
                                Toast.makeText(getActivity(), "مبلغ وارد شده نباید از موجودی حساب شما بیشتر باشد", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    alert.create();
                    alert.show();
                }
            } else {
                binding.mojodiInput.setError("لطفا مبلغ مورد نظر را وارد کنید");
            }
        });

        return binding.getRoot();
    }

}
