/*
 * Robolectric tests for the driver profile wizard in ProfileActivity, grouped by job. The jobs are
 * opening the step the server reports, entering a national id, choosing a fleet number and vehicle
 * group, adding two document images, and showing driver info. Tests sign a driver in, often edit
 * that driver's server row first, build the activity, and use step() to wait for the wanted
 * fragment in framlayoutProfile. Server replies arrive asynchronously. Helpers therefore wait for
 * a newer AlertDialog, for the loading dialog to close, or for a list to fill before acting. The
 * class-level shadow lets picked JPEG files decode into the document buttons.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.fragment.DocumentFragment;
import ir.melletor.driver.fragment.DriverInfoFragment;
import ir.melletor.driver.fragment.NationalIdFragment;
import ir.melletor.driver.fragment.PlateNumberFragment;
import ir.melletor.driver.screen.SelectBargirFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers the stream-reading ImageDecoder shadow for every test in the class, so setImageURI on
 * a picked file gives the buttons a drawable.
 */
@Config(shadows = ProfileActivityTest.ShadowFileImageDecoder.class)
public class ProfileActivityTest extends AppTest {
    /**
     * Sign-in number for the driver whose profile is not complete, so signing in leads to
     * ProfileActivity; tests edit this driver's server row directly.
     */
    static final String DRIVER2 = "09120000002";

    // ---- job 1: the step the server names ----

    @Test
    public void theSplashOpensTheStepThatCheckProfileNames() throws Exception {
        // signIn returns the Intent that comes next after the splash, and for this driver it
        // targets ProfileActivity.
        Intent next = signIn(DRIVER2);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        step(activity, PlateNumberFragment.class);
    }

