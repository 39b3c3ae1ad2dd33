/*
 * Binds the card-number entry screen. inflate builds the view tree from
 * fragment_insert_number_cart and hands it to bind, which finds the insert button, the number
 * field and the bank spinner by id. bind fails with a NullPointerException that names the first id
 * not found. The root must be a LinearLayout, and getRoot returns it so the host can display it.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import ir.melletor.driver.R;

public final class CardNumberBinding {

    public final LinearLayout btnInsertCart;
    public final EditText cardNumberInput;
    public final Spinner bankSpinner;
    private final LinearLayout rootView;
    /**
     * Reached only through bind, so every stored view is non-null.
     */
    private CardNumberBinding(LinearLayout rootView, LinearLayout btnInsertCart,
                              EditText cardNumberInput, Spinner bankSpinner) {
        this.rootView = rootView;
        this.btnInsertCart = btnInsertCart;
        this.cardNumberInput = cardNumberInput;
        this.bankSpinner = bankSpinner;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardNumberBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnInsertCart;
            LinearLayout btnInsertCart = view.findViewById(id);
            if (btnInsertCart == null) {
                break missingId;
            }

            id = R.id.edittexNumberCart;
            EditText cardNumberInput = view.findViewById(id);
            if (cardNumberInput == null) {
                break missingId;
            }

            id = R.id.spinnerBank;
            Spinner bankSpinner = view.findViewById(id);
            if (bankSpinner == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new CardNumberBinding((LinearLayout) view, btnInsertCart, cardNumberInput,
                    bankSpinner);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardNumberBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false so the parent only supplies layout params,
        // then it is added by hand when asked; with attachToParent true a null parent throws at
        // addView.
        View view = inflater.inflate(R.layout.fragment_insert_number_cart, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
