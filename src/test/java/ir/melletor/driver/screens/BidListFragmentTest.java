/*
 * Robolectric tests for the transfer-orders list that replaces the waybills when the bill-lading
 * screen's second radio tab is picked. Helpers open that list, bind a row by position and tap its
 * action button, which opens a different bottom sheet per row: a loading-code sheet for row 0, a
 * receipt-upload sheet for row 1 and a payment sheet for row 2. Before each tap the helper clears
 * that sheet's static instance, so a null result means this tap opened no sheet. Tests check both
 * the visible text and the order rows stored on the test server, and they often run the same click
 * under failsWithError with status 0 or 500 before the attempt that succeeds.
 */
package ir.melletor.driver.screens;

import static ir.melletor.driver.Activity.BillLadingActivityTest.open;
import static ir.melletor.driver.Activity.BillLadingActivityTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.gson.JsonObject;

import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.HavaleItemBinding;
import ir.melletor.driver.screen.HavaleInfoBottomSheet;
import ir.melletor.driver.screen.ImageUploadSheet;
import ir.melletor.driver.screen.LoadDetailSheet;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test starts a fresh activity through open(), either directly or through openOrders, and
 * keeps it in the field below.
 */
public class BidListFragmentTest extends AppTest {
    private BillLadingActivity activity;

    /**
     * The waybills must finish loading before the tab switch, or their replies could land after
     * the orders screen has replaced them.
     */
    private void openOrders() throws Exception {
        activity = open();
        RecyclerView waybills = activity.findViewById(R.id.recyclerBarname);
        waitFor(() -> waybills.getAdapter() != null);
        settle(); // the waybills' replies are handled before that screen is replaced
        ((RadioButton) activity.findViewById(R.id.radio_2)).performClick();
        // Draining the main looper runs the fragment change started by the radio click before any
        // lookup of the orders list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The adapter can still be null right after the tab switch, so every lookup waits for it
     * before rows are read.
     */
    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.recHavale);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Row 0: order 201 (flat fare); 1: 202 (per ton, receipt due); 2: 203 (per ton, extra due). */
    private HavaleItemBinding row(int position) {
        return HavaleItemBinding.bind(row(list(), position));
    }

    /**
     * Reads the stored order from the server's havbar table by id_bar, which is how tests see what
     * an action wrote.
     */
    private JsonObject order(int idBar) {
        return dbRow("havbar", "id_bar", idBar);
    }

    /**
     * Clicks a button of the newest alert dialog, then idles the main looper so the click's
     * follow-up runs before the next assert.
     */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HavaleInfoBottomSheet loadingSheet() {
        // Clearing the static first means a non-null result can only come from this tap and not
        // from an earlier test.
        HavaleInfoBottomSheet.instance = null;
        row(0).havaleBargiri.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return HavaleInfoBottomSheet.instance;
    }

    private String submitCode(HavaleInfoBottomSheet sheet, String code) {
        ((EditText) sheet.getView().findViewById(R.id.edittexCodeSender)).setText(code);
        return reply(() -> sheet.getView().findViewById(R.id.btnSenderCode).performClick());
    }

    private ImageUploadSheet uploadSheet() {
        ImageUploadSheet.instance = null;
        row(1).havaleBargiri.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ImageUploadSheet.instance;
    }

