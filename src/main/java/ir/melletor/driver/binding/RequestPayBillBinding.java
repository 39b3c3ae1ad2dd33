/*
 * Binds the activity_request_pay_bill layout, a FrameLayout root with a back image and a
 * RecyclerView. inflate inflates it detached, optionally attaches it to parent, and calls bind.
 * bind requires both views and throws a NullPointerException naming the first absent ID. The
 * binding exposes both views along with the root.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class RequestPayBillBinding {

    private final FrameLayout rootView;

    public final ImageView backButton;

    public final RecyclerView payBillRecycler;

    private RequestPayBillBinding(FrameLayout rootView, ImageView backButton, FrameLayout rootLayout,
                                  RecyclerView payBillRecycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.payBillRecycler = payBillRecycler;
    }

    public static RequestPayBillBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // The root is used directly as rootLayout; the cast throws ClassCastException if the
            // layout's root is not a FrameLayout, before recyclerPayBill is looked up.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = R.id.recyclerPayBill;
            RecyclerView payBillRecycler = rootView.findViewById(id);
            if (payBillRecycler == null) {
                break missingId;
            }

            return new RequestPayBillBinding((FrameLayout) rootView, backButton, frameLayout, payBillRecycler);
        }
        // Reached only through a break, when id still holds the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RequestPayBillBinding inflate(LayoutInflater inflater) {
        // Same as passing a null parent and false.
        return inflate(inflater, null, false);
    }

    public static RequestPayBillBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_request_pay_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
