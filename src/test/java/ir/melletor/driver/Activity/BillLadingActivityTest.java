/*
 * Robolectric tests for the waybill screen. Helpers sign a driver in, open MainActivity, and open
 * BillLadingActivity from it. They also read the latest AlertDialog's message and the fragment in
 * framlayoutBillload. The single test checks that the screen starts on HomeFragment with four
 * waybills and that the second radio button swaps in BidListFragment with three transfer orders.
 * It also checks that the first radio button brings HomeFragment back and that the back view
 * finishes the activity. Each switch is preceded by settle(), so replies for the outgoing fragment
 * are handled before it is replaced.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.screens.BidListFragment;
import ir.melletor.driver.screens.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillLadingActivityTest extends AppTest {

    /** Driver 1 on the main screen. */
    public static MainActivity openMain() throws Exception {
        // The Intent returned by signIn carries the signed-in driver into MainActivity, and
        // setup() drives it through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
    }

    /** The waybill screen as the main screen opens it. */
    public static BillLadingActivity open(MainActivity main) {
        // An explicit Intent whose context is the main activity, so the waybill screen starts the
        // way MainActivity launches it.
        return Robolectric.buildActivity(BillLadingActivity.class,
                new Intent(main, BillLadingActivity.class)).setup().get();
    }

    public static BillLadingActivity open() throws Exception {
        return open(openMain());
    }

    /** The message of the latest framework AlertDialog. */
    public static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Runs the action and waits for a new AlertDialog (a server reply); returns its message. */
    public static String reply(Runnable action) {
        // The dialog seen before the action is kept so the wait ends only when a different dialog
        // object appears. Because the comparison is by identity, an older dialog with the same
        // text does not count.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return message();
    }

    static Fragment shown(BillLadingActivity activity) {
        // Idling the main looper first lets queued fragment transactions commit, so the lookup
        // sees the fragment a click just asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutBillload);
    }

    @Test
    public void radiosSwitchWaybillsAndTransferOrdersAndBackFinishes() throws Exception {
        BillLadingActivity activity = open();
        assertTrue(shown(activity) instanceof HomeFragment);
        RecyclerView waybills = activity.findViewById(R.id.recyclerBarname);
        // The adapter can still be null until the list reply arrives, so the item count is read
        // only after waiting for it.
        waitFor(() -> waybills.getAdapter() != null);
        assertEquals(4, waybills.getAdapter().getItemCount());

        settle(); // each screen's replies are handled before it is replaced
        ((RadioButton) activity.findViewById(R.id.radio_2)).performClick();
        assertTrue(shown(activity) instanceof BidListFragment);
        RecyclerView orders = activity.findViewById(R.id.recHavale);
        waitFor(() -> orders.getAdapter() != null);
        assertEquals(3, orders.getAdapter().getItemCount());

        settle();
        ((RadioButton) activity.findViewById(R.id.radio_1)).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
