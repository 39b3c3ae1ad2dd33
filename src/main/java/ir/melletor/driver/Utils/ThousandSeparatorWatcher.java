/*
 * Regroups an EditText's number with commas after every edit. afterTextChanged detaches this
 * watcher, strips the commas and parses the rest as a long. It then writes the grouped value back,
 * moves the cursor to the end and reattaches itself.
 */
package ir.melletor.driver.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ThousandSeparatorWatcher implements TextWatcher {
    EditText editText;

    public ThousandSeparatorWatcher(Context context, EditText editText) {
        this.editText = editText;
    }


    /**
     * Maps the Persian digits and the Arabic thousands separator to ASCII digits and a comma; text
     * that is already ASCII passes through unchanged.
     */
    private String convertNumber(String s) {
        String[] persianNumbersArray = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "٬"};
        return s.replace(persianNumbersArray[0], "0")
                .replace(persianNumbersArray[1], "1")
                .replace(persianNumbersArray[2], "2")
                .replace(persianNumbersArray[3], "3")
                .replace(persianNumbersArray[4], "4")
                .replace(persianNumbersArray[5], "5")
                .replace(persianNumbersArray[6], "6")
                .replace(persianNumbersArray[7], "7")
                .replace(persianNumbersArray[8], "8")
                .replace(persianNumbersArray[9], "9")
                .replace(persianNumbersArray[10], ",");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Detaching first keeps the setText below from firing afterTextChanged again and
        // recursing.
        editText.removeTextChangedListener(this);


        try {
            String originalString = s.toString();
            if (originalString.contains(",")) {
                originalString = originalString.replaceAll(",", "");
            }
            Long longval;

            // Empty text, non-digits or values past Long.MAX_VALUE throw NumberFormatException
            // here, so the text stays as typed and the watcher is still reattached.
            longval = Long.parseLong(originalString);

            DecimalFormat formatter;

            formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);

            formatter.applyPattern("#,###,###,###,###,###");
            // Grouping every three digits, 12345 becomes "12,345" and 1234567 becomes "1,234,567".
            String formattedString = formatter.format(longval);

            //setting text after format to EditText
            editText.setText(convertNumber(formattedString));
            editText.setSelection(editText.getText().length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        editText.addTextChangedListener(this);
    }


}
