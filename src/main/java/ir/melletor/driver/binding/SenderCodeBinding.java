/*
 * Binds the sender-code entry screen from fragment_insertsendercode. It exposes the name and phone
 * texts, the send button, the countdown, the square PIN field and two title texts, and getRoot
 * returns the root. inflate builds the tree and calls bind, which looks up seven ids in order. The
 * first missing id leaves the labeled block and is reported by resource name in a
 * NullPointerException.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.poovam.pinedittextfield.SquarePinField;

import ir.melletor.driver.R;

public final class SenderCodeBinding {

    public final TextView nameU;
    public final TextView phoneU;
    public final LinearLayout btnSenderCode;
    public final CountdownView countDown;
    public final SquarePinField codeSenderField;
    public final TextView titleBtn;
    public final TextView txtTitle;
    private final LinearLayout rootView;
    /**
     * The constructor is private and only bind calls it after every lookup succeeded, so each
     * field is non-null.
     */
    private SenderCodeBinding(LinearLayout rootView, TextView nameU, TextView phoneU,
                              LinearLayout btnSenderCode, CountdownView countDown,
                              SquarePinField codeSenderField, TextView titleBtn, TextView txtTitle) {
        this.rootView = rootView;
        this.nameU = nameU;
        this.phoneU = phoneU;
        this.btnSenderCode = btnSenderCode;
        this.countDown = countDown;
        this.codeSenderField = codeSenderField;
        this.titleBtn = titleBtn;
        this.txtTitle = txtTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SenderCodeBinding bind(View view) {
        int id;
        missingId: {
            // The ids NameU and PhoneU start with capitals and are matched exactly.
            id = R.id.NameU;
            TextView nameU = view.findViewById(id);
            if (nameU == null) {
                break missingId;
            }

            id = R.id.PhoneU;
            TextView phoneU = view.findViewById(id);
            if (phoneU == null) {
                break missingId;
            }

            id = R.id.btnSenderCode;
            LinearLayout btnSenderCode = view.findViewById(id);
            if (btnSenderCode == null) {
                break missingId;
            }

            id = R.id.countDown;
            CountdownView countDown = view.findViewById(id);
            if (countDown == null) {
                break missingId;
            }

            // The layout id edittexCodeSender maps to the codeSenderField field and must be a
            // SquarePinField, or the assignment throws ClassCastException.
            id = R.id.edittexCodeSender;
            SquarePinField codeSenderField = view.findViewById(id);
            if (codeSenderField == null) {
                break missingId;
            }

            id = R.id.titleBtn;
            TextView titleBtn = view.findViewById(id);
            if (titleBtn == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = view.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of fragment_insertsendercode.
            return new SenderCodeBinding((LinearLayout) view, nameU, phoneU, btnSenderCode,
                    countDown, codeSenderField, titleBtn, txtTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SenderCodeBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the view is attached manually afterwards; a
        // null parent is allowed only when attachToParent is false.
        View view = inflater.inflate(R.layout.fragment_insertsendercode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