    /** Taps the file field, and the picker returns a JPEG as the image picker does. */
    private File pickPhoto(ImageUploadSheet sheet) throws Exception {
        sheet.binding.chosenfile.performClick();
        // The file field must start the image picker for a result with request code 101, or the
        // returned image would not reach the sheet.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(101, picker.requestCode);
        // A real 64x48 JPEG is written into the cache so the sheet reads an actual file, and its
        // name IMG_1.jpg is what the field must show.
        File jpeg = new File(activity.getCacheDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries the file's URI as its data, in the same form the picker returns it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        return jpeg;
    }

    /**
     * Row 2 is the per-ton order with extra due, so its action opens the payment sheet.
     */
    private LoadDetailSheet paySheet() {
        LoadDetailSheet.instance = null;
        row(2).havaleBargiri.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return LoadDetailSheet.instance;
    }

    @Test
    public void transferOrdersShowWithMapAndDetails() throws Exception {
        openOrders();
        HavaleItemBinding first = row(0);
        assertEquals("گچ", first.havaName.getText().toString());
        assertEquals("تهران", first.havaOrigin.getText().toString());
        assertEquals("اصفهان", first.havaDestination.getText().toString());
        assertEquals("صدوربارنامه توسط شرکت باربری آسمان می باشد", first.havaCompany.getText().toString());
        // The action label depends on the order's state: row 1 still needs a receipt and row 2
        // still needs a payment.
        assertEquals("بارگذاری قبض", row(1).havaleBargiri.getText().toString());
        assertEquals("پرداخت", row(2).havaleBargiri.getText().toString());

        first.havaleMap.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map URL takes origin coordinates as saddr and destination coordinates as daddr, e.g.
        // Tehran 35.6892,51.3890 to Isfahan 32.6539,51.6660.
        assertEquals("http://maps.google.com/maps?saddr=35.6892,51.3890&daddr=32.6539,51.6660", map.getDataString());

        first.havaleDetails.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail sheet has no static instance, so it is found among the activity's fragments
        // by its type.
        TransferDetailSheet details = (TransferDetailSheet) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof TransferDetailSheet).findFirst().get();
        View sheet = details.getView();
        assertEquals("باربری آسمان", ((TextView) sheet.findViewById(R.id.billFrastande)).getText().toString());
        assertEquals("انبار مرکزی", ((TextView) sheet.findViewById(R.id.billGirande)).getText().toString());
        assertEquals("09120000102", ((TextView) sheet.findViewById(R.id.billNumberGirande)).getText().toString());
        assertEquals("تهران,تهران - تهران، خیابان آزادی",
                ((TextView) sheet.findViewById(R.id.billAddressCompany)).getText().toString());
        sheet.findViewById(R.id.billNumberCompany).performClick();
        assertEquals("tel://02100000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedListHidesTheLoaderAndSaysSo() throws Exception {
        activity = open();
        settle();
        failsWithError(500, () -> ((RadioButton) activity.findViewById(R.id.radio_2)).performClick());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
        ((RadioButton) activity.findViewById(R.id.radio_1)).performClick();
        settle();
        failsWithError(0, () -> ((RadioButton) activity.findViewById(R.id.radio_2)).performClick());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
    }

    @Test
    public void theLoadingCodeFromTheSenderConfirmsLoading() throws Exception {
        openOrders();
        HavaleInfoBottomSheet sheet = loadingSheet();
        // A running countdown shows that the code request has been answered, so a code is on the
        // server before it is typed.
        waitFor(() -> ((cn.iwgang.countdownview.CountdownView) sheet.getView().findViewById(R.id.countDown)).getRemainTime() > 0);
        // The adapter object is kept so that a new one appearing later proves the list was fetched
        // again.
        Object before = list().getAdapter();
        ((EditText) sheet.getView().findViewById(R.id.edittexCodeSender)).setText(server.lastCode("loading"));
        // The right code is sent first under a dropped connection and a 500 status; the sheet must
        // still accept it on the next try.
        failsWithError(0, sheet.getView().findViewById(R.id.btnSenderCode)::performClick);
        failsWithError(500, sheet.getView().findViewById(R.id.btnSenderCode)::performClick);
        assertEquals(activity.getString(R.string.bargiri_shod), submitCode(sheet, server.lastCode("loading")));
        assertFalse(sheet.isAdded());
        // A successful code replaces the order's loading timestamp, which starts as "0".
        assertFalse("0".equals(order(201).get("timestamp_sender_loading").getAsString()));

        // the list is fetched again after the loading
        waitFor(() -> list().getAdapter() != before);
        // Tapping row 0 again now shows the loaded message followed by the company phone.
        String already = reply(() -> row(0).havaleBargiri.performClick());
        assertEquals(activity.getString(R.string.bargiri_shod) + "\nشماره تلفن:  02100000001", already);
    }

    @Test
    public void aWrongExpiredOrShortLoadingCodeIsRefused() throws Exception {
        openOrders();
        HavaleInfoBottomSheet sheet = loadingSheet();
        waitFor(() -> server.lastCode("loading") != null);
        String right = server.lastCode("loading");
        // The wrong code is the right one plus one, wrapped to five digits, e.g. "01234" becomes
        // "01235" and "99999" becomes "00000".
        String wrong = String.format("%05d", (Integer.parseInt(right) + 1) % 100000);
        assertEquals(activity.getString(R.string.wrong_code), submitCode(sheet, wrong));

        ((EditText) sheet.getView().findViewById(R.id.edittexCodeSender)).setText("123");
        sheet.getView().findViewById(R.id.btnSenderCode).performClick();
        assertEquals("لطفا کد تحویل را وارد کنید", ShadowToast.getTextOfLatestToast());

        // Setting expires to 0 on the server's stored code for order 201 makes the right code
        // count as expired.
        server.codes.get("loading:201").expires = 0;
        assertEquals("کد وارد شده منقضی شده است.", submitCode(sheet, right));
        // After the expired code the sheet stays open and the order's timestamp is still "0".
        assertTrue(sheet.isAdded());
        assertEquals("0", order(201).get("timestamp_sender_loading").getAsString());
    }

    @Test
    public void theWeighbridgeReceiptUploadsWithTheTonnage() throws Exception {
        openOrders();
        ImageUploadSheet sheet = uploadSheet();
        File jpeg = pickPhoto(sheet);
        // The activity records the picked file's path, and the sheet shows only the file name.
        assertEquals(jpeg.getPath(), activity.pickedImagePath);
        assertEquals("IMG_1.jpg", sheet.binding.chosenfile.getText().toString());
        sheet.binding.editextTonnage.setText("25");
        failsWithError(500, sheet.binding.btnuploadfile::performClick);
        // Clearing toasts after the failed try makes the wait below see only the toast of the
        // successful upload.
        ShadowToast.reset();
        sheet.binding.btnuploadfile.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("باموفقیت بارگذاری شد.", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
        JsonObject load = order(202);
        // The server stores the uploaded file name under file_ton and the typed tonnage as a
        // number.
        assertEquals("IMG_1.jpg", load.getAsJsonObject("file_ton").get("file").getAsString());
        assertEquals(25, load.get("tonnage_loaded").getAsInt());
        // Once the receipt is stored, row 1's button changes to the payment label after the list
        // reloads.
        waitFor(() -> list().getAdapter() != null && "پرداخت".equals(row(1).havaleBargiri.getText().toString()));
    }

    @Test
    public void anUploadNeedsTonnageAndAFile() throws Exception {
        openOrders();
        ImageUploadSheet sheet = uploadSheet();
        // With no tonnage the sheet sets an error on that field; with tonnage but no file it shows
        // a snackbar, and nothing is sent.
        sheet.binding.btnuploadfile.performClick();
        assertEquals("لطفا این فیلد را پر کنید", sheet.binding.editextTonnage.getError().toString());
        sheet.binding.editextTonnage.setText("25");
        sheet.binding.btnuploadfile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar sits in the sheet's dialog window, not in the activity's layout, so it is
        // looked up through the dialog's decor view.
        TextView snackbar = sheet.getDialog().getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("لطفا فایل مورد نظر را انتخاب کنید.", snackbar.getText().toString());
        assertNull(order(202).get("file_ton"));
    }

    @Test
    public void aReceiptAwaitingReviewShowsItsDialog() throws Exception {
        // The flag is set on the server before the list loads, so row 1 arrives with its receipt
        // already waiting for review.
        order(202).addProperty("status_upload_file_ton", 1);
        ImageUploadSheet.instance = null;
        openOrders();
        assertEquals(activity.getString(R.string.tonBargozarishode), reply(() -> row(1).havaleBargiri.performClick()));
        // The null instance shows that the review dialog replaced the upload sheet.
        assertNull(ImageUploadSheet.instance);
    }

    @Test
    public void extraTonnageIsPaidFromTheWallet() throws Exception {
        openOrders();
        LoadDetailSheet sheet = paySheet();
        TextView amount = sheet.getView().findViewById(R.id.totalPayText);
        waitFor(() -> amount.getText().length() > 0);
        // The due amount 150000 must be shown in the form PersianNumbers gives it.
        assertEquals(new ir.melletor.driver.Utils.PersianNumbers().formatLongAmount("150000"), amount.getText().toString());
        failsWithError(500, sheet.getView().findViewById(R.id.walletPayButton)::performClick);
        assertEquals(activity.getString(R.string.pay_done), reply(() -> sheet.getView().findViewById(R.id.walletPayButton).performClick()));
        // After paying the 150000 shown, the driver's stored wallet balance must be 1850000.
        assertEquals(1850000, server.driver("09120000001").get("balance").getAsLong());
        // Dismissing the success dialog with its negative button also closes the payment sheet.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(sheet.isAdded());
        // After payment the list reloads and row 2's button moves on to its next label.
        waitFor(() -> list().getAdapter() != null && "بارگیری کردم".equals(row(2).havaleBargiri.getText().toString()));
    }

    @Test
    public void aShortWalletOffersTopUpAndOnlinePayOpensTheGateway() throws Exception {
        // A balance of 1000 is below the 150000 due, so the wallet payment is refused.
        server.driver("09120000001").addProperty("balance", 1000);
        openOrders();
        LoadDetailSheet sheet = paySheet();
        assertEquals(activity.getString(R.string.not_enough_wallet),
                reply(() -> sheet.getView().findViewById(R.id.walletPayButton).performClick()));
        // The positive button of the shortage dialog opens WalletActivity for a top-up.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sheet.getView().findViewById(R.id.onlinePayButton).performClick();
        Uri gateway = shadowOf(activity).getNextStartedActivity().getData();
        assertTrue(gateway.toString().startsWith(G.loadPaymentUrl + "?"));
        // The gateway URL carries the order id Base64-encoded in id_load, and it must decode to
        // "203".
        assertEquals("203", new String(Base64.decode(gateway.getQueryParameter("id_load"), Base64.DEFAULT)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }
}
