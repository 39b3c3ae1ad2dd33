/*
 * Bottom sheet where a driver offers a fare for one load, which arrives as the LoadSummary
 * argument "infoLoad" together with the filter type "filter_load". onCreateView reads both
 * arguments and builds the announced-fare label. When the load is priced per ton, it also shows
 * the tonnage input. The checkbox copies the announced fare into the offer field. The send button
 * checks the offer, and for per-ton loads the tonnage, and only then builds and executes a
 * SendRequest with the price, tonnage, bar id and filter type.
 */
package ir.melletor.driver.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.R;
import ir.melletor.driver.api.model.LoadSummary;
import ir.melletor.driver.binding.SendRequestFragmentBinding;
import ir.melletor.driver.request.SendRequest;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.Utils.ThousandSeparatorWatcher;

import java.math.BigInteger;

public class OfferSheet extends BottomSheetDialogFragment {
    private SendRequestFragmentBinding binding;
    /**
     * Replaced in onCreateView by the "infoLoad" argument.
     */
    private LoadSummary loadInfo = new LoadSummary();
    private int filterType;
    public static OfferSheet instance;
    /**
     * Formats the fare for the label and turns typed text into digit strings for comparing and
     * parsing.
     */
    private PersianNumbers priceFormatter;
    /**
     * The flat fare as a digit string; it is also the lowest accepted offer.
     */
    String priceLabel = "", flatFare = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SendRequestFragmentBinding.inflate(inflater, container, false);
        // Both keys must be present. The code below reads them without checking.
        Bundle bundle = getArguments();

        instance = this;
        priceFormatter = new PersianNumbers();
        // The watcher reformats the offer as it is typed, which is why the send handler extracts
        // digits before comparing.
        binding.pishnehadDriverInput.addTextChangedListener(new ThousandSeparatorWatcher(getActivity(), binding.pishnehadDriverInput));
        loadInfo = (LoadSummary) bundle.getSerializable("infoLoad");
        filterType = bundle.getInt("filter_load");
        binding.titleAlertText.setText("شما می توانید کرایه پیشنهادی خود را برای بار " + loadInfo.getModelName() + " ارسال کنید.");
        // A getLoadPerTon of 1 means the fare is per ton: the label adds the owner's declared
        // weight and the tonnage input is shown. Any other value treats the fare as a whole-load
        // price and hides the input.
        if (loadInfo.getLoadPerTon() == 1) {
            priceLabel = "هر تن :" + priceFormatter.formatAmount(loadInfo.getFlatFare()) + " تومان " + "  " + "تناژ اعلام شده صاحب کالا: " + loadInfo.getBarWeight() + " " + "تن ";
            flatFare = loadInfo.getFlatFare();
            binding.tonageInput.setVisibility(View.VISIBLE);
        } else {
            priceLabel = priceFormatter.formatAmount(loadInfo.getFlatFare()) + " تومان ";
            flatFare = loadInfo.getFlatFare();
            binding.tonageInput.setVisibility(View.GONE);
        }

        binding.rentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Checking copies flatFare into the input, where the watcher reformats it.
                    // Unchecking clears the input.
                    binding.pishnehadDriverInput.setText(flatFare);
                }else {
                    binding.pishnehadDriverInput.setText("");
                }
            }
        });

        binding.fareAlertText.setText("صافی اعلام شده: " + priceLabel);

        binding.senfRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts the characters in the field, separators included. A
                // two-character entry is treated as empty and gets the error instead of a request.
                if (binding.pishnehadDriverInput.getText().length() > 2) {
                    String driverPrice = priceFormatter.extractDigits(binding.pishnehadDriverInput.getText().toString());
                    // Offers below the fare are rejected and an equal offer is accepted, at any
                    // number of digits.
                    if (new BigInteger(flatFare).compareTo(new BigInteger(driverPrice)) > 0) {
                        Toast.makeText(getActivity(), "کرایه پیشنهادی شما(تومان):نمی تواند کمتر از کرایه مصوب باشد", Toast.LENGTH_SHORT).show();
                    } else {
                        if (loadInfo.getLoadPerTon() == 1) {
                            // For per-ton loads, an empty tonnage field stops the send with a
                            // field error.
                            if (binding.tonageInput.length() > 0) {
                                int yourTonage = Integer.parseInt(priceFormatter.extractDigits(binding.tonageInput.getText().toString()));
                                // The tonnage may equal but not exceed the declared weight. With
                                // 25 declared, 20 or 25 is sent and 30 is refused. Both values are
                                // parsed as int after digit extraction.
                                if (yourTonage <= Integer.parseInt(priceFormatter.extractDigits(loadInfo.getBarWeight()))) {
                                    SendRequest sendOffer = new SendRequest(getActivity(), driverPrice, yourTonage, loadInfo.getBarId(), filterType);
                                    sendOffer.execute();
                                } else {
                                    Toast.makeText(getActivity(), "تناژ بارگیری نباید از تناژ اعلام شده صاحب کالا بیشتر باشد.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                binding.tonageInput.setError("لطفا این فیلد را پر کنید.");
                            }
                        } else {
                            // Whole-load offers are sent with tonnage 0.
                            SendRequest sendOffer = new SendRequest(getActivity(), driverPrice, 0, loadInfo.getBarId(), filterType);
                            sendOffer.execute();
                        }
                    }
                } else {
                    binding.pishnehadDriverInput.setError("لطفا این فیلد را پر کنید.");
                }
            }
        });
        binding.enserafButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without sending anything.
                OfferSheet.this.dismiss();
            }
        });
        return binding.getRoot();
    }
}
