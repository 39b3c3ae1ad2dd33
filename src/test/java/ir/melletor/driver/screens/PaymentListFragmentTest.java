/*
 * Tests taking a turn at a hall. openHalls opens driver 1's turns tab, waits for its list, presses
 * the take-a-turn text and waits for the halls sheet's list. take presses a hall's pay button and
 * answers the question dialog. In these tests the positive button asks for a free turn and the
 * negative one pays from the wallet. Tests edit the test server's waybills, turns and talars rows
 * through dbRow to reach each refusal, then check the message of the resulting dialog and the
 * server's turns array or driver balance.
 */
package ir.melletor.driver.screens;

import static ir.melletor.driver.Activity.LoadsActivityTest.alertAfter;
import static ir.melletor.driver.Activity.LoadsActivityTest.message;
import static ir.melletor.driver.Activity.LoadsActivityTest.open;
import static ir.melletor.driver.Activity.LoadsActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.FragmentTalarListBinding;
import ir.melletor.driver.binding.NobatRowBinding;
import ir.melletor.driver.binding.TakingTurnsFragmentBinding;
import ir.melletor.driver.binding.TalarCardBinding;
import ir.melletor.driver.screen.LadingListSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentListFragmentTest extends AppTest {
    public LoadsActivity activity;
    TakingTurnsFragmentBinding turns;
    FragmentTalarListBinding halls;

    /** Driver 1 on the turns tab, then the halls sheet from the take-a-turn button. */
    public void openHalls() throws Exception {
        activity = open();
        turns = TakingTurnsFragmentBinding.bind(tab(activity, R.id.tab_turns).getView());
        waitFor(() -> turns.nobathaRecycler.getAdapter() != null);
        turns.takingTurnsText.performClick();
        // The halls sheet is read from LadingListSheet.instance right after, so its queued
        // fragment transaction must run first.
        shadowOf(Looper.getMainLooper()).idle();
        halls = FragmentTalarListBinding.bind(LadingListSheet.instance.getView());
        waitFor(() -> halls.recyclerTalarList.getAdapter() != null);
    }

    public TalarCardBinding hall(int position) {
        return TalarCardBinding.bind(row(halls.recyclerTalarList, position));
    }

    /** Asks for a turn at the hall of this row and answers the question with this button. */
    AlertDialog take(int position, int button) {
        AlertDialog question = alertAfter(hall(position).payNobat::performClick);
        // The question dialog is kept so its button can be pressed; the dialog returned is the
        // answer that follows.
        return alertAfter(() -> question.getButton(button).performClick());
    }

    /** No waybill of driver 1 is still on the road. */
    static void noTripUnderWay() {
        // Setting both of driver 1's waybills, 301 and 302, to status 7 is what lets a free-turn
        // request pass the trip check below. Without it, the request is refused with tol_safar.
        dbRow("waybills", "id_bar", 301).addProperty("status", 7);
        dbRow("waybills", "id_bar", 302).addProperty("status", 7);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** After the sheet closed, the turns list has been reloaded with the new turn. */
    void theNewTurnIsListed() {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LadingListSheet.instance.isAdded());
        // Two rows, the seeded turn plus the new one. waitFor polls because the reload completes
        // after the sheet is gone.
        waitFor(() -> turns.nobathaRecycler.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theTurnsAndAFreeTurn() throws Exception {
        noTripUnderWay();
        openHalls();
        NobatRowBinding turn = NobatRowBinding.bind(row(turns.nobathaRecycler, 0));
        assertEquals("تالار نقش جهان", text(turn.talarName));
        assertEquals("۱۶ اردیبهشت ۱۴۰۳", text(turn.createdAt));
        // The expected text ends with a space, so the row's format must keep it.
        assertEquals("پرداختی شما:۵۰٬۰۰۰ تومان ", text(turn.paymentStatus));
        assertEquals("نوبت شما: 551", text(turn.nobatNumber));

        // Three halls: the search narrows row 0 to the matching hall, and clearing it brings back
        // the full list with the free hall at row 0.
        assertEquals(3, halls.recyclerTalarList.getAdapter().getItemCount());
        halls.edittextSearchTalar.setText("البرز");
        assertEquals("تالار البرز", text(hall(0).talarName));
        halls.edittextSearchTalar.setText("");
        assertEquals("هزینه گرفتن نوبت: رایگان", text(hall(0).talarAmount));

        AlertDialog question = alertAfter(hall(0).payNobat::performClick);
        // The failures with 0 and with 500 leave the question dialog usable, so the third press
        // goes through.
        failsWithError(0, question.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        failsWithError(500, question.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's reply text, "ok" here, comes back as a toast.
        waitFor(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
        theNewTurnIsListed();
    }

    @Test
    public void aFreeTurnIsRefusedDuringATripTwiceAtOneHallAndWhenNoLongerFree() throws Exception {
        openHalls();
        // noTripUnderWay has not run yet, so the driver still has a trip and the refusal is
        // tol_safar.
        assertEquals(activity.getString(R.string.tol_safar), message(take(0, DialogInterface.BUTTON_POSITIVE)));

        noTripUnderWay();
        JsonObject turn = dbRow("turns", "id_nobat", 551);
        // Seeded turn 551 is pointed at hall 501, the free hall at row 0, so the request becomes a
        // second turn at one hall.
        turn.addProperty("idt_c_reg", 501);
        assertEquals(activity.getString(R.string.nobat_gerafte), message(take(0, DialogInterface.BUTTON_POSITIVE)));

        // Moving the turn to hall 503 clears the duplicate. A price of 20000 on hall 501 then
        // makes the free request fail with not_freeturn.
        turn.addProperty("idt_c_reg", 503);
        dbRow("talars", "idt_c_reg", 501).addProperty("mablagh", "20000");
        assertEquals(activity.getString(R.string.not_freeturn), message(take(0, DialogInterface.BUTTON_POSITIVE)));
        // the halls are fetched again and show the new price
        waitFor(() -> halls.recyclerTalarList.getAdapter() != null
                && halls.recyclerTalarList.getAdapter().getItemCount() > 0
                && text(hall(0).talarAmount).contains("۲۰٬۰۰۰"));
        // Only the seeded turn remains: none of the three refusals added one.
        assertEquals(1, server.db.getAsJsonArray("turns").size());
    }

    @Test
    public void aPaidTurnFromTheWallet() throws Exception {
        openHalls();
        AlertDialog question = alertAfter(hall(1).payNobat::performClick);
        // The failed wallet payment with 500 is followed by take, which asks again and pays.
        failsWithError(500, () -> question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        AlertDialog done = take(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.pay_done), message(done));
        // The fee is taken from the balance, which ends at 1900000.
        assertEquals(1900000, server.driver("09120000001").get("balance").getAsInt());
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        theNewTurnIsListed();
    }

    @Test
    public void theWalletRefusesATakenTurnAFreeHallAndAShortBalance() throws Exception {
        openHalls();
        // Row 2's hall already holds a turn of driver 1 in the seeded data, so the wallet path
        // refuses with nobat_gerafte.
        assertEquals(activity.getString(R.string.nobat_gerafte), message(take(2, DialogInterface.BUTTON_NEGATIVE)));

        dbRow("talars", "idt_c_reg", 502).addProperty("mablagh", "0");
        // With hall 502 made free, the wallet path answers with freeturn. The turn the server
        // stored at 502 is removed here, so the final count of 1 holds.
        assertEquals(activity.getString(R.string.freeturn), message(take(1, DialogInterface.BUTTON_NEGATIVE)));
        assertEquals(502, server.db.getAsJsonArray("turns").remove(1).getAsJsonObject().get("idt_c_reg").getAsInt());

        dbRow("talars", "idt_c_reg", 502).addProperty("mablagh", "100000");
        // A balance of 99999 is one short of hall 502's new fee of 100000, so even the smallest
        // shortfall is refused.
        server.driver("09120000001").addProperty("balance", 99999);
        AlertDialog shortBalance = take(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.not_enough_wallet), message(shortBalance));
        // The positive button of the not_enough_wallet dialog starts WalletActivity.
        shortBalance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WalletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.db.getAsJsonArray("turns").size());
    }
}
