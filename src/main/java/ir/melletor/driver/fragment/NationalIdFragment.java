/*
 * Takes a national code typed by the driver, converts its digits with `PersianNumbers`, and checks
 * it against the 10-digit checksum rule. Only a code that passes is sent on through
 * `DriverVerifier`. Every rejected code shows the same toast from inside the validator.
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

import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.binding.FragmentNationalIdBinding;
import ir.melletor.driver.request.DriverVerifier;

import java.util.Arrays;

public class NationalIdFragment extends Fragment {
    private FragmentNationalIdBinding binding;
    private PersianNumbers converter;

    /**
     * Returns false for input that is not exactly 10 characters long, for input made of one
     * repeated digit, and for input whose last digit does not match the check value computed from
     * the first nine.
     */
    public boolean isValidNationalCode(String str) {
        // کد ملی نباید خالی، کوتاه‌تر یا بلندتر از 10 رقم یا با ارقام تکراری باشد
        if (!str.trim().isEmpty() && str.length() == 10 && !Arrays.asList("0000000000", "1111111111", "2222222222", "3333333333", "4444444444", "5555555555", "6666666666", "7777777777", "8888888888", "9999999999").contains(str)) {

            // محاسبه رقم کنترل از 9 رقم اول
            int sum = 0;
            for (int i = 0; i < 9; i++) {
                // Weights run from 10 down to 2. For example, "000000014" gives 1×3 + 4×2 = 11.
                sum += Character.getNumericValue(str.charAt(i)) * (10 - i);
            }

            int remainder = sum % 11;

            // Remainders 0 and 1 are used as the check digit directly; 2 to 10 become 11 minus the
            // remainder. So a sum of 11 gives check 0 ("0000000140" passes), and a sum of 2 gives
            // check 9 ("0000000019" passes).
            if (remainder >= 2) {
                remainder = 11 - remainder;
            }

            if (Character.getNumericValue(str.charAt(9)) == remainder) {
                return true;
            }
        }
        // Reached by every failing case, so each caller gets the toast without showing its own.
        Toast.makeText(getActivity(), "کد ملی نامعتبر است", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNationalIdBinding.inflate(inflater, container, false);
        converter = new PersianNumbers();
        binding.btnEstelam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is converted to plain digits before validation, so that
                // converted form is what must be 10 characters long.
                String code = converter.extractDigits(binding.codeEdit.getText().toString().trim());
                if (isValidNationalCode(code)) {
                   code =  converter.extractDigits(binding.codeEdit.getText().toString());
                    new DriverVerifier(getActivity(), code).send();
                }
            }
        });


        return binding.getRoot();
    }
}
