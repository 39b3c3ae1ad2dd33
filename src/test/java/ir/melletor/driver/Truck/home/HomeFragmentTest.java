/*
 * Robolectric tests for the shop tab, which lists hall deliveries from the fake server and lets
 * driver 1 open a route map or mark a delivery done with a GPS fix. openShopTab reaches the list
 * through the main screen. The deliver helper switches GPS on, taps the row's deliver button and
 * confirms, and the test then feeds a fix through the shadow location manager. The fake server's
 * store holds the transfer whose delivered flag is checked. The message helpers read the latest
 * alert, so each check relies on the step just before it having produced that alert.
 */
package ir.melletor.driver.Truck.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.HavaleTalarRowBinding;
import ir.melletor.driver.binding.HavaletalarListBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTest {
    /**
     * This is the message of the dialog shown when location is off, which leads to the location
     * settings.
     */
    private static final String SETTINGS = "لطفا ارتباط مکان یاب گوشی را روشن کنید";
    private MainActivity activity;
    private HavaletalarListBinding list;

    /** Driver 1 on the main screen's shop tab, with its hall delivery listed. */
    private HavaleTalarRowBinding openShopTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
        settle(); // the menu's replies are handled before it is replaced
        ((BottomNavigationView) activity.findViewById(R.id.tabs)).setSelectedItemId(R.id.tab_shop);
        // The tab switch commits its fragment transaction asynchronously, so the frame is polled
        // until it holds the HomeFragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main) instanceof HomeFragment);
        list = HavaletalarListBinding.bind(activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_main).getView());
        // Rows only appear after the list reply has been bound, so the first child is read once
        // the count is above zero.
        waitFor(() -> list.recyclerHavaletalar.getChildCount() > 0);
        return HavaleTalarRowBinding.bind(list.recyclerHavaletalar.getChildAt(0));
    }

    private ShadowLocationManager gps(boolean on) {
        ShadowLocationManager location = shadowOf(activity.getSystemService(LocationManager.class));
        // Both providers are set every time, with network always off, so no provider state left
        // over from an earlier step carries into the next one.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return location;
    }

    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return fix;
    }

    /** Taps deliver with GPS on and confirms; the fix is then the caller's. */
    private ShadowLocationManager deliver(HavaleTalarRowBinding row) {
        ShadowLocationManager location = gps(true);
        row.talarDetails.performClick();
        confirm();
        return location;
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the work that the confirm click posted, so the fragment has acted on the
        // confirmation before the caller simulates a fix.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null before any alert has been shown, so a polling comparison with an expected
        // text is simply false instead of throwing.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private JsonObject transfer() {
        // This is the first havaletalar entry in the fake server's store, the one listed as row 0.
        return server.db.getAsJsonArray("havaletalar").get(0).getAsJsonObject();
    }

    @Test
    public void theShopTabListsHallDeliveriesOpensTheMapAndDelivers() throws Exception {
        HavaleTalarRowBinding row = openShopTab();
        assertEquals("کود", row.talarModelName.getText().toString());
        assertEquals("کرج", row.talarTargetArea.getText().toString());
        assertEquals(View.GONE, list.layoutNotfound.getVisibility());
        assertEquals(View.GONE, list.layoutLoading.getVisibility());

        row.talarMap.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map link carries the start and destination coordinates as saddr and daddr, each with
        // four decimals.
        assertEquals("http://maps.google.com/maps?saddr=35.6892,51.3890&daddr=35.8400,50.9391",
                map.getDataString());

        // The first two attempts fail with status 0 and then 500. The third attempt, with the same
        // eight-decimal fix near the destination, succeeds.
        failsWithError(0, () -> deliver(row).simulateLocation(fix(35.84001234, 50.93912345)));
        failsWithError(500, () -> deliver(row).simulateLocation(fix(35.84001234, 50.93912345)));
        deliver(row).simulateLocation(fix(35.84001234, 50.93912345));
        waitFor(() -> activity.getString(R.string.tahvil_shod).equals(latestMessage()));
        assertEquals(1, transfer().get("delivered").getAsInt());
        // After the delivery the list holds no pending transfer, so the not-found layout is shown.
        waitFor(() -> list.layoutNotfound.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedListHidesTheLoadingAndSaysSo() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
        settle();
        BottomNavigationView tabs = activity.findViewById(R.id.tabs);
        // The tests go back to the home tab after each failure, so the next selection of the shop
        // tab sends the list request again with the next failing status.
        for (int status : new int[]{500, 0}) {
            failsWithError(status, () -> tabs.setSelectedItemId(R.id.tab_shop));
            assertEquals(View.GONE, HavaletalarListBinding.bind(activity.getSupportFragmentManager()
                    .findFragmentById(R.id.frame_layout_main).getView()).layoutLoading.getVisibility());
            tabs.setSelectedItemId(R.id.tab_home);
            settle();
        }
    }

    @Test
    public void withGpsOffBeforeOrAfterTheConfirmTheLocationSettingsOpenInstead() throws Exception {
        HavaleTalarRowBinding row = openShopTab();
        gps(false);
        // With GPS off, the first tap shows the settings dialog instead of the delivery confirm.
        row.talarDetails.performClick();
        assertEquals(SETTINGS, latestMessage());

        gps(true);
        row.talarDetails.performClick();
        assertEquals("آیا از تحویل بار به گیرنده آن اطمینان دارید؟", latestMessage());
        // GPS is checked again when the confirm is accepted, so switching it off between the tap
        // and the confirm still leads to the settings dialog.
        gps(false);
        confirm();
        assertEquals(SETTINGS, latestMessage());
    }

    @Test
    public void aFixOfFifteenCharactersOrLessSendsNothing() throws Exception {
        ShadowLocationManager location = deliver(openShopTab());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // This fix has fewer decimals than the ones used elsewhere. The test name says such a
        // short fix sends nothing, which the test checks by finding that no dialog follows the
        // loading one and that the loading dialog has been closed.
        location.simulateLocation(fix(35.841, 50.93912));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertFalse(loading.isShowing());
    }

    @Test
    public void outOfAreaAlreadyDeliveredAndOtherRepliesShowTheirMessages() throws Exception {
        HavaleTalarRowBinding row = openShopTab();
        // A fix at the route's start point, not at its destination, gets the mahdode message.
        deliver(row).simulateLocation(fix(35.68921234, 51.38901234));
        waitFor(() -> activity.getString(R.string.mahdode).equals(latestMessage()));

        // Marking the stored transfer as delivered makes the server refuse the next attempt, which
        // is shown with the req_error message.
        transfer().addProperty("delivered", 1);
        deliver(row).simulateLocation(fix(35.84001234, 50.93912345));
        waitFor(() -> activity.getString(R.string.req_error).equals(latestMessage()));

        // With an expired token the reply is treated as an error and shown as an error_msg toast,
        // not as an alert.
        server.driver("09120000001").addProperty("token", "expired");
        deliver(row).simulateLocation(fix(35.84001234, 50.93912345));
        waitFor(() -> activity.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
    }
}
