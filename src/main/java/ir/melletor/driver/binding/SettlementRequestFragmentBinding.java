/*
 * Binds the fragment_settlement_request layout, a LinearLayout holding buttons, a checkbox, an
 * input, a spinner and several text views. bind checks all twelve child IDs in a fixed order
 * through nested ifs. It builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first ID not found. The constructor receives all of them but
 * keeps only the root and six views as fields. inflate inflates detached, optionally attaches to
 * parent and always finishes in bind.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.melletor.driver.R;

public final class SettlementRequestFragmentBinding {
    /**
     * NonNull on the fields reflects that bind builds an instance only after every lookup has
     * returned a view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button settlementButton;

    @NonNull
    public final CheckBox mojodiCheckBox;

    @NonNull
    public final EditText mojodiInput;

    @NonNull
    public final TextView mojodiText;

    @NonNull
    public final TextView newCartText;

    @NonNull
    public final Spinner spNumberCart;

    /**
     * Parameters follow the lookup order in bind; the pardakht text views and walletPayment must
     * be found for binding to succeed, but no field exposes them.
     */
    private SettlementRequestFragmentBinding(@NonNull LinearLayout rootView,
                                             @NonNull Button settlementButton,
                                             @NonNull CheckBox mojodiCheckBox,
                                             @NonNull EditText mojodiInput,
                                             @NonNull TextView mojodiText,
                                             @NonNull TextView newCartText,
                                             @NonNull TextView pardakhtBimeh,
                                             @NonNull TextView pardakhtBimehTakmili,
                                             @NonNull TextView pardakhtCompany,
                                             @NonNull TextView pardakhtDemand,
                                             @NonNull TextView pardakhtSazman,
                                             @NonNull Spinner spNumberCart,
                                             @NonNull Button walletPayment) {
        this.rootView = rootView;
        this.settlementButton = settlementButton;
        this.mojodiCheckBox = mojodiCheckBox;
        this.mojodiInput = mojodiInput;
        this.mojodiText = mojodiText;
        this.newCartText = newCartText;
        this.spNumberCart = spNumberCart;
    }

    @NonNull
    public static SettlementRequestFragmentBinding bind(@NonNull View rootView) {
        // Each assignment to id comes before its lookup, so a failed check makes the exception
        // below report that exact ID. For example, if spNumberCart is absent, the first ten
        // lookups have passed and id holds R.id.spNumberCart.
        int id = R.id.btnSettlement;
        Button settlementButton =
                rootView.findViewById(id);
        if (settlementButton != null) {
            // The mojodi IDs keep their resource spelling, such as editmojodiRanndeh, so lookups
            // must use these exact names.
            id = R.id.checkboxMojodi;
            CheckBox mojodiCheckBox =
                    rootView.findViewById(id);
            if (mojodiCheckBox != null) {
                id = R.id.editmojodiRanndeh;
                EditText mojodiInput =
                        rootView.findViewById(id);
                if (mojodiInput != null) {
                    id = R.id.mojodiRanndeh;
                    TextView mojodiText =
                            rootView.findViewById(id);
                    if (mojodiText != null) {
                        id = R.id.newCart;
                        TextView newCartText =
                                rootView.findViewById(id);
                        if (newCartText != null) {
                            // The pardakht views are required like the rest, so removing any of
                            // them from the layout makes bind throw even though no field refers to
                            // them.
                            id = R.id.pardakhtBimeh;
                            TextView pardakhtBimeh =
                                    rootView.findViewById(id);
                            if (pardakhtBimeh != null) {
                                id = R.id.pardakhtBimehTakmili;
                                TextView pardakhtBimehTakmili =
                                        rootView.findViewById(id);
                                if (pardakhtBimehTakmili != null) {
                                    id = R.id.pardakhtCompany;
                                    TextView pardakhtCompany =
                                            rootView.findViewById(id);
                                    if (pardakhtCompany != null) {
                                        id = R.id.pardakhtDemand;
                                        TextView pardakhtDemand =
                                                rootView.findViewById(id);
                                        if (pardakhtDemand != null) {
                                            id = R.id.pardakhtSazman;
                                            TextView pardakhtSazman =
                                                    rootView.findViewById(id);
                                            if (pardakhtSazman != null) {
                                                id = R.id.spNumberCart;
                                                Spinner spNumberCart =
                                                        rootView.findViewById(id);
                                                if (spNumberCart != null) {
                                                    // walletPayment is the last lookup; it must resolve
                                                    // to a Button, or the assignment throws
                                                    // ClassCastException.
                                                    id = R.id.walletPayment;
                                                    Button walletPayment =
                                                            rootView.findViewById(id);
                                                    if (walletPayment != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // cast also requires the root to be a LinearLayout.
                                                        return new SettlementRequestFragmentBinding((LinearLayout) rootView,
                                                                settlementButton,
                                                                mojodiCheckBox,
                                                                mojodiInput,
                                                                mojodiText,
                                                                newCartText,
                                                                pardakhtBimeh,
                                                                pardakhtBimehTakmili,
                                                                pardakhtCompany,
                                                                pardakhtDemand,
                                                                pardakhtSazman,
                                                                spNumberCart,
                                                                walletPayment);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control falls out of the nesting from whichever branch failed, with id still naming that
        // view.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettlementRequestFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating with attachToRoot false uses parent only for layout params, so the view is not
        // added twice when addView runs below.
        View root =
                inflater.inflate(R.layout.fragment_settlement_request, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
