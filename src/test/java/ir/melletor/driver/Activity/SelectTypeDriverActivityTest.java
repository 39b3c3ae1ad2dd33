/*
 * Covers the driver-type choice that the splash opens for a driver whose type_driver is 0. open
 * resets that type, signs in and builds the activity from the intent the splash started. Each card
 * click saves a type on the server and opens a main screen, and opened waits for that intent. The
 * truck card stores 1 and opens MainActivity, and the Nissan card stores 2 and opens
 * Ni_MainActivity. A changed token, a 500 or no reply leave the type at 0 and the screen open.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.Nissan.Ni_MainActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.SelectTypeDriverBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectTypeDriverActivityTest extends AppTest {
    private SelectTypeDriverActivity activity;

    /** A driver with no type yet: the splash opens the choice. */
    private SelectTypeDriverBinding open() throws Exception {
        server.driver("09120000001").addProperty("type_driver", 0);
        Intent next = signIn("09120000001");
        assertEquals(SelectTypeDriverActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(SelectTypeDriverActivity.class, next).setup().get();
        return SelectTypeDriverBinding.bind(root(activity));
    }

    private String opened() {
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private int type() {
        return server.driver("09120000001").get("type_driver").getAsInt();
    }

    @Test
    public void theTruckCardSavesTruckAndOpensTheMainScreen() throws Exception {
        open().truckCard.performClick();
        assertEquals(MainActivity.class.getName(), opened());
        assertEquals(1, type());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNissanCardSavesNissanAndOpensTheNissanScreen() throws Exception {
        open().nissanCard.performClick();
        assertEquals(Ni_MainActivity.class.getName(), opened());
        assertEquals(2, type());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherReplyShowsTheError() throws Exception {
        SelectTypeDriverBinding binding = open();
        // Changing the stored token means the token the app sends no longer matches, so the
        // server's reply is not a success and the screen shows error_msg.
        server.driver("09120000001").addProperty("token", "expired");
        binding.truckCard.performClick();
        waitFor(() -> activity.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, type());
        // After the token case, the same card is also clicked under no reply and under a 500.
        failsWithError(0, binding.truckCard::performClick);
        failsWithError(500, binding.truckCard::performClick);
    }
}
