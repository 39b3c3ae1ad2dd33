/*
 * Robolectric tests that drive the bill-of-lading request screen against the AppTest server's
 * in-memory db. They cover opening it from the home menu, the list and its search, row drawing per
 * status, and new or repeated requests with city picks, photos and a location fix. They also cover
 * wallet and online payment, delete or archive, and waybill download or viewing. Most tests edit
 * the reqloading rows before opening the screen, then act through bindings and shadows and check
 * both the views and the db. The helpers at the end share one pattern: tap, idle the main looper,
 * and wait for asynchronous loads.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.adapter.BillLoadingAdapter;
import ir.melletor.driver.Truck.home.MenuFragment;
import ir.melletor.driver.binding.AddRequestBillLoadingBinding;
import ir.melletor.driver.binding.CityBinding;
import ir.melletor.driver.binding.LadingDetailBinding;
import ir.melletor.driver.binding.PdfFragmentBinding;
import ir.melletor.driver.binding.RequestBillLadingBinding;
import ir.melletor.driver.binding.RequestRowBinding;
import ir.melletor.driver.screen.LadingDetailSheet;
import ir.melletor.driver.screen.LadingRequestFragment;
import ir.melletor.driver.screen.PdfViewerFragment;
import ir.melletor.driver.screen.PlaceSearchSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * server, signIn, root, waitFor, settle, failsWithError and the RecyclerView overload of row are
 * neither defined nor imported here, so they come from AppTest.
 */
public class ActivityRequestBillLadingTest extends AppTest {

    // ---- job 1: the list from the home menu, search, the form, the photos, back ----

    @Test
    public void theMenuOpensTheListWithSearchFormAndPhotos() throws Exception {
        MainActivity home = home();
        // performClick fires even on a hidden view, so this visibility check is what proves the
        // menu really offers the button.
        assertEquals(View.VISIBLE, MenuFragment.current.binding.btnTaghazaBarname.getVisibility());
        MenuFragment.current.binding.btnTaghazaBarname.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityRequestBillLading.class.getName(), next.getComponent().getClassName());
        // The list activity is built from the very intent the menu started, so it sees whatever
        // that intent carries.
        ActivityRequestBillLading activity = Robolectric.buildActivity(ActivityRequestBillLading.class, next).setup().get();
        RequestBillLadingBinding binding = RequestBillLadingBinding.bind(root(activity));
        // The list loads asynchronously; the loading layout turning GONE marks that the load has
        // finished.
        waitFor(() -> binding.loadingLayout.getVisibility() == View.GONE);
        // Three items, the rows the reqloading table holds before any test edits it.
        assertEquals(3, binding.reqBillRecycler.getAdapter().getItemCount());
        assertEquals("لبنیات", row(activity, 0).rowHavaNameM.getText().toString());

        // The filter applies as soon as the text is set, with no idling, and leaves one matching
        // row.
        binding.searchInput.setText("کاغذ");
        assertEquals(1, binding.reqBillRecycler.getAdapter().getItemCount());
        assertEquals("تهران,تهران", row(activity, 0).rowHavaMaghsad.getText().toString());

        AddRequestBillLoadingBinding form = openForm(activity);
        assertEquals(0, LadingRequestFragment.instance.selectLayout);
        // The placeholder is kept so the check below proves a picked photo replaced it.
        android.graphics.drawable.Drawable placeholder = form.imgSelfi.getDrawable();
        File first = pick(activity, form.imgBargiry);
        File second = pick(activity, form.imgSelfi);
        // imgBargiry fills primaryImage and imgSelfi fills secondaryImage, whatever order the
        // buttons are tapped in.
        assertEquals(first, activity.primaryImage);
        assertEquals(second, activity.secondaryImage);
        assertNotNull(form.imgSelfi.getDrawable());
        assertTrue(form.imgSelfi.getDrawable() != placeholder);

        // Back finishes the whole activity even while the form is open, rather than only closing
        // the form.
        binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedListHidesTheLoadingAndSaysSo() throws Exception {
        MainActivity home = home();
        // Lets pending work from the home screen run before the menu is tapped.
        settle();
        MenuFragment.current.binding.btnTaghazaBarname.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The same intent is reused for both statuses, and each gets a fresh activity.
        for (int status : new int[]{500, 0}) {
            // A one-element array lets the lambda hand the activity out, since a captured local
            // must be effectively final.
            ActivityRequestBillLading[] opened = new ActivityRequestBillLading[1];
            failsWithError(status, () -> opened[0] = Robolectric.buildActivity(ActivityRequestBillLading.class, next).setup().get());
            assertEquals(View.GONE, RequestBillLadingBinding.bind(root(opened[0])).loadingLayout.getVisibility());
        }
    }

