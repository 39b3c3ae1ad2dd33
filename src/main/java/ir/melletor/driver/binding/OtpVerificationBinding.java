/*
 * Binds the OTP verification screen. It exposes the change-number link, the countdown, the
 * phone-number text and the code field. bind looks up six ids in order: btnSign and lineField must
 * exist as well, though neither is kept in a field. The first null lookup breaks out of the
 * labeled block and becomes a NullPointerException with that resource name. The root must be a
 * LinearLayout.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.poovam.pinedittextfield.LinePinField;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.OtpEditText;

public final class OtpVerificationBinding {

    public final TextView changeNumber;
    public final CountdownView countDown;
    public final TextView numberUser;
    public final OtpEditText squareField;
    /**
     * The constructor is private and called only after all six lookups succeed; btnSign, lineField
     * and rootView are passed in but not assigned.
     */
    private OtpVerificationBinding(LinearLayout rootView, Button btnSign, TextView changeNumber,
                                   CountdownView countDown, LinePinField lineField, TextView numberUser,
                                   OtpEditText squareField) {
        this.changeNumber = changeNumber;
        this.countDown = countDown;
        this.numberUser = numberUser;
        this.squareField = squareField;
    }

    public static OtpVerificationBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnSign;
            Button btnSign = view.findViewById(id);
            if (btnSign == null) {
                break missingId;
            }

            id = R.id.changeNumber;
            TextView changeNumber = view.findViewById(id);
            if (changeNumber == null) {
                break missingId;
            }

            id = R.id.countDown;
            CountdownView countDown = view.findViewById(id);
            if (countDown == null) {
                break missingId;
            }

            // lineField must be a LinePinField from the pinedittextfield library, while
            // squareField must be the app's own OtpEditText; both ids are required.
            id = R.id.lineField;
            LinePinField lineField = view.findViewById(id);
            if (lineField == null) {
                break missingId;
            }

            id = R.id.numberUser;
            TextView numberUser = view.findViewById(id);
            if (numberUser == null) {
                break missingId;
            }

            id = R.id.squareField;
            OtpEditText squareField = view.findViewById(id);
            if (squareField == null) {
                break missingId;
            }

            // This runs only when all six views were found, and the root cast fails with
            // ClassCastException for a non-LinearLayout root.
            return new OtpVerificationBinding((LinearLayout) view, btnSign, changeNumber,
                    countDown, lineField, numberUser, squareField);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
