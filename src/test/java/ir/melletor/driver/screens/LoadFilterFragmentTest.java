/*
 * Drives the loads board of LoadsActivity under Robolectric against the test server's data.
 * openBoard opens the activity, binds the shown fragment's view and waits in loaded until the list
 * has an adapter and the loading layout is gone. Each test calls openBoard first, since it sets
 * the activity and board fields. Tests then read rows through item or rebind, press the filter
 * radios, the search field and each row's buttons, and check item counts, labels, dialogs and the
 * server's offers array. After any press that starts a new fetch, loaded must run before rows are
 * read.
 */
package ir.melletor.driver.screens;

import static ir.melletor.driver.Activity.LoadsActivityTest.alertAfter;
import static ir.melletor.driver.Activity.LoadsActivityTest.message;
import static ir.melletor.driver.Activity.LoadsActivityTest.open;
import static ir.melletor.driver.Activity.LoadsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.adapter.LoadAdapter;
import ir.melletor.driver.binding.FragmentLoadsBinding;
import ir.melletor.driver.binding.LoadItemBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoadFilterFragmentTest extends AppTest {
    LoadsActivity activity;
    FragmentLoadsBinding board;

    /** The board of driver 1, loaded. */
    void openBoard() throws Exception {
        activity = open();
        board = FragmentLoadsBinding.bind(shown(activity).getView());
        loaded();
    }

    void loaded() {
        // Both conditions are needed: after a filter press the adapter is already set from the
        // first fetch, so only loadingLayout turning GONE marks the end of the new one.
        waitFor(() -> board.recyclerView.getAdapter() != null && board.loadingLayout.getVisibility() == View.GONE);
    }

    LoadItemBinding item(int position) {
        return LoadItemBinding.bind(row(board.recyclerView, position));
    }

    /** Binds the holder that shows one row to another row's load, as scrolling reuses it. */
    LoadItemBinding rebind(int shown, int position) {
        // Called first so the row at shown is laid out and has a holder, since
        // findViewHolderForAdapterPosition gives null for a position with no attached holder.
        row(board.recyclerView, shown);
        LoadAdapter.LoadViewHolder holder =
                (LoadAdapter.LoadViewHolder) board.recyclerView.findViewHolderForAdapterPosition(shown);
        ((LoadAdapter) board.recyclerView.getAdapter()).onBindViewHolder(holder, position);
        return LoadItemBinding.bind(holder.itemView);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void eachLoadShowsItsTermsAndTheDriversOffer() throws Exception {
        openBoard();
        // The seeded board for driver 1 holds three loads. Rows 0 and 1 differ in every optional
        // part, so both branches of the row binding are checked.
        assertEquals(3, board.recyclerView.getAdapter().getItemCount());
        LoadItemBinding cement = item(0);
        assertEquals("سیمان", text(cement.modelName));
        assertEquals("مصالح ساختمانی", text(cement.categoryText));
        assertEquals("کیسه", text(cement.packingText));
        assertEquals("تهران", text(cement.barAreaText));
        assertEquals("اصفهان", text(cement.targetAreaText));
        assertEquals("۲۰۲۴-۰۵-۱۲", text(cement.barTimeText));
        assertEquals("۲۰۲۴-۰۵-۱۳", text(cement.targetTimeText));
        assertEquals("۲۴ تن", text(cement.barWeightText));
        assertEquals("تریلی", text(cement.groupNameText));
        // Amounts are expected in Persian digits with a thousands separator, so a change of locale
        // or number formatting breaks these asserts.
        assertEquals("۵۰۰٬۰۰۰٬۰۰۰", text(cement.relativeValueText));
        assertEquals("۱۲٬۰۰۰٬۰۰۰", text(cement.flatFareText));
        assertEquals("صدور بارنامه توسط شرکت باربری آسمان می باشد", text(cement.companyText));
        // Row 0 has no traffic flag and no extra text, so both views stay GONE, while it carries
        // the driver's offer, so offerInfoLayout is VISIBLE.
        assertEquals(View.GONE, cement.trafficLoadText.getVisibility());
        assertEquals(View.GONE, cement.extraText.getVisibility());
        assertEquals(View.VISIBLE, cement.offerInfoLayout.getVisibility());
        assertEquals("۱۲٬۵۰۰٬۰۰۰", text(cement.offerPriceText));

        LoadItemBinding rebar = item(1);
        assertEquals("هر تن ۹۰۰٬۰۰۰", text(rebar.flatFareText));
        assertEquals(View.VISIBLE, rebar.trafficLoadText.getVisibility());
        assertEquals("محموله ترافیکی", text(rebar.trafficLoadText));
        assertEquals("توضیحات: بارگیری صبح", text(rebar.extraText));
        // Row 1 has no offer: offerInfoLayout hides, yet offerPriceText still gets the no-offer
        // text, so both views are set on every bind.
        assertEquals(View.GONE, rebar.offerInfoLayout.getVisibility());
        assertEquals("بدون پیشنهاد", text(rebar.offerPriceText));
    }

    @Test
    public void theSearchTheSecondFilterAndBack() throws Exception {
        openBoard();
        // The search filters the adapter at once with no wait, so the count drops from 3 to 1
        // straight away.
        board.searchEdit.setText("میلگرد");
        assertEquals(1, board.recyclerView.getAdapter().getItemCount());
        // a row shown again after a search keeps its traffic label
        assertEquals(View.VISIBLE, item(0).trafficLoadText.getVisibility());
        board.searchEdit.setText("");
        assertEquals(3, board.recyclerView.getAdapter().getItemCount());

        // radio_2 starts a fetch of its own; after loaded, only one load remains, the one at row 0
        // before.
        board.getRoot().findViewById(R.id.radio_2).performClick();
        loaded();
        assertEquals(1, board.recyclerView.getAdapter().getItemCount());
        assertEquals("سیمان", text(item(0).modelName));

        board.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecycledRowsDimmedButtonsActOnNoOtherLoad() throws Exception {
        openBoard();
        // Load 0 already carries an offer, so its offer button must open no OfferSheet, even in a
        // holder last bound to load 1, which had none.
        rebind(1, 0).offerButton.performClick();
        // Runs any fragment transaction the press queued, so the check below would see a sheet if
        // one had been added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof OfferSheet));
        // Load 1 has no offer to withdraw, so its delete button in row 0's holder must raise no
        // dialog.
        rebind(0, 1).deleteButton.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFilterChosenWhileAnotherLoadsShowsAndSearchesOnlyItsOwnLoads() throws Exception {
        openBoard();
        board.getRoot().findViewById(R.id.radio_2).performClick();
        // radio_1 is chosen while radio_2's fetch may still be running. After settle, the board
        // must hold radio_1's three loads, not a late reply for radio_2.
        board.getRoot().findViewById(R.id.radio_1).performClick();
        settle();
        assertEquals(3, board.recyclerView.getAdapter().getItemCount());
        // The search runs over radio_1's list, so one of its three loads matches.
        board.searchEdit.setText("سیمان");
        assertEquals(1, board.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadHidesTheLoaderAndSaysSo() throws Exception {
        openBoard();
        // A status of 500 and a status of 0 are both tried, and each must leave loadingLayout
        // GONE.
        failsWithError(500, () -> board.getRoot().findViewById(R.id.radio_2).performClick());
        assertEquals(View.GONE, board.loadingLayout.getVisibility());
        failsWithError(0, () -> board.getRoot().findViewById(R.id.radio_1).performClick());
        assertEquals(View.GONE, board.loadingLayout.getVisibility());
    }

    @Test
    public void withdrawingAnOfferConfirmsAndReloads() throws Exception {
        openBoard();
        AlertDialog sure = alertAfter(() -> item(0).deleteButton.performClick());
        // The first confirmation fails with 500, so the offer stays and the delete button must be
        // pressed again.
        failsWithError(500, () -> sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        AlertDialog confirm = alertAfter(() -> item(0).deleteButton.performClick());
        AlertDialog done = alertAfter(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(activity.getString(R.string.msg_delete_req), message(done));
        // The one seeded offer, shown on row 0, is gone from the server.
        assertEquals(0, server.db.getAsJsonArray("offers").size());
        // Confirming the done dialog reloads the board, after which row 0 shows no offer info.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded();
        assertEquals(View.GONE, item(0).offerInfoLayout.getVisibility());
    }

    @Test
    public void anOfferOnAChosenLoadOrAGoneOfferIsNotWithdrawn() throws Exception {
        openBoard();
        // Load 101, shown at row 0, gets a selected driver, and the server then refuses to
        // withdraw its offer.
        dbRow("loads", "id_bar", 101).addProperty("selected_driver", 1);
        AlertDialog confirm = alertAfter(() -> item(0).deleteButton.performClick());
        AlertDialog refused = alertAfter(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(activity.getString(R.string.msg_selection_req), message(refused));
        assertEquals(1, server.db.getAsJsonArray("offers").size());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The offer is removed on the server while the board still shows it, so the next
        // withdrawal ends in the generic error toast.
        server.db.getAsJsonArray("offers").remove(0);
        AlertDialog again = alertAfter(() -> item(0).deleteButton.performClick());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
    }
}
