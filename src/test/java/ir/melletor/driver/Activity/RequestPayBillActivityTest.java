/*
 * Exercises the bill-payment screen, reached from the home menu of the main screen that
 * WalletActivityTest.openMain opens. Each test sets overlay, GPS and permission state on the
 * Robolectric application, then openBills builds the activity from the intent the menu started.
 * From there the test drives the list's first row into the invoice sheet and its wallet or online
 * payment, checking dialogs, the server's stored balance, the scheduled alarm and the started
 * location service. The last two tests follow the foreground then background location requests
 * through each kind of result. The helpers share the main and activity fields, so openBills must
 * run before row, openInvoice or payFromWallet.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Service_Gps.LocationService;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.Truck.home.MenuFragment;
import ir.melletor.driver.binding.DetailSheetBinding;
import ir.melletor.driver.binding.PayRowBinding;
import ir.melletor.driver.binding.RequestPayBillBinding;
import ir.melletor.driver.screen.InvoiceDetailSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class RequestPayBillActivityTest extends AppTest {
    /**
     * The application's shadow holds the permission grants, started services and alarm manager
     * that the tests set and read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private RequestPayBillActivity activity;

    /**
     * Opens the bills from the home menu with overlay drawing allowed, GPS on and location granted
     * in the background too, unless the test changes that first.
     */
    private void openBills(String... denied) throws Exception {
        main = WalletActivityTest.openMain();
        // Denying after openMain lets the main screen start with its grants, so only the bill
        // screen sees the missing permissions; an empty array denies nothing.
        shadowOf(app).denyPermissions(denied);
        MenuFragment.current.binding.btnPaybill.performClick();
        activity = Robolectric.buildActivity(RequestPayBillActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RequestPayBillBinding binding = RequestPayBillBinding.bind(root(activity));
        // The adapter is set only when the bill list has loaded, so its presence marks the end of
        // the asynchronous load.
        waitFor(() -> binding.payBillRecycler.getAdapter() != null);
    }

    private void allowEverything() {
        ShadowSettings.setCanDrawOverlays(true);
        // Background location is granted here because openMain grants only storage, fine and
        // coarse location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    private PayRowBinding row() {
        RecyclerView list = RequestPayBillBinding.bind(root(activity)).payBillRecycler;
        // A RecyclerView creates view holders only after measure and layout; without these calls
        // findViewHolderForAdapterPosition returns null and the bind below throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return PayRowBinding.bind(list.findViewHolderForAdapterPosition(0).itemView);
    }

    private DetailSheetBinding openInvoice() {
        row().btnInvoce.performClick();
        // Idling runs the pending fragment transaction, so InvoiceDetailSheet.instance has a view
        // to bind by the next line.
        shadowOf(Looper.getMainLooper()).idle();
        return DetailSheetBinding.bind(InvoiceDetailSheet.instance.getView());
    }

    /** Presses a dialog's button; the framework delivers the click through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog payFromWallet(DetailSheetBinding sheet) {
        // Clearing the recorded dialogs makes the wait below end only on the dialog this click
        // produces, not on one left from an earlier step.
        ShadowAlertDialog.reset();
        sheet.walletPayButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // ---- job 6: pay a bill from the wallet ----

    @Test
    public void aWalletPaymentStartsLocationReportingAndCloses() throws Exception {
        allowEverything();
        openBills();
        assertEquals("۴٬۰۰۰٬۰۰۰", row().rowPayRent.getText().toString());
        DetailSheetBinding sheet = openInvoice();
        assertEquals("۷۰٬۰۰۰", sheet.feeSumText.getText().toString());
        assertEquals("۵۰٬۰۰۰", sheet.companyFeeText.getText().toString());
        assertEquals("۳۰٬۰۰۰", sheet.insuranceFeeText.getText().toString());
        assertEquals("۱۰٬۰۰۰", sheet.fullInsuranceText.getText().toString());
        assertEquals("۱۰۰٬۰۰۰", sheet.demandText.getText().toString());
        assertEquals("۳۰۰٬۰۰۰", sheet.totalPayText.getText().toString());

        // A click under a 500 reply comes first on the same sheet, and then the real payment is
        // made.
        failsWithError(500, sheet.walletPayButton::performClick);
        AlertDialog done = payFromWallet(sheet);
        assertEquals(activity.getString(R.string.pay_done), shadowOf(done).getMessage().toString());
        // Worked number: the default balance of 2,000,000 seen in the wallet test, minus the
        // invoice total of 300,000, leaves 1,700,000.
        assertEquals(1700000, server.driver("09120000001").get("balance").getAsInt());
        assertFalse(InvoiceDetailSheet.instance.isAdded());
        // Paying schedules a repeating RTC_WAKEUP alarm every 900000 ms, which is 15 minutes, that
        // fires MainActivity's pendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(900000L, alarm.getIntervalMs());
        assertEquals(main.pendingIntent, alarm.operation);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService()); // started once

        // The negative button of the success dialog only finishes this screen; the positive one is
        // checked in the next test.
        press(done, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentRepliesAndTheOtherWays() throws Exception {
        allowEverything();
        openBills();
        DetailSheetBinding sheet = openInvoice();
        sheet.onlinePayButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // Online payment opens a browser on the invoice payment URL, with id_load carrying the
        // load id Base64-encoded; the sheet closes either way.
        assertTrue(browser.getDataString().startsWith(G.invoicePaymentUrl + "?"));
        assertEquals("401", new String(Base64.decode(browser.getData().getQueryParameter("id_load"), Base64.DEFAULT)));
        assertFalse(InvoiceDetailSheet.instance.isAdded());

        // A balance of 1000 is below the 300,000 total, so the reply is not_enough_wallet, and
        // that dialog's positive button starts WalletActivity.
        server.driver("09120000001").addProperty("balance", 1000);
        AlertDialog notEnough = payFromWallet(openInvoice());
        assertEquals(activity.getString(R.string.not_enough_wallet), shadowOf(notEnough).getMessage().toString());
        press(notEnough, DialogInterface.BUTTON_POSITIVE);
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        InvoiceDetailSheet.instance.dismiss();

        server.driver("09120000001").addProperty("balance", 1000000);
        AlertDialog done = payFromWallet(openInvoice());
        // On success the positive button both finishes this screen and starts BillLadingActivity.
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(BillLadingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sheet = openInvoice();
        // A second wallet payment of the same invoice is answered with pay_ghablan instead of the
        // success message.
        AlertDialog paid = payFromWallet(sheet);
        assertEquals(activity.getString(R.string.pay_ghablan), shadowOf(paid).getMessage().toString());

        // With the reqpay table emptied, the click on the earlier sheet ends in the generic
        // error_msg toast rather than a dialog.
        server.db.add("reqpay", new JsonArray());
        sheet.walletPayButton.performClick();
        waitFor(() -> activity.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedListHidesTheLoaderAndSaysSo() throws Exception {
        allowEverything();
        main = WalletActivityTest.openMain();
        settle();
        MenuFragment.current.binding.btnPaybill.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Both the 500 reply and status 0 are tried on fresh activities built from the same
        // intent, so neither run sees state left by the other.
        failsWithError(500, () -> Robolectric.buildActivity(RequestPayBillActivity.class, next).setup());
        failsWithError(0, () -> Robolectric.buildActivity(RequestPayBillActivity.class, next).setup());
    }

    @Test
    public void withoutASessionNoLoaderIsLeftUp() throws Exception {
        main = WalletActivityTest.openMain();
        MenuFragment.current.binding.btnPaybill.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // With SplashActivity.instance cleared, the bill screen finishes while being created, and
        // no loader may stay visible after that.
        SplashActivity.instance = null; // the process was restarted on this screen
        activity = Robolectric.buildActivity(RequestPayBillActivity.class, next).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(loaderShows());
    }

    @Test
    public void theInvoiceNeedsOverlayAndGps() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Without overlay drawing, the invoice button launches the overlay permission settings for
        // a result, request code 2323, instead of opening the sheet.
        ShadowSettings.setCanDrawOverlays(false);
        openBills();
        row().btnInvoce.performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(2323, overlay.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // With overlay allowed but GPS off, the click shows the GPS dialog and adds no fragment,
        // so the sheet never opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        row().btnInvoce.performClick();
        assertEquals("لطفا ارتباط مکان یاب گوشی را روشن کنید",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    // ---- job 7: background location, Android 10 and later ----

    @Test
    public void foregroundThenBackgroundLocationIsAskedFor() throws Exception {
        allowEverything();
        // With all three location permissions denied, the first dialog asks for foreground
        // location; its positive button requests fine and coarse together under code 100.
        openBills(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("نیاز به دسترسی موقعیت", shadowOf(first).getTitle().toString());
        press(first, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric does not answer permission requests, so the test grants the permissions and
        // calls onRequestPermissionsResult itself; a granted code 100 leads straight to the
        // background request under code 101.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("سرویس موقعیت‌یابی در پس زمینه فعال شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedBackgroundLocationLeadsToTheRationaleOrTheSettings() throws Exception {
        allowEverything();
        // With only background location denied, the screen skips the foreground step and opens the
        // background dialog directly.
        openBills(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        AlertDialog background = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("دسترسی به موقعیت در پس زمینه", shadowOf(background).getTitle().toString());
        press(background, DialogInterface.BUTTON_POSITIVE);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] asked = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The rationale flag chooses the branch on denial: true shows the why-it-matters dialog,
        // false shows a dialog whose positive button leads to the manual-enable dialog and then to
        // this package's app details settings under code 102.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        activity.onRequestPermissionsResult(101, asked, denied);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("چرا این دسترسی مهم است؟", shadowOf(rationale).getTitle().toString());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        activity.onRequestPermissionsResult(101, asked, denied);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog manual = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("فعال‌سازی دستی", shadowOf(manual).getTitle().toString());
        press(manual, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:ir.melletor.driver", settings.intent.getDataString());
        assertEquals(102, settings.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The result comes back as RESULT_CANCELED, yet the success toast shows, since the
        // background permission was granted before returning.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("سرویس موقعیت‌یابی در پس زمینه فعال شد", ShadowToast.getTextOfLatestToast());
    }
}
