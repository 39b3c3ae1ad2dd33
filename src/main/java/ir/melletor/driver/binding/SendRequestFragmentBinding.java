/*
 * Binds the fragment_send_request layout, a LinearLayout with a checkbox, two TextView buttons,
 * two EditText inputs and two text labels. bind tests the views one at a time in nested ifs and
 * builds the binding only in the innermost branch, once all seven are found. Any null drops
 * straight to the exception after the nesting. inflate inflates detached, attaches to parent when
 * asked and then binds, so every binding it returns holds all seven views.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

public final class SendRequestFragmentBinding {
    /**
     * NonNull documents for callers and lint that a built binding holds no null views, which bind
     * ensures by returning only after every check passes.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox rentCheckBox;

    @NonNull
    public final TextView enserafButton;

    @NonNull
    public final TextView senfRequestButton;

    @NonNull
    public final EditText pishnehadDriverInput;

    @NonNull
    public final EditText tonageInput;

    @NonNull
    public final TextView fareAlertText;

    @NonNull
    public final TextView titleAlertText;

    private SendRequestFragmentBinding(@NonNull LinearLayout rootView,
                                       @NonNull CheckBox rentCheckBox,
                                       @NonNull TextView enserafButton,
                                       @NonNull TextView senfRequestButton,
                                       @NonNull EditText pishnehadDriverInput,
                                       @NonNull EditText tonageInput,
                                       @NonNull TextView fareAlertText,
                                       @NonNull TextView titleAlertText) {
        this.rootView = rootView;
        this.rentCheckBox = rentCheckBox;
        this.enserafButton = enserafButton;
        this.senfRequestButton = senfRequestButton;
        this.pishnehadDriverInput = pishnehadDriverInput;
        this.tonageInput = tonageInput;
        this.fareAlertText = fareAlertText;
        this.titleAlertText = titleAlertText;
    }

    @NonNull
    public static SendRequestFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a branch fails it holds the ID that returned
        // null. For example, a missing editextAlertTonage, the fifth lookup, leaves that ID here.
        int id = R.id.CheckBoxRent;
        CheckBox rentCheckBox =
                rootView.findViewById(id);
        if (rentCheckBox != null) {
            id = R.id.btnEnseraf;
            TextView enserafButton =
                    rootView.findViewById(id);
            if (enserafButton != null) {
                id = R.id.btnSenfRequest;
                TextView senfRequestButton =
                        rootView.findViewById(id);
                if (senfRequestButton != null) {
                    id = R.id.editextAlertPishnehadDriver;
                    EditText pishnehadDriverInput =
                            rootView.findViewById(id);
                    if (pishnehadDriverInput != null) {
                        id = R.id.editextAlertTonage;
                        EditText tonageInput =
                                rootView.findViewById(id);
                        if (tonageInput != null) {
                            id = R.id.fareAlertReq;
                            TextView fareAlertText =
                                    rootView.findViewById(id);
                            if (fareAlertText != null) {
                                id = R.id.titleAlertReq;
                                TextView titleAlertText =
                                        rootView.findViewById(id);
                                if (titleAlertText != null) {
                                    // The cast requires the layout's root to be a LinearLayout;
                                    // any other root type throws ClassCastException here.
                                    return new SendRequestFragmentBinding((LinearLayout) rootView,
                                            rentCheckBox,
                                            enserafButton,
                                            senfRequestButton,
                                            pishnehadDriverInput,
                                            tonageInput,
                                            fareAlertText,
                                            titleAlertText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks fails; getResourceName turns id into a
        // package-qualified name for the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SendRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params; attachment is
        // done separately below.
        View root =
                inflater.inflate(R.layout.fragment_send_request, parent, false);
        if (attachToParent) {
            // parent is marked Nullable, but this call needs it to be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
