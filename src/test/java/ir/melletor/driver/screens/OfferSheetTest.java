/*
 * Opens driver 1's loads board, presses a row's offer button and drives the OfferSheet that
 * appears. Each test then checks what the test server stores in its offers array and which dialog
 * or toast answers. sheet opens the activity only on its first call in a test and reuses activity
 * and board after that, so one test can open sheets for several rows. The offers array starts with
 * one entry, so each new offer is read at index 1.
 */
package ir.melletor.driver.screens;

import static ir.melletor.driver.Activity.LoadsActivityTest.alertAfter;
import static ir.melletor.driver.Activity.LoadsActivityTest.message;
import static ir.melletor.driver.Activity.LoadsActivityTest.open;
import static ir.melletor.driver.Activity.LoadsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.FragmentLoadsBinding;
import ir.melletor.driver.binding.LoadItemBinding;
import ir.melletor.driver.binding.SendRequestFragmentBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfferSheetTest extends AppTest {
    LoadsActivity activity;
    FragmentLoadsBinding board;

    /** Driver 1's board, then the offer sheet of the load at this row. */
    SendRequestFragmentBinding sheet(int position) throws Exception {
        // JUnit builds a new test object for each test, so activity is null only on the first call
        // within a test.
        if (activity == null) {
            activity = open();
            board = FragmentLoadsBinding.bind(shown(activity).getView());
            waitFor(() -> board.recyclerView.getAdapter() != null);
        }
        LoadItemBinding.bind(row(board.recyclerView, position)).offerButton.performClick();
        // The sheet's view is read right after, so the queued fragment transaction must run first.
        shadowOf(Looper.getMainLooper()).idle();
        return SendRequestFragmentBinding.bind(OfferSheet.instance.getView());
    }

    JsonArray offers() {
        return server.db.getAsJsonArray("offers");
    }

    @Test
    public void anOfferIsSentAndTheBoardShowsIt() throws Exception {
        SendRequestFragmentBinding sheet = sheet(2);
        sheet.pishnehadDriverInput.setText("9000000");
        // The failed send leaves the sheet open, so the same button is pressed again for the real
        // send.
        failsWithError(500, sheet.senfRequestButton::performClick);
        AlertDialog done = alertAfter(sheet.senfRequestButton::performClick);
        assertEquals(activity.getString(R.string.msg_send_req), message(done));
        JsonObject offer = offers().get(1).getAsJsonObject();
        // Row 2 is load 103.
        assertEquals(103, offer.get("id_loads").getAsInt());
        assertEquals("9000000", offer.get("requested_fare").getAsString());
        // Without the per-ton box checked, the tonnage is sent as 0.
        assertEquals(0, offer.get("tonnage_bargir").getAsInt());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the done dialog closes the sheet and reloads the board, where row 2 now shows
        // its offer.
        assertFalse(OfferSheet.instance.isAdded());
        waitFor(() -> board.recyclerView.getAdapter() != null);
        assertEquals(View.VISIBLE, LoadItemBinding.bind(row(board.recyclerView, 2)).offerInfoLayout.getVisibility());
    }

    @Test
    public void anOfferOfElevenDigitsIsSent() throws Exception {
        SendRequestFragmentBinding sheet = sheet(2);
        // 12345678901 is above Integer.MAX_VALUE (2147483647), so this checks that the fare
        // reaches the server unchanged as text.
        sheet.pishnehadDriverInput.setText("12345678901");
        alertAfter(sheet.senfRequestButton::performClick);
        assertEquals("12345678901", offers().get(1).getAsJsonObject().get("requested_fare").getAsString());
    }

    @Test
    public void theSheetRefusesAnEmptyOrLowFareAndAnEmptyOrHighTonnage() throws Exception {
        SendRequestFragmentBinding flat = sheet(2);
        // An empty fare sets an error on the input and sends nothing.
        flat.senfRequestButton.performClick();
        assertNotNull(flat.pishnehadDriverInput.getError());
        // 7999999 is refused with a toast, as it is below the load's approved fare.
        flat.pishnehadDriverInput.setText("7999999");
        flat.senfRequestButton.performClick();
        assertEquals("کرایه پیشنهادی شما(تومان):نمی تواند کمتر از کرایه مصوب باشد", ShadowToast.getTextOfLatestToast());
        // Row 2's sheet is left through enserafButton before row 1's sheet is opened.
        flat.enserafButton.performClick();

        SendRequestFragmentBinding perTon = sheet(1);
        // With rentCheckBox checked, row 1's sheet needs a tonnage, so an empty tonageInput gets
        // an error.
        perTon.rentCheckBox.performClick();
        perTon.senfRequestButton.performClick();
        assertNotNull(perTon.tonageInput.getError());
        // 26 is refused and 25 below is accepted, so the limit is the load's declared 25 tons,
        // inclusive.
        perTon.tonageInput.setText("26");
        perTon.senfRequestButton.performClick();
        assertEquals("تناژ بارگیری نباید از تناژ اعلام شده صاحب کالا بیشتر باشد.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the seeded offer remains: none of the refused attempts reached the server.
        assertEquals(1, offers().size());

        perTon.tonageInput.setText("25");
        alertAfter(perTon.senfRequestButton::performClick);
        JsonObject offer = offers().get(1).getAsJsonObject();
        // The per-ton fare sent is row 1's rate of 900000, not a typed value.
        assertEquals("900000", offer.get("requested_fare").getAsString());
        assertEquals(25, offer.get("tonnage_bargir").getAsInt());
    }

    @Test
    public void aTakenLoadARepeatedOfferOrTooManyOffersHaveTheirDialogs() throws Exception {
        SendRequestFragmentBinding sheet = sheet(2);
        sheet.pishnehadDriverInput.setText("9000000");
        // Load 103's row is edited in place between sends, so each refusal is reached in turn.
        JsonObject tiles = dbRow("loads", "id_bar", 103);

        tiles.addProperty("selected_driver", 2);
        AlertDialog taken = alertAfter(sheet.senfRequestButton::performClick);
        assertEquals(activity.getString(R.string.msg_selection), message(taken));
        taken.dismiss();
        // Reset to 0 so the next send gets past the taken-load check.
        tiles.addProperty("selected_driver", 0);

        // An offer already made by driver 1 on load 103 brings the repeated-offer refusal.
        JsonObject mine = new JsonObject();
        mine.addProperty("id_loads", 103);
        mine.addProperty("driver", 1);
        offers().add(mine);
        AlertDialog repeated = alertAfter(sheet.senfRequestButton::performClick);
        assertEquals(activity.getString(R.string.msg_req_tekrari), message(repeated));
        repeated.dismiss();

        // Moving that offer to load 999 and adding a copy on 998 gives three offers together with
        // the seeded one, which brings the count refusal. The array stays at 3, so nothing was
        // added.
        mine.addProperty("id_loads", 999);
        JsonObject third = mine.deepCopy();
        third.addProperty("id_loads", 998);
        offers().add(third);
        AlertDialog tooMany = alertAfter(sheet.senfRequestButton::performClick);
        assertEquals(activity.getString(R.string.msg_count_req), message(tooMany));
        assertEquals(3, offers().size());
    }
}
