/*
 * Drives the login screen that the launcher opens, from the phone form through the SMS code to the
 * splash, against the server that AppTest starts. open() sets the device id and grants
 * READ_PHONE_STATE before launching, so each test fixes the device the server sees. askForCode()
 * and typeCode() both block on the main looper until the screen reacts, so a test can go on to the
 * next step at once. answerPermissions() is public and static so other tests can answer a
 * permission request the same way.
 */
package ir.melletor.driver.Intro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.securepreferences.SecurePreferences;

import ir.melletor.driver.Activity.Activity_Contact_Us;
import ir.melletor.driver.Activity.RegulationActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.Launcher;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.ActivityLoginBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
    /**
     * The toast text expected after each rejected code; typeCode() checks for it.
     */
    private static final String WRONG_CODE = "کد تأیید نامعتبر است. ممکن است که منقضی شده باشد";

    /**
     * Set by open(); a test that never calls open() must launch the screen itself.
     */
    private LoginActivity activity;
    private ActivityLoginBinding binding;

    /** Opens the launcher on this device, with READ_PHONE_STATE granted. */
    private void open(String deviceId) throws Exception {
        // Granted before launch, so the screen's start-up request for this permission is answered
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device id must be set before the launch, because registration sends it and the
        // server binds the phone to it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        activity = (LoginActivity) Launcher.launchActivity();
        // The binding is made from the live views, so the fields below read the activity's own
        // widgets.
        binding = ActivityLoginBinding.bind(root(activity));
    }

    /** Types the phone and taps the button; waits for the code layout. */
    private void askForCode(String phone) {
        binding.phoneEdit.setText(phone);
        binding.btnLogin.performClick();
        // The code layout only shows once the server has answered the request, so this returns
        // only after a code was sent.
        waitFor(() -> binding.codeLayout.getVisibility() == View.VISIBLE);
    }

    private void typeCode(String code) {
        // The toast count is taken first, so the wait below ends only on a toast raised by this
        // code and not by an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // The field is emptied first, so each call enters a whole new code even when the same
        // wrong code was typed just before.
        binding.codeVorod.squareField.setText("");
        binding.codeVorod.squareField.setText(code);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(WRONG_CODE, ShadowToast.getTextOfLatestToast());
    }

    /** Gives the answer to the activity's last permission request, as the system does. */
    public static void answerPermissions(Activity activity, int... results) {
        // Activity.requestPermissions starts the platform's permission activity for a result; this
        // takes that pending request so the reply can be fed back in.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The results go in the extra that the platform's reply carries, so the activity's
        // onRequestPermissionsResult gets the given grants or denials in the order of the
        // permissions asked.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent(request)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void theLauncherShowsThePhoneFormAndAsksForPhoneStateAgainAfterADenial() throws Exception {
        // No permission is granted here, so the start-up request for READ_PHONE_STATE stays open.
        LoginActivity login = (LoginActivity) Launcher.launchActivity();
        ActivityLoginBinding form = ActivityLoginBinding.bind(root(login));
        assertEquals(View.VISIBLE, form.loginLayout.getVisibility());
        assertEquals(View.GONE, form.codeLayout.getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);

        form.phoneEdit.setText("09120000001");
        form.btnLogin.performClick();
        // Without the permission the button sends no request, so no loader dialog appears.
        assertNull(ShadowDialog.getLatestDialog()); // no request, so no loader

        answerPermissions(login, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(login).getLastRequestedPermission();
        // A new request object means the first denial led the screen to ask again.
        assertNotSame(asked, again);
        // A second denial, or one the platform gives at once, is not asked about again.
        answerPermissions(login, PackageManager.PERMISSION_DENIED);
        // The request is still the same object, so the second denial caused no further request.
        assertSame(again, shadowOf(login).getLastRequestedPermission());
    }

    @Test
    public void aStoredLoginGoesStraightToTheSplash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A stored login value makes the login screen skip its form.
        new SecurePreferences(RuntimeEnvironment.getApplication(), G.prefsPassword, "login_app_tranship")
                .edit().putString("user_login", G.loginValue).commit();
        LoginActivity login = (LoginActivity) Launcher.launchActivity();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself, so Back from the splash does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerAndLoginOpenTheSplash() throws Exception {
        open("a1b2c3d4e5f60718");
        assertEquals(View.VISIBLE, binding.loginLayout.getVisibility());

        askForCode("09120000001");
        assertEquals("09120000001", binding.codeVorod.numberUser.getText().toString());
        assertTrue(binding.codeVorod.countDown.getRemainTime() > 0);
        // Asking for a code leaves the server's phone_id at its seeded value; the device is bound
        // only once the code is accepted.
        assertEquals("device-0001", server.driver("09120000001").get("phone_id").getAsString());

        // The server keeps the last code it sent by SMS; typing it in completes the sign-in.
        binding.codeVorod.squareField.setText(server.lastCode("sms"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // After the code check the driver's phone_id has become the id that open() gave this
        // device.
        assertEquals("a1b2c3d4e5f60718", server.driver("09120000001").get("phone_id").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The activity's own preferences are read back, so the check covers the login exactly as
        // the screen stored it.
        SharedPreferences stored = activity.preferences;
        assertEquals(G.loginValue, stored.getString("user_login", ""));
        assertEquals("MDkxMjAwMDAwMDE=", stored.getString("user_number", ""));
    }

    @Test
    public void aPhoneTypedInPersianDigitsGetsACode() throws Exception {
        open("a1b2c3d4e5f60718");
        askForCode("۰۹۱۲۰۰۰۰۰۰۳");
        // The server stored a code under the phone in Latin digits, so the Persian digits were
        // converted before sending.
        assertNotNull(server.codes.get("sms:09120000003"));
    }

    @Test
    public void anInvalidPhoneShowsTheFieldErrorAndSendsNothing() throws Exception {
        open("a1b2c3d4e5f60718");
        // One number is a digit short and the other does not start with 09; both must be refused.
        for (String phone : new String[]{"0912000000", "08120000001"}) {
            // The error is cleared before each try, so the assertion sees the error from this
            // number and not from the one before.
            binding.phoneEdit.setError(null);
            binding.phoneEdit.setText(phone);
            binding.btnLogin.performClick();
            assertEquals("لطفا یک شماره تلفن معتبر وارد کنید", binding.phoneEdit.getError().toString());
        }
        assertNull(ShadowDialog.getLatestDialog()); // no request, so no loader
    }

    @Test
    public void aFailedRegistrationShowsTheErrorToast() throws Exception {
        open("a1b2c3d4e5f60718");
        // Without its drivers table the server fails the registration, so the reply is an error.
        server.db.remove("drivers"); // the server's database fails
        binding.phoneEdit.setText("09120000001");
        binding.btnLogin.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        // After the failure the phone form stays open, so the driver can try again.
        assertEquals(View.VISIBLE, binding.loginLayout.getVisibility());
        // A plain 500 status must end the same way, with the error toast and no loader left up.
        failsWithError(500, binding.btnLogin::performClick);
    }

    @Test
    public void aDeviceBoundToAnotherPhoneOffersTheContactScreen() throws Exception {
        // "device-0001" is the phone_id the seed gives 09120000001, so signing in on it with
        // another phone is refused.
        open("device-0001");
        binding.phoneEdit.setText("09120000002");
        binding.btnLogin.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog cannot be dismissed by Back or an outside tap; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.account_faal), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_Contact_Us.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going to the contact screen leaves the phone form in place underneath.
        assertEquals(View.VISIBLE, binding.loginLayout.getVisibility());
    }

    @Test
    public void aFailedCodeCheckHidesTheLoaderAndSaysSo() throws Exception {
        open("a1b2c3d4e5f60718");
        askForCode("09120000001");
        // The first check fails with status 500 and the second with a dropped connection (status
        // 0); each must still hide the loader and show the error toast.
        failsWithError(500, () -> binding.codeVorod.squareField.setText(server.lastCode("sms")));
        // The field is cleared between the two tries, so the second entry of the same code is
        // typed fresh.
        binding.codeVorod.squareField.setText("");
        failsWithError(0, () -> binding.codeVorod.squareField.setText(server.lastCode("sms")));
        // Neither failure opened the splash.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFifthWrongCodeLocksTheCodeForElevenSeconds() throws Exception {
        open("a1b2c3d4e5f60718");
        askForCode("09120000001");
        // Any code other than the one the server sent is wrong; the two candidates differ, so at
        // least one of them is always wrong.
        String wrong = server.lastCode("sms").equals("11111") ? "22222" : "11111";
        for (int i = 0; i < 4; i++) {
            typeCode(wrong);
        }
        // Four wrong codes only raise toasts; no lockout dialog yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        typeCode(wrong);
        AlertDialog lockout = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(lockout.isShowing());
        assertFalse(shadowOf(lockout).isCancelable());
        TextView seconds = lockout.findViewById(R.id.text_countdown);
        // The countdown is seen at "5" while the dialog still shows, then the dialog closes on its
        // own.
        waitFor(() -> seconds.getText().toString().equals("5"));
        assertTrue(lockout.isShowing());
        waitFor(() -> !lockout.isShowing());
        // Once the lock ends, the code field has been emptied for a new try.
        assertEquals("", binding.codeVorod.squareField.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLinksGoBackToThePhoneFormAndToTheRules() throws Exception {
        open("a1b2c3d4e5f60718");
        // A mistyped number gets a code first, so the test can check that changing the number does
        // not block a second request.
        askForCode("09121111111");
        binding.codeVorod.changeNumber.performClick();
        assertEquals(View.VISIBLE, binding.loginLayout.getVisibility());
        assertEquals(View.GONE, binding.codeLayout.getVisibility());
        // the mistyped number was never verified, so the right one gets its code
        askForCode("09120000001");

        // The rules button works from the phone form that changeNumber brought back.
        binding.btnRules.performClick();
        assertEquals(RegulationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
