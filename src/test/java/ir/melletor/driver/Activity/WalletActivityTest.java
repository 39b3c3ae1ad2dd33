/*
 * Tests the wallet screen opened from the drawer's third row: its balance and the two payment
 * histories, top-up through the bank gateway page, and settlement to a saved card. openWallet
 * signs in through openMain, which the other screens' tests also use, then waits for the progress
 * view to hide. cell lays out the history list to read a row, and openSettlement waits for
 * PaymentBottomSheet and its card spinner. settle types an amount, picks the card and confirms,
 * and it works only on a sheet from openSettlement. Results are read from the views, toasts and
 * dialogs and from the server's payments, transactions and driver rows.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.binding.SettlementRequestFragmentBinding;
import ir.melletor.driver.binding.WalletBinding;
import ir.melletor.driver.screen.PaymentBottomSheet;
import ir.melletor.driver.screen.WalletFragment;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletActivityTest extends AppTest {
    private WalletActivity activity;
    private WalletBinding binding;

    /** Signs in as driver 1 and opens the main screen, with the four permissions it asks for granted. */
    public static MainActivity openMain() throws Exception {
        // Granting these before the main screen is built means it finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
    }

    /** Opens the wallet from the drawer's row, as a user does. */
    private void openWallet() throws Exception {
        MainActivity main = openMain();
        ListView menu = main.findViewById(R.id.listview_menu);
        // Drawer position 2 is the wallet row; the transactions test uses position 1.
        menu.performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(WalletActivity.class, next).setup().get();
        binding = WalletBinding.bind(root(activity));
        waitFor(() -> binding.progress.getVisibility() == View.GONE);
    }

    private TextView cell(int position, int id) {
        RecyclerView list = binding.recyclerPayment;
        list.measure(0, 0);
        // Height 4000 leaves room for all seven history rows, positions 0 to 6, so each has a view
        // holder after layout.
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private SettlementRequestFragmentBinding openSettlement() {
        binding.btnFragmentReqWallet.performClick();
        // The instance can exist before its view is created, so both are waited on before binding.
        waitFor(() -> PaymentBottomSheet.instance != null && PaymentBottomSheet.instance.getView() != null);
        SettlementRequestFragmentBinding sheet = SettlementRequestFragmentBinding.bind(PaymentBottomSheet.instance.getView());
        // A count of 2 means the card list has arrived; position 1 holds the saved card, as the
        // settlement test reads it there.
        waitFor(() -> sheet.spNumberCart.getCount() == 2);
        return sheet;
    }

    /** Types an amount, picks the first card and confirms; the server's reply comes in later. */
    private void settle(SettlementRequestFragmentBinding sheet, String amount) {
        sheet.spNumberCart.setSelection(1);
        sheet.mojodiInput.setText(amount);
        // Idling after typing runs the main-thread work queued by the text change before the
        // button reads the field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sheet.settlementButton.performClick();
        // The confirmation is an androidx AlertDialog, which ShadowAlertDialog does not record, so
        // it is taken from ShadowDialog and cast.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // ---- job 1: balance, minimum and history by payment kind ----

    @Test
    public void theDrawerOpensTheBalanceAndBothHistories() throws Exception {
        openWallet();
        // The balance of 2,000,000 is shown with Persian digits and grouping; the first tab lists
        // one row, an efzaeshetbar payment of 2,100,000.
        assertEquals("۲٬۰۰۰٬۰۰۰", binding.walletBalance.getText().toString());
        assertEquals(1, binding.recyclerPayment.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.efzaeshetbar), cell(0, R.id.row_pardakht_status).getText().toString());
        assertEquals("۲٬۱۰۰٬۰۰۰", cell(0, R.id.row_pardakht_price).getText().toString());
        assertEquals("۱۲ اردیبهشت ۱۴۰۳ ساعت ۱۰:۰۰", cell(0, R.id.row_pardakht_date).getText().toString());

        ((RadioButton) activity.findViewById(R.id.radio_2_w)).setChecked(true);
        // Checking the second radio reloads the list, and the wait holds until the new adapter is
        // set.
        waitFor(() -> binding.recyclerPayment.getAdapter() != null);
        assertEquals(1, binding.recyclerPayment.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.pay_nobat), cell(0, R.id.row_pardakht_status).getText().toString());

        binding.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyLabelsFollowKindAndSettlementState() throws Exception {
        JsonArray payments = server.db.getAsJsonArray("payments");
        // Columns are status_pay, payment_for, id_req_bill and settlement_request. The first row,
        // with status 0 and id_req_bill 7, appears on the first tab after the existing row as
        // commisionTakhfif. The six status-1 rows follow the existing pay_nobat row on the second
        // tab: payment_for 1, 3 and 4 give pay_haz, pay_tonnage and pay_lading, and payment_for 5
        // takes its label from settlement_request 0, 1 or 2.
        int[][] rows = {{0, 0, 7, 0}, {1, 1, 0, 0}, {1, 3, 0, 0}, {1, 4, 0, 0}, {1, 5, 0, 0}, {1, 5, 0, 1}, {1, 5, 0, 2}};
        for (int[] r : rows) {
            JsonObject p = new JsonObject();
            p.addProperty("driver", 1);
            p.addProperty("amount", "1000");
            p.addProperty("date_pay", "2024-05-02 09:00:00");
            p.addProperty("status_pay", r[0]);
            p.addProperty("payment_for", r[1]);
            p.addProperty("id_req_bill", r[2]);
            p.addProperty("settlement_request", r[3]);
            payments.add(p);
        }
        openWallet();
        assertEquals(activity.getString(R.string.commisionTakhfif), cell(1, R.id.row_pardakht_status).getText().toString());
        ((RadioButton) activity.findViewById(R.id.radio_2_w)).setChecked(true);
        waitFor(() -> binding.recyclerPayment.getAdapter() != null);
        // A settlement label is req_settlement, a space, then the state string in parentheses.
        String settlement = activity.getString(R.string.req_settlement) + " (";
        String[] labels = {activity.getString(R.string.pay_nobat), activity.getString(R.string.pay_haz),
                activity.getString(R.string.pay_tonnage), activity.getString(R.string.pay_lading),
                settlement + activity.getString(R.string.status_sett_0) + ")",
                settlement + activity.getString(R.string.status_sett_1) + ")",
                settlement + activity.getString(R.string.status_sett_2) + ")"};
        for (int k = 0; k < labels.length; k++) {
            assertEquals(labels[k], cell(k, R.id.row_pardakht_status).getText().toString());
        }
    }

    @Test
    public void aFailedLoadHidesTheProgressAndSaysSo() throws Exception {
        openWallet();
        // A tab switch triggers a reload, so each failure is raised by switching tabs, and the
        // progress view must be hidden after each one.
        failsWithError(500, () -> ((RadioButton) activity.findViewById(R.id.radio_2_w)).setChecked(true));
        assertEquals(View.GONE, binding.progress.getVisibility());
        failsWithError(0, () -> ((RadioButton) activity.findViewById(R.id.radio_1_w)).setChecked(true));
        assertEquals(View.GONE, binding.progress.getVisibility());
    }

    // ---- job 2: top up through the bank gateway ----

    @Test
    public void topUpOpensTheGatewayWithTheAmount() throws Exception {
        openWallet();
        binding.btnetebar.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WalletFragment fragment = (WalletFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fromlayout_wallet);
        View page = fragment.getView();
        EditText amount = page.findViewById(R.id.editext_mablagh);

        // An amount of 500 is refused with a field error on the input, and no browser is started.
        amount.setText("500");
        page.findViewById(R.id.btn_pay_w).performClick();
        assertEquals("لطفا این فیلد را پر کنید.", amount.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((RadioButton) page.findViewById(R.id.radio_20)).setChecked(true);
        assertEquals("100,000", amount.getText().toString());
        page.findViewById(R.id.btn_pay_w).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri url = browser.getData();
        assertTrue(url.toString().startsWith(G.paymentUrl + "?"));
        assertEquals("100000", new String(Base64.decode(url.getQueryParameter("amount_wallet"), Base64.DEFAULT)));
        assertEquals("2", url.getQueryParameter("flag_company"));
        assertEquals(server.driver("09120000001").get("token").getAsString(),
                new String(Base64.decode(url.getQueryParameter("token"), Base64.DEFAULT)));
        // The wallet's own gateway page takes that amount (the stand-in logs it as not paid).
        try (InputStream in = new URL(url.toString()).openStream()) {
            // Reading the gateway page makes the server record a transaction, whose amount must
            // match the one sent in the URL.
            in.readAllBytes();
        }
        assertEquals("100000", last(server.db.getAsJsonArray("transactions")).get("amount").getAsString());

        // The back button pops WalletFragment, leaving the container empty.
        page.findViewById(R.id.back_w).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fromlayout_wallet));
    }

    // ---- job 3: settlement ----

    @Test
    public void settlementOfTheWholeBalanceIsSentToTheChosenCard() throws Exception {
        openWallet();
        SettlementRequestFragmentBinding sheet = openSettlement();
        assertEquals("۲٬۰۰۰٬۰۰۰", sheet.mojodiText.getText().toString());
        // The card is shown in groups of four with Persian digits and is stored as the plain 16
        // digits checked below.
        assertEquals("۶۰۳۷ - ۹۹۱۲ - ۳۴۵۶ - ۷۸۹۰", sheet.spNumberCart.getItemAtPosition(1).toString());
        sheet.spNumberCart.setSelection(1);
        sheet.mojodiCheckBox.setChecked(true);
        // Ticking the checkbox fills the input with the whole balance, 2,000,000 with commas.
        assertEquals("2,000,000", sheet.mojodiInput.getText().toString());
        // The first confirm goes to a 500; the fields stay filled, so the retry below only clicks
        // and confirms again.
        failsWithError(500, () -> settle(sheet, "2,000,000"));
        sheet.settlementButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        android.app.AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(done).getMessage().toString().contains("۴۸ ساعت"));
        JsonObject request = last(server.db.getAsJsonArray("payments"));
        // The stored request has payment_for 5, the amount without grouping and the card number
        // without separators.
        assertEquals(5, request.get("payment_for").getAsInt());
        assertEquals("2000000", request.get("amount").getAsString());
        assertEquals("6037991234567890", request.get("number_cart").getAsString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(PaymentBottomSheet.instance.isAdded());
    }

    @Test
    public void aCardListThatComesAfterTheSheetIsClosedIsTakenWithoutACrash() throws Exception {
        openWallet();
        settle();
        // Holding the server object's monitor while the sheet opens and is dismissed means the
        // card-list reply reaches the app only after the sheet is gone.
        synchronized (server) {
            binding.btnFragmentReqWallet.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            PaymentBottomSheet.instance.dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Once the lock is released, the late reply is taken in this settle, and the closed sheet
        // must stay removed.
        settle();
        assertFalse(PaymentBottomSheet.instance.isAdded());
    }

    @Test
    public void settlementLimitsAndReplies() throws Exception {
        server.driver("09120000001").addProperty("balance", 50000);
        openWallet();
        binding.btnFragmentReqWallet.performClick();
        // At a balance of exactly 50,000, the button shows this toast and opens no sheet.
        assertEquals("موجودی حساب شما کمتر از 50,000 تومن است.", ShadowToast.getTextOfLatestToast());

        // A balance above float precision reaches the sheet exactly.
        server.driver("09120000001").addProperty("balance", 123456789);
        ((RadioButton) activity.findViewById(R.id.radio_2_w)).setChecked(true);
        waitFor(() -> binding.progress.getVisibility() == View.GONE);
        assertEquals("۱۲۳٬۴۵۶٬۷۸۹", binding.walletBalance.getText().toString());
        SettlementRequestFragmentBinding sheet = openSettlement();
        assertEquals("۱۲۳٬۴۵۶٬۷۸۹", sheet.mojodiText.getText().toString());

        // 40,000 is under the 50,000 minimum, and 123,456,790 is one more than the balance; each
        // is refused with a toast and nothing sent.
        settle(sheet, "40000");
        assertEquals("حداقل مبلغ موردنیاز برای ثبت درخواست تسویه ۵۰٬۰۰۰ تومان می باشد", ShadowToast.getTextOfLatestToast());
        settle(sheet, "123456790");
        assertEquals("مبلغ وارد شده نباید از موجودی حساب شما بیشتر باشد", ShadowToast.getTextOfLatestToast());

        // Exactly the balance is accepted and stored ungrouped as 123456789.
        settle(sheet, "123456789");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("123456789", last(server.db.getAsJsonArray("payments")).get("amount").getAsString());
        // Resetting makes the next wait end only on the reply to this request. The server balance
        // is then set to 100,000, and the request for 60,000 is answered with msg_selection_req.
        ShadowAlertDialog.reset();
        server.driver("09120000001").addProperty("balance", 100000);
        settle(sheet, "60000");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.msg_selection_req),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the cards table emptied, the same request ends in the error_msg toast.
        server.db.add("cards", new JsonArray());
        settle(sheet, "60000");
        waitFor(() -> activity.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));

        // The new-card link replaces the wallet container with ItemListFragment.
        sheet.newCartText.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fromlayout_wallet) instanceof ItemListFragment);
    }

    private static JsonObject last(JsonArray rows) {
        // The array must be non-empty; for an empty one, get(-1) throws IndexOutOfBoundsException.
        JsonElement e = rows.get(rows.size() - 1);
        return e.getAsJsonObject();
    }
}