    // ---- job 2: rows by status ----

    @Test
    public void eachStatusDrawsItsRow() throws Exception {
        JsonArray rows = server.db.getAsJsonArray("reqloading");
        JsonObject seed = rows.get(0).getAsJsonObject();
        // Each pair is {status_request, paid}. Their order fixes the row index of each case, and
        // texts and pay below follow that same order.
        int[][] states = {{0, 0}, {1, 0}, {8, 0}, {2, 0}, {3, 0}, {4, 0}, {4, 1}, {5, 1}};
        // Removing from the end first keeps the lower indices valid. The three original rows are
        // cleared, so only the eight copies are listed.
        rows.remove(2);
        rows.remove(1);
        rows.remove(0);
        for (int[] state : states) {
            JsonObject copy = seed.deepCopy();
            // rows.size() runs 0 to 7 as copies are added, giving ids 900 to 907, so no two copies
            // share an id.
            copy.addProperty("id", 900 + rows.size());
            copy.addProperty("status_request", state[0]);
            copy.addProperty("paid", state[1]);
            // Every copy carries a rejection reason, so only the status decides whether the reason
            // shows.
            copy.addProperty("reason_rejection", "مدارک ناقص");
            rows.add(copy);
        }
        ActivityRequestBillLading activity = open();
        String[] texts = {"در حال بررسی توسط شرکت حمل", "رد دخواست", "در انتظار تماس کارشناس", "تایید اولیه",
                "در انتظار پرداخت", "در انتظار پرداخت", "در انتظار صدور بارنامه", "بارنامه صادر شده"};
        // Pay is enabled only at indices 4 and 5, states {3,0} and {4,0}.
        boolean[] pay = {false, false, false, false, true, true, false, false};
        for (int i = 0; i < states.length; i++) {
            RequestRowBinding row = row(activity, i);
            assertEquals(texts[i], row.rowStatus.getText().toString());
            // Index 1 (status 1) alone shows the rejection. Index 6 ({4,1}) alone has delete
            // disabled. Index 7 ({5,1}) alone enables download and labels delete as archive.
            assertEquals(i == 1, row.rowResReject.getVisibility() == View.VISIBLE);
            assertEquals(pay[i], row.rowPay.isEnabled());
            assertEquals(i != 6, row.rowDeleteReq.isEnabled());
            assertEquals(i == 7, row.rowDownloadBarname.isEnabled());
            assertEquals(i == 7 ? "بایگانی" : "حذف", row.rowDeleteReq.getText().toString());
            assertEquals("تهران,تهران", row.rowHavaMabda.getText().toString());
            assertEquals("کرج,البرز", row.rowHavaMaghsad.getText().toString());
            assertEquals("کارتن", row.rowHavaacategory.getText().toString());
        }
        assertEquals("مدارک ناقص", row(activity, 1).rowResReject.getText().toString());
    }

