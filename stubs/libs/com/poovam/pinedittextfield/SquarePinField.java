// Stand-in for com.poovam:pin-edittext-field's SquarePinField, not served by any registry: a plain
// EditText.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SquarePinField extends AppCompatEditText {

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
