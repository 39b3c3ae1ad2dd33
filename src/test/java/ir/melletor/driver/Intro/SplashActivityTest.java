/*
 * Checks where the splash sends a driver with a stored login, going by what the server returns for
 * that phone, and how it handles a block, an update, no network and failed replies. signIn() from
 * AppTest covers the routes that open a screen. openSplash() covers those that stay on the splash,
 * and splash() hands back the controller so a test can run the lifecycle itself. Server state
 * changed at the start of a test (a driver field, the version setting, the status) decides which
 * route the splash takes, so it must be set before the splash is opened.
 */
package ir.melletor.driver.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.google.gson.JsonObject;
import com.securepreferences.SecurePreferences;

import ir.melletor.driver.Activity.Activity_Contact_Us;
import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.Launcher;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.binding.SplashBinding;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTest {

    /** The launcher with a stored login, then the splash it opens, for routes that open no screen. */
    private static SplashActivity openSplash(String phone) throws Exception {
        // setup() runs the splash through create, start and resume, so its request to the server
        // is already sent on return.
        return splash(phone).setup().get();
    }

    /**
     * With a stored login and the permission granted, the launcher's login screen starts the
     * splash at once; its intent is taken from there, so the splash sees the same intent as in the
     * app.
     */
    private static ActivityController<SplashActivity> splash(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        new SecurePreferences(RuntimeEnvironment.getApplication(), G.prefsPassword, "login_app_tranship").edit()
                .putString("user_login", G.loginValue)
                .putString("user_number", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT).trim())
                .commit();
        // The controller is returned before setup(), so the caller chooses when the splash starts
        // and when it is torn down.
        return Robolectric.buildActivity(SplashActivity.class,
                shadowOf(Launcher.launchActivity()).getNextStartedActivity());
    }

    @Test
    public void aCompleteProfileOpensTheMainScreen() throws Exception {
        Intent next = signIn("09120000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JsonObject driver = server.driver("09120000001");
        // The splash keeps the token, flags and training link from the server's reply in fields of
        // its static instance, which the next screens read.
        assertEquals(driver.get("token").getAsString(), SplashActivity.instance.userToken);
        assertEquals(1, SplashActivity.instance.profileCompleted);
        assertEquals(1, SplashActivity.instance.billLadingRequest);
        assertEquals(server.db.getAsJsonObject("settings").get("training_link").getAsString(),
                SplashActivity.instance.trainingLink);
        // Offline, Firebase gives no token and the splash sends "".
        assertEquals("", driver.get("token_firebase").getAsString());
        // The splash finishes once it has opened the next screen.
        assertTrue(SplashActivity.instance.isFinishing());
    }

    @Test
    public void anIncompleteProfileOpensTheProfile() throws Exception {
        Intent next = signIn("09120000002");
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The flag tells the profile screen that it was opened to complete the profile.
        assertEquals(1, SplashActivity.instance.profileOpenedToComplete);
    }

    @Test
    public void anUnknownLoginIsClearedAndGoesBackToTheLoginScreen() throws Exception {
        Intent next = signIn("09120000003");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An unknown phone clears both stored values, so the next start shows the phone form.
        assertEquals("", LoginActivity.instance.preferences.getString("user_login", ""));
        assertEquals("", LoginActivity.instance.preferences.getString("user_number", ""));
    }

    @Test
    public void aBlockedDriverGetsAnUncancellableNotice() throws Exception {
        // The block flag is set on the server's driver row before the splash asks for it.
        server.driver("09120000001").addProperty("block_user", 1);
        SplashActivity splash = openSplash("09120000001");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(notice).isCancelable());

        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_Contact_Us.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The contact button leaves the splash running, so the notice can still be closed.
        assertFalse(splash.isFinishing());

        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // The negative button finishes the splash and opens no other screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionOnlyOffersTheUpdate() throws Exception {
        // Raising the server's version setting to 6 makes the splash show the update dialog
        // instead of going on.
        server.db.getAsJsonObject("settings").addProperty("version", 6);
        SplashActivity splash = openSplash("09120000001");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertFalse(splash.isFinishing());

        update.findViewById(R.id.btn_up).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.db.getAsJsonObject("settings").get("link").getAsString(), view.getDataString());
        // After opening the update link the splash finishes, and no other screen is started.
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineTheInternetNoticeReplacesTheLoading() throws Exception {
        SplashActivity splash = openSplash("09120000001");
        ConnectivityManager connectivity =
                (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the connectivity broadcast sent, the splash's receiver sees
        // the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SplashBinding binding = SplashBinding.bind(root(splash));
        waitFor(() -> binding.layoutInternet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.layoutSplashLoading.getVisibility());
        // The splash then finishes on its own, so the wait ends only once it has closed.
        waitFor(splash::isFinishing);
    }

    @Test
    public void aFailedFetchSaysSoInsteadOfLoading() throws Exception {
        // Every reply is a 500 from here until AppTest's reset before the next test.
        server.status = 500;
        SplashBinding failed = SplashBinding.bind(root(openSplash("09120000001")));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(failed.getRoot().getContext().getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.layoutSplashLoading.getVisibility());

        // Status 0 drops the connection, which the splash handles as being offline rather than as
        // a server error.
        server.status = 0;
        SplashBinding dropped = SplashBinding.bind(root(openSplash("09120000001")));
        waitFor(() -> dropped.layoutInternet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dropped.layoutSplashLoading.getVisibility());
    }

    @Test
    public void leavingTheSplashBeforeTheReplyOpensNothing() throws Exception {
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        ActivityController<SplashActivity> splash = splash("09120000001").setup();
        // While the test holds the server's monitor the reply is held back, so the splash is
        // destroyed with its call still running.
        synchronized (server) { // the reply waits until the user has left
            waitFor(() -> calls.runningCallsCount() > 0);
            splash.pause().stop().destroy();
        }
        // The held reply then arrives after the splash is gone, and must not open a screen.
        settle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
