/*
 * Binds the activity_payment layout, whose LinearLayout root holds two included sub-layouts and
 * two LinearLayout sections. bind checks each required view in a fixed order and wraps the
 * included ones in their own binding classes. It stops at the first missing ID with a
 * NullPointerException naming it. inflate always inflates detached and then hands the root to
 * bind.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.melletor.driver.R;

public final class PaymentActivityBinding {

    private final LinearLayout rootView;

    /**
     * Binding for the included view with ID layoutFailure, built by BackCodeBinding.bind.
     */
    public final BackCodeBinding layoutFailure;

    public final PaymentReceiptBinding layoutPayment;

    public final LinearLayout paymentDone;

    public final LinearLayout paymentFailure;

    private PaymentActivityBinding(LinearLayout rootView, BackCodeBinding layoutFailure,
                                   PaymentReceiptBinding layoutPayment, LinearLayout paymentDone, LinearLayout paymentFailure) {
        this.rootView = rootView;
        this.layoutFailure = layoutFailure;
        this.layoutPayment = layoutPayment;
        this.paymentDone = paymentDone;
        this.paymentFailure = paymentFailure;
    }

    public static PaymentActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.layoutFailure;
            View layoutFailure = rootView.findViewById(id);
            if (layoutFailure == null) break missingId;
            // The included view is wrapped before the next lookup, so its binding is built even if
            // a later required view turns out to be missing.
            BackCodeBinding binding_layoutFailure = BackCodeBinding.bind(layoutFailure);

            id = R.id.layoutPayment;
            View layoutPayment = rootView.findViewById(id);
            if (layoutPayment == null) break missingId;
            PaymentReceiptBinding binding_layoutPayment = PaymentReceiptBinding.bind(layoutPayment);

            id = R.id.payment_done;
            LinearLayout paymentDone = rootView.findViewById(id);
            if (paymentDone == null) break missingId;

            // The field is paymentFailure but the lookup goes by the resource ID payment_fauiler,
            // so the layout must declare that exact name.
            id = R.id.payment_fauiler;
            LinearLayout paymentFailure = rootView.findViewById(id);
            if (paymentFailure == null) break missingId;

            return new PaymentActivityBinding((LinearLayout) rootView, binding_layoutFailure,
                    binding_layoutPayment, paymentDone, paymentFailure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PaymentActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params; adding happens below on
        // request, so a true flag with a null parent throws from addView.
        View root = inflater.inflate(R.layout.activity_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
