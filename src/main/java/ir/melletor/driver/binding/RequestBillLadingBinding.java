/*
 * Binds the activity_request_bill_lading layout, a FrameLayout root with a back image, an add
 * button, a search field, a loading section and a RecyclerView. inflate inflates it detached,
 * attaches it to parent only on request, and calls bind. bind checks each view in a fixed order
 * and throws a NullPointerException naming the first absent ID. On success those five views are
 * exposed as fields beside the root.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;

public final class RequestBillLadingBinding {

    private final FrameLayout rootView;

    public final ImageView backButton;

    public final TextView addReqBillButton;

    public final EditText searchInput;

    public final LinearLayout loadingLayout;

    public final RecyclerView reqBillRecycler;

    private RequestBillLadingBinding(FrameLayout rootView, ImageView backButton,
                                     TextView addReqBillButton, EditText searchInput, FrameLayout rootLayout,
                                     LinearLayout loadingLayout, RecyclerView reqBillRecycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.addReqBillButton = addReqBillButton;
        this.searchInput = searchInput;
        this.loadingLayout = loadingLayout;
        this.reqBillRecycler = reqBillRecycler;
    }

    public static RequestBillLadingBinding bind(View rootView) {
        int id;
        // Every lookup writes its ID to id before the null check, so a break leaves the failing ID
        // for the message below. For example, if edittextSearchReq is absent, back and
        // btnFragmentAddReqBill have already passed and the message names edittextSearchReq.
        missingId: {
            id = R.id.back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnFragmentAddReqBill;
            TextView addReqBillButton = rootView.findViewById(id);
            if (addReqBillButton == null) {
                break missingId;
            }

            id = R.id.edittextSearchReq;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            // The root serves as rootLayout without a lookup; this cast requires it to be a
            // FrameLayout before the remaining views are searched.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = R.id.layoutLoading;
            LinearLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.recyclerReqBill;
            RecyclerView reqBillRecycler = rootView.findViewById(id);
            if (reqBillRecycler == null) {
                break missingId;
            }

            return new RequestBillLadingBinding((FrameLayout) rootView, backButton, addReqBillButton,
                    searchInput, frameLayout, loadingLayout, reqBillRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut for inflating with no parent and no attachment.
     */
    public static RequestBillLadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RequestBillLadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_request_bill_lading, parent, false);
        // Attaching with a null parent makes this call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