    @Test
    public void aRecycledRowShowsNoCommissionForARequestWithout() throws Exception {
        ActivityRequestBillLading activity = open();
        // Binding row 0's holder to row 2 must clear the commission to empty instead of leaving
        // 200,000 behind.
        assertEquals("200,000", row(activity, 0).rowComission.getText().toString());
        assertEquals("", rebind(activity, 0, 2).rowComission.getText().toString());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnRequestsActions() throws Exception {
        // Row 0 gets an id_talar_agent of 7 and status 1, so its holder is left in a different
        // state before it is reused.
        JsonObject hall = server.db.getAsJsonArray("reqloading").get(0).getAsJsonObject();
        hall.addProperty("id_talar_agent", 7);
        hall.addProperty("status_request", 1);
        ActivityRequestBillLading activity = open();
        // Rebound to row 2, the holder must show row 2's own state: the repeat button visible and
        // the rejection hidden, whatever row 0 set.
        RequestRowBinding recycled = rebind(activity, 0, 2);
        assertEquals(View.VISIBLE, recycled.btnrepeatRequest.getVisibility());
        assertEquals(View.GONE, recycled.rowResReject.getVisibility());
        // Row 1 is the row whose waybill the download tests fetch. Row 2 rebound into its holder
        // must get back a delete label and a disabled download.
        recycled = rebind(activity, 1, 2);
        assertEquals("حذف", recycled.rowDeleteReq.getText().toString());
        assertFalse(recycled.rowDownloadBarname.isEnabled());
    }

    // ---- job 3: a new or repeated request ----

    @Test
    public void aNewRequestIsSentWithTheChosenCitiesPhotosAndFix() throws Exception {
        ActivityRequestBillLading activity = open();
        AddRequestBillLoadingBinding form = openForm(activity);
        form.reqEditName.setText("برنج");
        chooseCity(activity, form.reqEditMabda, "کرج");
        // The field shows the chosen row's full label, not just the name typed in the search.
        assertEquals("البرز,کرج", form.reqEditMabda.getText().toString());
        chooseCity(activity, form.reqEditMaghsad, "اصفهان");
        pick(activity, form.imgBargiry);
        pick(activity, form.imgSelfi);
        send(activity, form, true);

        // A successful send ends with an appcompat AlertDialog, and waiting for it means the
        // server has stored the row.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        JsonArray rows = server.db.getAsJsonArray("reqloading");
        // Index 3 is the new row, placed after the three already in the table.
        JsonObject sent = rows.get(3).getAsJsonObject();
        assertEquals("برنج", sent.get("name_mahmole").getAsString());
        assertEquals("3001", sent.get("code_mabda").getAsString());
        assertEquals("1001", sent.get("code_maghsad").getAsString());
        // ltlong is the fix that send() simulates, written as latitude,longitude.
        assertEquals("35.7006311,51.4013932", sent.get("ltlong").getAsString());
        assertTrue(sent.getAsJsonObject("imgselfi").get("size").getAsInt() > 0);

        // Confirming closes the form. The list reloads to four items and the back stack and frame
        // are left empty.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        RequestBillLadingBinding binding = RequestBillLadingBinding.bind(root(activity));
        waitFor(() -> binding.reqBillRecycler.getAdapter().getItemCount() == 4);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutRequestBill));

