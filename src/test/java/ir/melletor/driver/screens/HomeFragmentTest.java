/*
 * Robolectric tests for the waybill list that the bill-lading screen shows first, where each row
 * is either a waybill or an issued bill request from the reqloading table and shows the matching
 * layout. Delivering a waybill follows the row's customer type: an SMS-code sheet for row 0, a GPS
 * fix that must fall inside an area for row 1, and a direct request for row 2. Other tests cover
 * downloading the waybill file with a progress dialog and Cancel, opening an issued bill in a PDF
 * viewer, deleting a request, empty and failed lists, and a list reply that arrives after the tab
 * was switched. Results are checked on screen and in the server's stored rows.
 */
package ir.melletor.driver.screens;

import static ir.melletor.driver.Activity.BillLadingActivityTest.message;
import static ir.melletor.driver.Activity.BillLadingActivityTest.open;
import static ir.melletor.driver.Activity.BillLadingActivityTest.openMain;
import static ir.melletor.driver.Activity.BillLadingActivityTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.Service_Gps.LocationService;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.BillItemBinding;
import ir.melletor.driver.screen.PdfViewerFragment;
import ir.melletor.driver.screen.WaybillInfoBottomSheet;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTest {
    private BillLadingActivity activity;

    /**
     * The adapter can be null until the list has loaded, so every lookup waits for it.
     */
    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.recyclerBarname);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Row 0..2: waybills 301 (customer 1), 302 (customer 2), 303 (delivered); row 3: request 802. */
    private BillItemBinding row(int position) {
        return BillItemBinding.bind(row(list(), position));
    }

    /**
     * Reads the stored waybill from the server's waybills table by id_bar.
     */
    private JsonObject waybill(int idBar) {
        return dbRow("waybills", "id_bar", idBar);
    }

    /**
     * Clicks a button of the newest alert dialog and drains the main looper so its effects happen
     * before the caller continues.
     */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms delivery of a row; returns the sheet when one opens. */
    private WaybillInfoBottomSheet deliver(int position) {
        // Clearing the static first makes a null return mean that this delivery opened no sheet.
        WaybillInfoBottomSheet.instance = null;
        row(position).barnameTahvil.performClick();
        // Every delivery first asks for confirmation, and only the positive button goes on.
        assertEquals("آیا از تحویل بار به گیرنده آن اطمینان دارید؟", message());
        press(DialogInterface.BUTTON_POSITIVE);
        return WaybillInfoBottomSheet.instance;
    }

    /** Confirms delivery of a row that opens no sheet; returns the server's reply. */
    private String deliverWithoutSheet(int position) {
        row(position).barnameTahvil.performClick();
        assertEquals("آیا از تحویل بار به گیرنده آن اطمینان دارید؟", message());
        // Used for rows whose confirmation leads straight to a server reply; reply returns the
        // text that is then compared.
        return reply(() -> press(DialogInterface.BUTTON_POSITIVE));
    }

    private String submitCode(WaybillInfoBottomSheet sheet, String code) throws Exception {
        View root = sheet.getView();
        ((android.widget.EditText) root.findViewById(R.id.edittexCodeSender)).setText(code);
        return reply(() -> root.findViewById(R.id.btnSenderCode).performClick());
    }

    /**
     * Fine-location permission is granted so the screen may query the manager, and the GPS
     * provider is switched on or off as asked.
     */
    private LocationManager gps(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return manager;
    }

    /**
     * The fix is stamped with the current time, as a fresh fix would be.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void waybillsAndIssuedBillRequestsShowAsTheirRows() throws Exception {
        activity = open();
        BillItemBinding first = row(0);
        // A waybill row shows only the waybill layout, hides the delivered badge and keeps the
        // deliver button fully opaque.
        assertEquals(View.VISIBLE, first.layoutWaybills.getVisibility());
        assertEquals(View.GONE, first.layoutRequestBill.getVisibility());
        assertEquals("برنج", first.barnameName.getText().toString());
        assertEquals("باربری آسمان", first.barnameCompany.getText().toString());
        assertEquals(View.GONE, first.status.getVisibility());
        assertEquals(1f, first.barnameTahvil.getAlpha(), 0);

        BillItemBinding delivered = row(2);
        assertEquals(View.VISIBLE, delivered.status.getVisibility());
        // A delivered row shows its badge and dims the button to 0.2 alpha, and tapping it opens
        // no confirmation.
        assertEquals(0.2f, delivered.barnameTahvil.getAlpha(), 0.001);
        delivered.barnameTahvil.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Row 3 is a bill request, so it shows the request layout instead.
        BillItemBinding request = row(3);
        assertEquals(View.GONE, request.layoutWaybills.getVisibility());
        assertEquals(View.VISIBLE, request.layoutRequestBill.getVisibility());
        assertEquals("کاغذ", request.havaName.getText().toString());
        assertEquals("اصفهان,اصفهان", request.havaOrigin.getText().toString());
        assertEquals("تهران,تهران", request.havaDestination.getText().toString());
    }

    @Test
    public void anEmptyListShowsNotFoundAndStopsLocationReporting() throws Exception {
        // Both tables are emptied before the screen opens, so the list comes back with no rows.
        server.db.add("waybills", new JsonArray());
        server.db.add("reqloading", new JsonArray());
        MainActivity main = openMain();
        // A repeating alarm with main's pendingIntent, every 900000 ms (15 minutes), is set so the
        // test can see the empty list cancel it.
        main.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 0, 900000, main.pendingIntent);
        activity = open(main);
        waitFor(() -> activity.findViewById(R.id.LayoutNotfound).getVisibility() == View.VISIBLE);
        // After an empty list no alarm is left and LocationService is recorded as stopped.
        assertTrue(shadowOf(main.alarmManager).getScheduledAlarms().isEmpty());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void aFailedListHidesTheLoaderAndSaysSo() throws Exception {
        MainActivity main = openMain();
        settle();
        // The same MainActivity is opened twice, first under a 500 status and then under status 0;
        // the loader must be hidden both times.
        failsWithError(500, () -> activity = open(main));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
        failsWithError(0, () -> activity = open(main));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
    }

    @Test
    public void aListThatComesAfterTheScreenIsLeftIsTakenWithoutACrash() throws Exception {
        // The first pass switches away while seeded data loads, the second while an empty list
        // loads; the late empty reply must still stop LocationService.
        MainActivity main = openMain();
        leaveWhileTheListLoads(main);
        server.db.add("waybills", new JsonArray());
        server.db.add("reqloading", new JsonArray());
        leaveWhileTheListLoads(main);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
    }

    /** Opens the waybills and switches to the orders before the server answers. */
    private void leaveWhileTheListLoads(MainActivity main) {
        settle();
        // Both steps run while this thread holds the server object's monitor, so any server code
        // synchronized on it waits until the tab has switched.
        synchronized (server) {
            activity = open(main);
            ((RadioButton) activity.findViewById(R.id.radio_2)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    @Test
    public void aCustomerOneWaybillIsDeliveredWithTheSmsCode() throws Exception {
        activity = open();
        WaybillInfoBottomSheet sheet = deliver(0);
        waitFor(() -> server.lastCode("delivery") != null);
        // A running countdown shows that the SMS code request was answered.
        waitFor(() -> ((cn.iwgang.countdownview.CountdownView) sheet.getView().findViewById(R.id.countDown)).getRemainTime() > 0);
        ((android.widget.EditText) sheet.getView().findViewById(R.id.edittexCodeSender)).setText(server.lastCode("delivery"));
        // The right code is first sent under a dropped connection and a 500 status; the sheet must
        // accept it on the next try.
        failsWithError(0, sheet.getView().findViewById(R.id.btnSenderCode)::performClick);
        failsWithError(500, sheet.getView().findViewById(R.id.btnSenderCode)::performClick);
        assertEquals(activity.getString(R.string.tahvil_wait), submitCode(sheet, server.lastCode("delivery")));
        assertFalse(sheet.isAdded());
        // A successful code sets the stored waybill status to 7, and after the reload row 0 shows
        // its delivered badge.
        assertEquals(7, waybill(301).get("status").getAsInt());
        waitFor(() -> list().getAdapter() != null && row(0).status.getVisibility() == View.VISIBLE);
    }

    @Test
    public void deliveryCodeRepliesAndAShortCode() throws Exception {
        activity = open();
        WaybillInfoBottomSheet sheet = deliver(0);
        waitFor(() -> server.lastCode("delivery") != null);
        String right = server.lastCode("delivery");
        // The wrong code is the right one plus one, wrapped to five digits, e.g. "00999" becomes
        // "01000".
        String wrong = String.format("%05d", (Integer.parseInt(right) + 1) % 100000);
        assertEquals(activity.getString(R.string.wrong_code), submitCode(sheet, wrong));

        ((android.widget.EditText) sheet.getView().findViewById(R.id.edittexCodeSender)).setText("1234");
        sheet.getView().findViewById(R.id.btnSenderCode).performClick();
        assertEquals("لطفا کد تحویل را وارد کنید", ShadowToast.getTextOfLatestToast());

        // With status 7 already stored, the right code gets the already-registered reply and the
        // sheet stays open.
        waybill(301).addProperty("status", 7);
        assertEquals(activity.getString(R.string.registered_shode), submitCode(sheet, right));
        assertTrue(sheet.isAdded());
    }

    @Test
    public void aCustomerTwoWaybillIsDeliveredWithTheLocation() throws Exception {
        activity = open();
        LocationManager manager = gps(true);
        // Row 1 opens no sheet, and its reply only comes after a location fix is delivered.
        assertNull(deliver(1));
        String reply = reply(() -> shadowOf(manager).simulateLocation(fix(35.840012345, 50.939123456)));
        assertEquals(activity.getString(R.string.tahvil_shod), reply);
        assertEquals(7, waybill(302).get("status").getAsInt());
    }

    @Test
    public void theLocationOffOrOutsideTheAreaIsRefused() throws Exception {
        activity = open();
        // With GPS off, the delivery stops at a message asking to turn location on.
        gps(false);
        deliver(1);
        assertEquals("لطفا ارتباط مکان یاب گوشی را روشن کنید", message());

        LocationManager manager = gps(true);
        deliver(1);
        // A fix at these coordinates is refused as outside the area, and the waybill keeps status
        // 5.
        String reply = reply(() -> shadowOf(manager).simulateLocation(fix(35.689212345, 51.389012345)));
        assertEquals(activity.getString(R.string.mahdode), reply);
        assertEquals(5, waybill(302).get("status").getAsInt());
    }

    @Test
    public void otherCustomerTypesAreDeliveredWithoutLocation() throws Exception {
        // Row 2 is seeded as delivered; status 5 makes it deliverable again for this test.
        waybill(303).addProperty("status", 5);
        activity = open();
        row(2).barnameTahvil.performClick();
        // Each failed press closes the confirmation, so the row is tapped again before every
        // attempt.
        failsWithError(0, () -> press(DialogInterface.BUTTON_POSITIVE));
        row(2).barnameTahvil.performClick();
        failsWithError(500, () -> press(DialogInterface.BUTTON_POSITIVE));
        String reply = deliverWithoutSheet(2);
        assertEquals(activity.getString(R.string.tahvil_shod), reply);
        assertEquals(7, waybill(303).get("status").getAsInt());
    }

    @Test
    public void anAlreadyDeliveredWaybillIsReported() throws Exception {
        waybill(303).addProperty("status", 5);
        activity = open();
        // Loading the rows while status is 5 keeps row 2 tappable, while the server already holds
        // status 7 when the delivery is sent.
        row(2);
        waybill(303).addProperty("status", 7);
        assertEquals(activity.getString(R.string.registered_code), deliverWithoutSheet(2));
    }

    @Test
    public void theWaybillFileDownloadsIntoTheDownloadFolder() throws Exception {
        activity = open();
        // Robolectric's external storage has the Download folder, as a device has.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).isDirectory());
        // The expected file name is built from row 0's cargo name, and the file goes into
        // G.downloadPath.
        File file = new File(G.downloadPath, "بارنامه_برنج.pdf");
        row(0).barnameFile.performClick();
        // A progress dialog is shown while the download runs and is dismissed before the
        // completion toast is checked.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("راننده گرامی برای مشاهده بارنامه به پوشه دانلودها مراجعه نمایید", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // Decoding as ISO-8859-1 maps each byte to one character, so the file must begin with the
        // PDF header "%PDF".
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aWaybillDownloadThatFailsClosesItsDialogAndSaysSo() throws Exception {
        activity = open();
        BillItemBinding first = row(0);
        // The download fails with a 500 status, and the wait for its toast happens inside the
        // failure block.
        failsWithError(500, () -> {
            first.barnameFile.performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cancelStopsAndDeletesTheDownload() throws Exception {
        activity = open();
        row(0).barnameFile.performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar bar = progress.findViewById(R.id.progressDialog_download);
        // Runs queued tasks one by one up to the first progress report, as a user taps Cancel then.
        long end = System.currentTimeMillis() + 10000;
        while (bar.getProgress() == 0 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        ((Button) progress.findViewById(R.id.cancel_download)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A short wait between two idles lets tasks posted from other threads in that time run
        // before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        // After Cancel there is no completion toast and the partial file has been removed.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(G.downloadPath, "بارنامه_برنج.pdf").exists());
    }

    @Test
    public void anIssuedBillOpensInThePdfViewerAndBackCloses() throws Exception {
        activity = open();
        row(3).downloadBarname.performClick();
        assertEquals("راننده گرامی بارنامه شما صادر شده است.می توانید آن را مشاهده و دانلود نمایید.", message());
        // The negative button of the issued-bill dialog opens the PDF viewer in fromLayoutBillPdf.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fromLayoutBillPdf) instanceof PdfViewerFragment);
        // The viewer hides its loader once the bill has loaded, and only then is back pressed.
        waitFor(() -> activity.findViewById(R.id.loadingPdf).getVisibility() == View.GONE);
        activity.findViewById(R.id.backF).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fromLayoutBillPdf) instanceof PdfViewerFragment);
    }

    @Test
    public void aBillThatFailsToDownloadHidesTheViewersLoaderAndSaysSo() throws Exception {
        activity = open();
        row(3).downloadBarname.performClick();
        // The error status is set after the dialog is open, so only the bill download that the
        // button starts fails.
        server.status = 500;
        press(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingPdf).getVisibility());
    }

    @Test
    public void aBillRequestIsDeletedAndTheListReloads() throws Exception {
        activity = open();
        row(3).deleteRequest.performClick();
        assertEquals("می خواهید درخواست خود را حذف کنید؟", message());
        failsWithError(500, () -> press(DialogInterface.BUTTON_POSITIVE));
        row(3).deleteRequest.performClick();
        assertEquals(activity.getString(R.string.msg_delete_req), reply(() -> press(DialogInterface.BUTTON_POSITIVE)));
        // The server's request table drops from three entries to two, and pressing the result
        // dialog's positive button reloads the list.
        assertEquals(2, server.db.getAsJsonArray("reqloading").size());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerBarname)).getAdapter() != null);
        // After the reload only the three waybills remain, because the request at row 3 was
        // deleted.
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void aBillRequestTheServerKeepsIsNotDeleted() throws Exception {
        // The second request gets an id_talar_agent of 5, and for such a request the server
        // replies with the selection message instead of deleting it.
        server.db.getAsJsonArray("reqloading").get(1).getAsJsonObject().addProperty("id_talar_agent", 5);
        activity = open();
        row(3).deleteRequest.performClick();
        assertEquals(activity.getString(R.string.msg_selection_req), reply(() -> press(DialogInterface.BUTTON_POSITIVE)));
        // The request table still holds all three entries.
        assertEquals(3, server.db.getAsJsonArray("reqloading").size());
    }
}