    @Test
    public void fuilerOffersRetryAndClose() throws Exception {
        Intent next = signIn(DRIVER2);
        // Replacing the stored token makes the profile check fail for the first screen, which
        // raises the retry-or-close alert.
        JsonObject row = server.driver(DRIVER2);
        String token = row.get("token").getAsString();
        row.addProperty("token", "gone");
        ProfileActivity closing = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        // alert(null) accepts any new dialog; its negative button must close the screen.
        button(alert(null), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(closing.isFinishing());

        // The closed screen's dialog is remembered, so alert() below waits for the second screen's
        // own dialog instead of returning the old one.
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        AlertDialog dialog = alert(closed);
        // The failure dialog cannot be cancelled, so the driver must choose retry or close.
        assertFalse(shadowOf(dialog).isCancelable());
        // The real token is put back before pressing retry, so the repeated check succeeds and
        // shows the fleet step.
        row.addProperty("token", token);
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        step(activity, PlateNumberFragment.class);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedCheckHidesTheLoaderAndSaysSo() throws Exception {
        Intent next = signIn(DRIVER2);
        // The check is made to fail once with status 500 and once with 0, each on a freshly built
        // screen.
        failsWithError(500, () -> Robolectric.buildActivity(ProfileActivity.class, next).setup());
        failsWithError(0, () -> Robolectric.buildActivity(ProfileActivity.class, next).setup());
    }

    @Test
    public void aStepThatComesAfterTheScreenStoppedShowsOnReturn() throws Exception {
        Intent next = signIn(DRIVER2);
        ActivityController<ProfileActivity> screen;
        synchronized (server) { // the reply waits until the screen has stopped
            screen = Robolectric.buildActivity(ProfileActivity.class, next).setup();
            // saveInstanceState comes before stop, as on a device. After that point a normal
            // fragment commit is not allowed, so the held step reply must be applied when the
            // screen returns.
            screen.pause().saveInstanceState(new Bundle()).stop();
        }
        // settle lets the held reply be handled while the screen is stopped; step() then expects
        // the fleet step once the screen is started and resumed again.
        settle();
        step(screen.start().resume().get(), PlateNumberFragment.class);
    }

    @Test
    public void backAndTheBackButtonAskBeforeLeaving() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
        // Both the system back and the back view raise a confirmation dialog; negative keeps the
        // screen open and positive finishes it.
        activity.onBackPressed();
        button(alert(null), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // The first dialog is kept so the back view's click is checked against a newly raised
        // dialog.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.back).performClick();
        button(alert(asked), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    // ---- job 2: national id ----

    @Test
    public void aValidNationalIdOpensTheFleetStep() throws Exception {
        // Server step 0 makes the wizard open the national id fragment.
        ProfileActivity activity = wizardAtStep(0);
        NationalIdFragment fragment = step(activity, NationalIdFragment.class);
        // The id is typed in Persian digits. After one 500 failure the same entry succeeds, and
        // the server stores it in Latin digits.
        failsWithError(500, () -> nationalId(fragment, "۰۰۲۳۴۵۶۷۸۷"));
        nationalId(fragment, "۰۰۲۳۴۵۶۷۸۷");
        step(activity, PlateNumberFragment.class);
        assertEquals("0023456787", server.driver(DRIVER2).get("codemeli").getAsString());
    }

    @Test
    public void nationalIdErrorsAreShown() throws Exception {
        ProfileActivity activity = wizardAtStep(0);
        NationalIdFragment fragment = step(activity, NationalIdFragment.class);
        // Another driver's id, an id the registry doesn't know, someone else's id.
        String[] codes = {"0012345679", "1234567891", "0034567895"};
        // Messages are matched to codes by index. Each alert's positive button is pressed before
        // the next code is tried.
        int[] messages = {R.string.msg_error_driver, R.string.msg_error_codemeli, R.string.msg_error_shahkar};
        // Holds the previous alert so each round waits for a dialog newer than the last one.
        AlertDialog last = null;
        for (int k = 0; k < codes.length; k++) {
            nationalId(fragment, codes[k]);
            last = alert(last);
            assertEquals(activity.getString(messages[k]), shadowOf(last).getMessage().toString());
            button(last, DialogInterface.BUTTON_POSITIVE);
        }
        // These fail the screen's own check and give a toast instead of a server call. They are a
        // code that differs from the valid one only in its last digit, a code of one repeated
        // digit, and a nine-digit code.
        for (String bad : new String[]{"0023456786", "1111111111", "002345678"}) {
            // The toast record is cleared so each assertion reads the toast of this attempt alone.
            ShadowToast.reset();
            nationalId(fragment, bad);
            assertEquals("کد ملی نامعتبر است", ShadowToast.getTextOfLatestToast());
        }
        // After every rejection the wizard stays on the national id fragment and the server row
        // keeps step 0.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutProfile) instanceof NationalIdFragment);
        assertEquals(0, server.driver(DRIVER2).get("step").getAsInt());
    }

    // ---- job 3: fleet number and vehicle group ----

    @Test
    public void aFleetNumberWithItsGroupOpensTheDocumentsStep() throws Exception {
        // Without a step set, driver 2's row opens at the fleet step, as the splash test shows.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
        PlateNumberFragment fragment = step(activity, PlateNumberFragment.class);
        // Row position 2 in the three-item list must be shown on the button by its title and be
        // stored as bargir_id 3.
        pickGroup(fragment, 2);
        assertEquals("نیسان", fragment.binding.btnBargir.getText().toString());
        fragment.binding.novNumberEdit.setText("23456");
        // The first inquiry fails with 500; pressing again with the same input must succeed and
        // move to the documents step.
        failsWithError(500, fragment.binding.btnEstelamNov::performClick);
        fragment.binding.btnEstelamNov.performClick();
        step(activity, DocumentFragment.class);
        // The documents step shows a loader, so its request is waited out before the server row is
        // checked.
        waitFor(() -> !loading());
        JsonObject row = server.driver(DRIVER2);
        assertEquals(3, row.get("bargir_id").getAsInt());
        assertEquals("23456", row.get("nov_number").getAsString());
        // Choosing this group also sets SplashActivity's driverType to 1.
        assertEquals(1, SplashActivity.instance.driverType);
    }

    @Test
    public void aFailedGroupListHidesTheLoaderAndSaysSo() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
        PlateNumberFragment fragment = step(activity, PlateNumberFragment.class);
        // settle lets the fragment's opening replies finish before the group list request is made
        // to fail.
        settle();
        failsWithError(500, fragment.binding.btnBargir::performClick);
        // The list fragment is closed with its own close button, so the second failing attempt
        // opens it afresh.
        SelectBargirFragment.instance.requireView().findViewById(R.id.btn_close_f).performClick();
        failsWithError(0, fragment.binding.btnBargir::performClick);
    }

    @Test
    public void fleetNumberErrorsAreShown() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
        PlateNumberFragment fragment = step(activity, PlateNumberFragment.class);
        // Three digits are rejected on the field itself with an error text, before any group
        // check.
        fragment.binding.novNumberEdit.setText("123");
        fragment.binding.btnEstelamNov.performClick();
        assertEquals("لطفا شماره ناوگان خود را وارد کنید.", fragment.binding.novNumberEdit.getError().toString());

        // A five-digit number without a chosen group is stopped by a toast.
        fragment.binding.novNumberEdit.setText("99999");
        fragment.binding.btnEstelamNov.performClick();
        assertEquals("لظفا یک بارگیر انتخاب کنید.", ShadowToast.getTextOfLatestToast());

        // With group 0 the server rejects the number, the alert shows msg_error_sazman, and the
        // row stays at step 1.
        pickGroup(fragment, 0);
        fragment.binding.btnEstelamNov.performClick();
        AlertDialog dialog = alert(null);
        assertEquals(activity.getString(R.string.msg_error_sazman), shadowOf(dialog).getMessage().toString());
        assertEquals(1, server.driver(DRIVER2).get("step").getAsInt());
    }

    // ---- job 4: documents ----

    @Test
    public void bothImagesCompleteTheProfileAndRestartTheSplash() throws Exception {
        // Server step 2 makes the wizard open the documents fragment.
        ProfileActivity activity = wizardAtStep(2);
        DocumentFragment fragment = step(activity, DocumentFragment.class);
        waitFor(() -> !loading());
        // Request codes 100 and 101 belong to btnKartsabz and btnSignature. Each accepted pick
        // must set its file field and show the image on its button.
        pick(activity, fragment.binding.btnKartsabz, 100, Activity.RESULT_OK);
        pick(activity, fragment.binding.btnSignature, 101, Activity.RESULT_OK);
        assertNotNull(activity.photoFile);
        assertNotNull(activity.documentFile);
        assertNotNull(fragment.binding.btnKartsabz.getDrawable());
        assertNotNull(fragment.binding.btnSignature.getDrawable());

        // One 500 failure first, then the same press must complete the profile.
        failsWithError(500, fragment.binding.btnCompleteProfile::performClick);
        fragment.binding.btnCompleteProfile.performClick();
        // The completion dialog is an androidx AlertDialog, so it is found by type rather than
        // through ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog done = doneDialog();
        assertEquals(1, SplashActivity.instance.profileCompleted);
        JsonObject row = server.driver(DRIVER2);
        assertEquals(1, row.get("completeprofile").getAsInt());
        // Both uploaded images must reach the server row with a size above zero.
        assertTrue(row.getAsJsonObject("img_kartsabz").get("size").getAsInt() > 0);
        assertTrue(row.getAsJsonObject("img_emza").get("size").getAsInt() > 0);
        // Confirming the done dialog must finish the wizard and start SplashActivity again.
        button(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedFileThatIsNoImageIsLeftAsItWas() throws Exception {
        ProfileActivity activity = wizardAtStep(2);
        DocumentFragment fragment = step(activity, DocumentFragment.class);
        waitFor(() -> !loading());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, it decodes to no bitmap
        fragment.binding.btnKartsabz.performClick();
        File file = new File(activity.getCacheDir(), "IMG_100.jpg");
        java.nio.file.Files.write(file.toPath(), "not an image".getBytes());
        // The result carries a file Uri whose bytes are plain text.
        try {
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (NullPointerException e) {
            // Robolectric's preview decoder throws on it, where a device's shows no picture.
        }
        // The screen keeps no photo file and leaves the picked file's bytes as they were, so a bad
        // pick neither counts nor rewrites the file.
        assertNull(activity.photoFile);
        assertEquals("not an image".length(), file.length());
    }

    @Test
    public void bothImagesAreRequiredAndTheRulesOpen() throws Exception {
        ProfileActivity activity = wizardAtStep(2);
        DocumentFragment fragment = step(activity, DocumentFragment.class);
        waitFor(() -> !loading());
        // A cancelled pick leaves btnKartsabz without an image, so completion stops at its toast.
        // After a real pick it stops at the signature toast, and the row stays incomplete.
        pick(activity, fragment.binding.btnKartsabz, 100, Activity.RESULT_CANCELED);
        fragment.binding.btnCompleteProfile.performClick();
        assertEquals("لطفا عکس کارت سبز خودرو خود را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        pick(activity, fragment.binding.btnKartsabz, 100, Activity.RESULT_OK);
        fragment.binding.btnCompleteProfile.performClick();
        assertEquals("لطفا عکس امضاء خود را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.driver(DRIVER2).get("completeprofile").getAsInt());

        // The rules button starts RegulationActivity.
        fragment.binding.btnRulsElbar.performClick();
        assertEquals(RegulationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void documentsOnFileCompleteWithoutImagesFromTheMainScreen() throws Exception {
        signIn("09120000001");
        JsonObject row = server.driver("09120000001");
        // Driver 1's row is put back to an incomplete profile at step 2. The documents step then
        // hides its upload layout, and no images are picked.
        row.addProperty("completeprofile", 0);
        row.addProperty("step", 2);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        DocumentFragment fragment = step(activity, DocumentFragment.class);
        waitFor(() -> fragment.binding.LayoutUpload.getVisibility() == View.GONE && !loading());

        // With docs at 0 the server refuses completion, and the screen shows the generic error_msg
        // toast.
        row.addProperty("docs", 0);
        fragment.binding.btnCompleteProfile.performClick();
        waitFor(() -> !loading());
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());

        row.addProperty("docs", 1);
        fragment.binding.btnCompleteProfile.performClick();
        // With docs at 1 completion succeeds, and confirming the done dialog finishes the screen.
        button(doneDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, row.get("completeprofile").getAsInt());
        assertTrue(activity.isFinishing());
        // Opened with a plain Intent rather than from the splash, finishing here starts no other
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownDocumentStatusOffersRetryAndClose() throws Exception {
        // The documents step while the server still has the driver at the fleet step.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
        step(activity, PlateNumberFragment.class);
        // Asking for step 2 while the server row is still at the fleet step gives a document
        // status the screen does not accept. Its dialog's retry fails again, and close finishes
        // the screen.
        activity.showStep(2);
        AlertDialog dialog = alert(null);
        assertFalse(shadowOf(dialog).isCancelable());
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        button(alert(dialog), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDocumentStatusHidesTheLoaderAndSaysSo() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
        step(activity, PlateNumberFragment.class);
        // The document status request is made to fail with 500 and then with 0.
        failsWithError(500, () -> activity.showStep(2));
        failsWithError(0, () -> activity.showStep(2));
    }

    // ---- job 5: driver info ----

    @Test
    public void driverInfoShowsTheProfileAndEditOpensTheFleetStep() throws Exception {
        signIn("09120000001");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        DriverInfoFragment fragment = step(activity, DriverInfoFragment.class);
        View view = fragment.requireView();
        // The name is filled in only when the profile reply arrives, so the test waits on it
        // before reading the other fields.
        waitFor(() -> text(view, R.id.txtName).equals("علی"));
        assertEquals("رضایی", text(view, R.id.txtFamily));
        assertEquals("تریلی", text(view, R.id.txtBargir));
        assertEquals("67ایران-12ع345", text(view, R.id.txtPlak));
        // The edit button must replace driver info with the fleet step.
        view.findViewById(R.id.btnEditNov).performClick();
        PlateNumberFragment plate = step(activity, PlateNumberFragment.class);

        // A new fleet number leaves the profile at the documents step until it is completed.
        pickGroup(plate, 0);
        plate.binding.novNumberEdit.setText("23456");
        plate.binding.btnEstelamNov.performClick();
        step(activity, DocumentFragment.class);
        waitFor(() -> !loading());
        activity.finish();
        // A new screen must reopen at the documents step, because the server row now holds that
        // step.
        step(Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProfileActivity.class)).setup().get(), DocumentFragment.class);
    }

    // ---- helpers ----

    /**
     * ImageView.setImageURI(file://) decodes through a file descriptor, which Robolectric's legacy
     * ImageDecoder does not read on SDK 35: read the same file as a stream.
     */
    @Implements(ImageDecoder.class)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) throws IOException {
            // The file-descriptor overload is routed to the stream overload with a 16384-byte
            // buffer, so the same file is read as a stream.
            return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
        }
    }

    /** Driver 2 with the server's profile step set, opened from the splash. */
    private static ProfileActivity wizardAtStep(int step) throws Exception {
        // The step is written to the row before sign-in, so the screen opened from that Intent
        // sees it.
        server.driver(DRIVER2).addProperty("step", step);
        return Robolectric.buildActivity(ProfileActivity.class, signIn(DRIVER2)).setup().get();
    }

    private static <T extends Fragment> T step(ProfileActivity activity, Class<T> type) {
        // The fragment is looked up on every poll, because each step replaces the one before it.
        Supplier<Fragment> shown = () -> activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutProfile);
        // Also waits for the view so callers can use bindings and findViewById on the returned
        // fragment.
        waitFor(() -> type.isInstance(shown.get()) && shown.get().getView() != null);
        return type.cast(shown.get());
    }

    private static boolean loading() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a LoadingDialog that is still showing counts. A dismissed one can remain the latest
        // dialog.
        return latest instanceof ir.melletor.driver.LoadingDialog && latest.isShowing();
    }

    /** Waits for a framework AlertDialog newer than the one given. */
    private static AlertDialog alert(AlertDialog previous) {
        // The null check lets previous be null for the first dialog, and the identity check skips
        // the dialog already handled.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static androidx.appcompat.app.AlertDialog doneDialog() {
        // There is no identity check here; the first androidx AlertDialog to become the latest
        // dialog is returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void button(DialogInterface dialog, int which) {
        // Takes either dialog type, because the done dialog is androidx and the others are
        // framework dialogs.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Idling runs the work the click posts, such as finishing or starting a retry, before the
        // caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void nationalId(NationalIdFragment fragment, String code) {
        View view = fragment.requireView();
        ((android.widget.EditText) view.findViewById(R.id.editextCodemeli)).setText(code);
        // Typing and then pressing the inquiry button sends the id through the screen's own
        // validation first.
        view.findViewById(R.id.btnEstelam).performClick();
    }

    /** Opens the group list from btnBargir and taps the row at this position. */
    private static void pickGroup(PlateNumberFragment fragment, int position) {
        fragment.binding.btnBargir.performClick();
        // The picker is reached through its static instance, which must exist and have a view
        // before its list is read.
        waitFor(() -> SelectBargirFragment.instance != null && SelectBargirFragment.instance.getView() != null);
        RecyclerView list = SelectBargirFragment.instance.requireView().findViewById(R.id.recyclerBargir);
        // Waits for all three group rows, so the position passed in always refers to a loaded row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Tapping a row must pick the group and remove the picker, which the assertion below
        // checks after idling.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(SelectBargirFragment.instance.isAdded());
    }

    /** Taps the picker button and hands back what the picker would: a JPEG's file Uri. */
    private static void pick(ProfileActivity activity, View button, int requestCode, int result) throws Exception {
        button.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The file name includes the request code, so the two pickers write separate files.
        File jpeg = new File(activity.getCacheDir(), "IMG_" + requestCode + ".jpg");
        // Writes a real 320 by 240 JPEG, so decoding it gives the button a drawable.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The file Uri is delivered with the given result code as well, so a RESULT_CANCELED pick
        // tests that the screen ignores the data.
        shadowOf(activity).receiveResult(started.intent, result, new Intent().setData(Uri.fromFile(jpeg)));
    }

    private static String text(View root, int id) {
        // Reads a TextView's current text under the given root as a String.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