        // A second form in the same visit starts without the first one's photos.
        form = openForm(activity);
        form.reqEditName.setText("گندم");
        chooseCity(activity, form.reqEditMabda, "کرج");
        chooseCity(activity, form.reqEditMaghsad, "اصفهان");
        send(activity, form, true);
        // Without photos the form shows a message and sends nothing. After settling, the db still
        // has four rows.
        assertTrue(shows(activity.getWindow().getDecorView(), "لطفا تصاویر درخواست شده را انتخاب کنید"));
        settle();
        assertEquals(4, rows.size());
        File primary = pick(activity, form.imgBargiry);
        File secondary = pick(activity, form.imgSelfi);
        send(activity, form, true);
        waitFor(() -> rows.size() == 5);
        // The stored file names match the files just picked, so the second send used the new
        // photos and not the first form's.
        assertEquals(primary.getName(), rows.get(4).getAsJsonObject().getAsJsonObject("imgbargiri").get("file").getAsString());
        assertEquals(secondary.getName(), rows.get(4).getAsJsonObject().getAsJsonObject("imgselfi").get("file").getAsString());
    }

    @Test
    public void repeatOpensTheFormFilledFromTheRowAndSendsItsCities() throws Exception {
        ActivityRequestBillLading activity = open();
        // Repeat opens the form prefilled from row 0; idling lets the fragment transaction commit.
        row(activity, 0).btnrepeatRequest.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AddRequestBillLoadingBinding form = LadingRequestFragment.instance.binding;
        assertEquals("لبنیات", form.reqEditName.getText().toString());
        assertEquals("البرز,کرج", form.reqEditMaghsad.getText().toString());
        pick(activity, form.imgBargiry);
        pick(activity, form.imgSelfi);
        // The first send fails with 500. The second must still go through with the same form and
        // photos.
        failsWithError(500, () -> send(activity, form, true));
        send(activity, form, true);
        waitFor(() -> server.db.getAsJsonArray("reqloading").size() == 4);
        JsonObject sent = server.db.getAsJsonArray("reqloading").get(3).getAsJsonObject();
        // No city was picked here, so both codes come from the row itself. 3001 is also the code
        // that choosing the same city label gives in the new-request test.
        assertEquals("0101", sent.get("code_mabda").getAsString());
        assertEquals("3001", sent.get("code_maghsad").getAsString());
    }

    @Test
    public void theFormRefusesEmptyFieldsMissingPhotosAndLocationOff() throws Exception {
        ActivityRequestBillLading activity = open();
        AddRequestBillLoadingBinding form = openForm(activity);

        // With GPS off, the location prompt appears before any field is checked, and its positive
        // button opens the location settings.
        send(activity, form, false);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("لطفا ارتباط مکان یاب گوشی را روشن کنید", shadowOf(settings).getMessage().toString());
        click(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With GPS on and the name empty, the name field gets the empty_error text.
        send(activity, form, true);
        assertEquals(activity.getString(R.string.empty_error), form.reqEditName.getError().toString());

        form.reqEditName.setText("برنج");
        chooseCity(activity, form.reqEditMabda, "کرج");
        chooseCity(activity, form.reqEditMaghsad, "اصفهان");
        pick(activity, form.imgBargiry);
        // One photo is not enough: the message shows and the db keeps its three rows.
        send(activity, form, true);
        assertTrue(shows(activity.getWindow().getDecorView(), "لطفا تصاویر درخواست شده را انتخاب کنید"));
        assertEquals(3, server.db.getAsJsonArray("reqloading").size());

        // A name of spaces passes the form but not the server.
        form.reqEditName.setText("  ");
        pick(activity, form.imgSelfi);
        send(activity, form, true);
        // The error_msg toast comes back, and the db count below confirms nothing was stored.
        waitFor(() -> activity.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.db.getAsJsonArray("reqloading").size());
    }

    @Test
    public void aFixTooShortToSendSaysSo() throws Exception {
        ActivityRequestBillLading activity = open();
        AddRequestBillLoadingBinding form = openForm(activity);
        // Unlike send(), only fine location is granted here, and the fix below carries no time and
        // coarser coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        form.btnAddRequest.performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.5);
        fix.setLongitude(51.5);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This fix ends in the error_msg toast rather than a stored request.
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCityListHidesTheLoaderAndSaysSo() throws Exception {
        AddRequestBillLoadingBinding form = openForm(open());
        // Both city fields are tried on the same form, each with a different failing status.
        failsWithError(500, form.reqEditMabda::performClick);
        failsWithError(0, form.reqEditMaghsad::performClick);
    }

    // ---- job 4: pay a request ----

    @Test
    public void theWalletPaysARequestAndTheListReloads() throws Exception {
        ActivityRequestBillLading activity = open();
        LadingDetailBinding sheet = openPaySheet(activity);
        // The amount text must match PersianNumbers' own formatting of row 0's 200000.
        assertEquals(new PersianNumbers().formatAmount("200000"), sheet.amountText.getText().toString());
        // A failed wallet call comes first, and the retry right after must still pay.
        failsWithError(500, sheet.walletPayButton::performClick);
        sheet.walletPayButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.pay_done), shadowOf(done).getMessage().toString());
        // The payment is checked on the server's record of driver 1, not only in the dialog.
        assertEquals(1800000, server.driver("09120000001").get("balance").getAsLong());

        // The negative button closes the sheet and reloads the list. Row 0 then shows the text the
        // status test expects for state {4,1}.
        click(done, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> "در انتظار صدور بارنامه".equals(row(activity, 0).rowStatus.getText().toString()));
        assertFalse(LadingDetailSheet.instance.isAdded());
    }

    @Test
    public void payingWithoutEnoughOrTwiceSaysSoAndOnlineOpensTheGateway() throws Exception {
        // A balance of 1000 is below row 0's amount of 200,000, so the wallet must refuse.
        server.driver("09120000001").addProperty("balance", 1000);
        ActivityRequestBillLading activity = open();
        openPaySheet(activity).walletPayButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The trailing underscore is there because short is a Java keyword.
        AlertDialog short_ = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.not_enough_wallet), shadowOf(short_).getMessage().toString());
        click(short_, DialogInterface.BUTTON_POSITIVE);
        assertEquals(WalletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The reset makes the wait below match the next dialog, not the one already shown.
        ShadowAlertDialog.reset();
        // Row 0 is marked paid only in the db. The still-open sheet is bound again from its view
        // and tapped once more.
        server.db.getAsJsonArray("reqloading").get(0).getAsJsonObject().addProperty("paid", 1);
        LadingDetailBinding.bind(LadingDetailSheet.instance.getView()).walletPayButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("قبلا پرداخت شده است", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        LadingDetailBinding.bind(LadingDetailSheet.instance.getView()).onlinePayButton.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The online button opens the gateway URL with id_lading holding row 0's id in Base64.
        // Decoding with flags 0 (DEFAULT) gives 801.
        assertTrue(browser.getDataString().startsWith(G.ladingPaymentUrl + "?id_lading="));
        assertEquals("801", new String(android.util.Base64.decode(browser.getData().getQueryParameter("id_lading"), 0)));
    }

    // ---- job 5: delete or archive ----

    @Test
    public void aConfirmedDeleteRemovesTheRequestAndTheListReloads() throws Exception {
        ActivityRequestBillLading activity = open();
        // Confirming row 2's delete drops the db from three rows to two.
        row(activity, 2).rowDeleteReq.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> server.db.getAsJsonArray("reqloading").size() == 2);
        // A second dialog with msg_delete_req follows, and confirming it reloads the list to two
        // items.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && activity.getString(R.string.msg_delete_req).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        RequestBillLadingBinding binding = RequestBillLadingBinding.bind(root(activity));
        waitFor(() -> binding.reqBillRecycler.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aHallRequestOrOneUnderWayIsNotDeleted() throws Exception {
        JsonArray rows = server.db.getAsJsonArray("reqloading");
        // Row 2 gets an id_talar_agent and row 1 status 2, and each must refuse deletion in its
        // own way.
        rows.get(2).getAsJsonObject().addProperty("id_talar_agent", 7);
        rows.get(1).getAsJsonObject().addProperty("status_request", 2);
        ActivityRequestBillLading activity = open();
        // The reset lets the null check below prove that tapping row 2 opened no dialog at all.
        ShadowAlertDialog.reset();
        row(activity, 2).rowDeleteReq.performClick();
        assertEquals("امکان حذف درخواست وجود ندارد!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Row 1 still asks for confirmation. Afterwards the screen shows msg_selection_req and the
        // db keeps all three rows.
        row(activity, 1).rowDeleteReq.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> activity.getString(R.string.msg_selection_req).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(3, rows.size());
    }

    // ---- job 6: the waybill of an issued request ----

    @Test
    public void anIssuedWaybillDownloadsOrOpensInTheViewer() throws Exception {
        ActivityRequestBillLading activity = open();
        row(activity, 1).rowDownloadBarname.performClick();
        // The positive button downloads the PDF into G.downloadPath, and the toast appears once it
        // has been written.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "راننده گرامی برای مشاهده بارنامه به پوشه دانلودها مراجعه نمایید".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(G.downloadPath, "بارنامه_کاغذ.pdf");
        // ISO-8859-1 maps each byte to one char, so the %PDF header can be compared as text.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));

        row(activity, 1).rowDownloadBarname.performClick();
        // The negative button opens the viewer fragment in the list's frame instead of
        // downloading.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PdfViewerFragment viewer = (PdfViewerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.framlayoutRequestBill);
        // The viewer receives the file's address under the url_pdf argument.
        assertEquals(G.baseUrl + "uploads/bill/802.pdf", viewer.getArguments().getString("url_pdf"));
        PdfFragmentBinding pdf = PdfFragmentBinding.bind(viewer.getView());
        waitFor(() -> pdf.loadingLayout.getVisibility() == View.GONE);
        // Its back button removes the viewer and leaves the frame empty.
        pdf.backButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutRequestBill));
    }

    @Test
    public void aWaybillDownloadThatFailsClosesItsDialogAndSaysSo() throws Exception {
        ActivityRequestBillLading activity = open();
        row(activity, 1).rowDownloadBarname.performClick();
        // The failing download runs with the dialog confirmed, and the toast marks that the
        // failure was handled.
        failsWithError(500, () -> {
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        // Even on failure, the choice dialog must not be left showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // ---- helpers ----

    /** Signs in as driver 1 and opens the main screen. */
    static MainActivity home() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
    }

    /** Taps a dialog's button; the dialog hands the tap on through the main looper. */
    static void click(android.app.Dialog dialog, int which) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Signs in as driver 1 and opens the list, once it has loaded. */
    static ActivityRequestBillLading open() throws Exception {
        // Unlike the menu path, the activity is built with no intent, after signing in.
        signIn("09120000001");
        ActivityRequestBillLading activity = Robolectric.buildActivity(ActivityRequestBillLading.class).setup().get();
        // Returning only once loading is GONE lets callers read rows right away.
        waitFor(() -> RequestBillLadingBinding.bind(root(activity)).loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    /** The list's row at this position, laid out. */
    static RequestRowBinding row(ActivityRequestBillLading activity, int position) {
        // The inner row call is the RecyclerView overload from AppTest; its item view is bound as
        // a request row.
        return RequestRowBinding.bind(row(RequestBillLadingBinding.bind(root(activity)).reqBillRecycler, position));
    }

    /** Binds the holder that shows one row to another row's request, as scrolling reuses it. */
    static RequestRowBinding rebind(ActivityRequestBillLading activity, int shown, int position) {
        RecyclerView list = RequestBillLadingBinding.bind(root(activity)).reqBillRecycler;
        // This ensures the shown position has a holder; findViewHolderForAdapterPosition returns
        // null for a position not laid out.
        row(list, shown);
        BillLoadingAdapter.BillLoadingViewHolder holder =
                (BillLoadingAdapter.BillLoadingViewHolder) list.findViewHolderForAdapterPosition(shown);
        ((BillLoadingAdapter) list.getAdapter()).onBindViewHolder(holder, position);
        return RequestRowBinding.bind(holder.itemView);
    }

    static AddRequestBillLoadingBinding openForm(ActivityRequestBillLading activity) {
        RequestBillLadingBinding.bind(root(activity)).addReqBillButton.performClick();
        // The add button's fragment transaction commits only when the main looper idles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutRequestBill)
                instanceof LadingRequestFragment);
        // The assert above ensures the static instance is the fragment now in the frame.
        return LadingRequestFragment.instance.binding;
    }

    static LadingDetailBinding openPaySheet(ActivityRequestBillLading activity) {
        row(activity, 0).rowPay.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return LadingDetailBinding.bind(LadingDetailSheet.instance.getView());
    }

    /** Taps a photo button and returns a JPEG as the picker does; gives the file. */
    static File pick(Activity activity, View button) throws Exception {
        button.performClick();
        // The tap must start an activity for result, and its intent is the key for delivering the
        // reply.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("IMG_", ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap is enough to write a real JPEG with nonzero size, which the size check
            // on a sent row relies on.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reply carries a file Uri, as a picker's result would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** Taps a city field, searches the sheet for the name and taps the one row left. */
    static void chooseCity(ActivityRequestBillLading activity, View field, String name) {
        field.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CityBinding sheet = CityBinding.bind(PlaceSearchSheet.instance.getView());
        // The sheet's adapter is set only after the city list arrives, so searching before that
        // would fail.
        waitFor(() -> sheet.recyclerCity.getAdapter() != null);
        sheet.btnSearchCity.setText(name);
        // The name must match exactly one row, so the helper fails rather than tap the wrong city.
        assertEquals(1, sheet.recyclerCity.getAdapter().getItemCount());
        row(sheet.recyclerCity, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Picking a row must close the sheet.
        assertFalse(PlaceSearchSheet.instance.isAdded());
    }

    /** Taps send with GPS on or off; with it on, a fix comes in. */
    static void send(ActivityRequestBillLading activity, AddRequestBillLoadingBinding form, boolean gps) {
        // Both permissions are granted and the network provider is off, so only GPS can supply a
        // fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        form.btnAddRequest.performClick();
        if (gps) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(35.7006311);
            fix.setLongitude(51.4013932);
            fix.setTime(System.currentTimeMillis());
            // The fix is simulated after the tap, so it reaches the screen while it waits for a
            // location.
            shadowOf(manager).simulateLocation(fix);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether a view under root shows this text. */
    static boolean shows(View root, String text) {
        // Only a shown TextView with exactly this text counts; isShown also requires every
        // ancestor to be visible.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Children are searched depth first, and the search stops at the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
