package ir.melletor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.securepreferences.SecurePreferences;
import com.squareup.picasso.PicassoProvider;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.api.ApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Runs the app under Robolectric against the stand-in server, started once in this process before
 * the app's settings (G) are read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final Server server = startServer();

    static Server startServer() {
        // Retrofit hands its callbacks to the main looper only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Server s = Server.start(0);
            System.setProperty("melletor.server", "http://127.0.0.1:" + s.port() + "/");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test starts from the server's seed, and with the manifest's library providers
     * (Firebase's and Picasso's) started as Android starts them, which Robolectric leaves out.
     */
    @Before
    public void setUpServerAndProviders() throws IOException {
        server.reset();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ir.melletor.driver.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "ir.melletor.driver.com.squareup.picasso");
    }

    /**
     * No call of this test is left under way: its reply would be handed to the main looper during
     * the next test.
     */
    @After
    public void awaitCalls() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /**
     * Signs in as the driver with this phone through the app's own start: the login stored as the
     * login screen stores it, then the launcher and the splash. Returns what the splash opened.
     */
    public static Intent signIn(String phone) throws Exception {
        SharedPreferences preferences = new SecurePreferences(RuntimeEnvironment.getApplication(),
                G.prefsPassword, "login_app_tranship");
        preferences.edit().putString("user_login", G.loginValue)
                .putString("user_number", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT).trim())
                .commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity login = Launcher.launchActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The root of an activity's content view, for its binding's bind(). */
    public static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The row view at this position, once the list has been laid out. */
    public static View row(RecyclerView list, int position) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The live server row of this table whose key holds this value. */
    public static JsonObject dbRow(String table, String key, long value) {
        for (JsonElement e : server.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsLong() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Runs the action while the server answers every call with this status (0: drops the
     * connection), lets the replies in, then checks that the error toast shows and no loader is up.
     */
    public static void failsWithError(int status, Runnable action) {
        ShadowToast.reset();
        server.status = status;
        try {
            action.run();
            settle();
        } finally {
            server.status = 200;
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg),
                ShadowToast.getTextOfLatestToast());
        assertFalse(loaderShows());
    }

    /** Whether a LoadingDialog is up. */
    public static boolean loaderShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until no call to the server is under way and every reply has been handled. */
    public static void settle() {
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as replies from the server come in. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
