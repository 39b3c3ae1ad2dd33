/*
 * Robolectric tests for the main screen that a signed-in driver reaches after the splash. The open
 * helper signs in through the AppTest helpers, builds MainActivity and binds its layout. Each test
 * then switches bottom tabs, answers permission requests or clicks drawer rows, and checks which
 * fragment fills the main frame or which activity was launched. Launched intents wait in the
 * activity shadow's queue, and opened() takes them from that queue one at a time, so checks must
 * follow the order in which screens were started. Driver 1 has a complete profile, and the second
 * number has an incomplete one.
 */
package ir.melletor.driver.Truck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import ir.melletor.driver.Activity.Activity_Contact_Us;
import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.Activity.LoadsActivityTest;
import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Activity.RegulationActivity;
import ir.melletor.driver.Activity.TransactionsActivity;
import ir.melletor.driver.Activity.WalletActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.Intro.LoginActivity;
import ir.melletor.driver.Intro.LoginActivityTest;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.home.HomeFragment;
import ir.melletor.driver.Truck.home.ItemListFragment;
import ir.melletor.driver.Truck.home.MenuFragment;
import ir.melletor.driver.binding.ActivityMainBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {
    private MainActivity main;
    private ActivityMainBinding binding;

    /** Signs in and opens the main screen, as the splash does for a complete profile. */
    private void open(String phone) throws Exception {
        signIn(phone);
        // setup() takes the activity through create, start, resume and visible, so the menu
        // fragment and the permission request already exist when the test starts asserting.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        binding = ActivityMainBinding.bind(root(main));
    }

    /**
     * Reads the fragment currently committed into the main frame, or null if none is committed.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
    }

    private void selectTab(int id) {
        // settle runs pending main-looper work and server replies, so the tab's fragment
        // transaction has been committed before shown() reads the frame.
        binding.tabs.setSelectedItemId(id);
        settle();
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call yields the next launch, and getComponent fails with a NullPointerException when
        // nothing more was started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void clickRow(int row) {
        ListView rows = binding.menuLayout.listviewMenu;
        // The row view is taken straight from the adapter, with the row index passed as both
        // position and id, so the item-click listener fires without the list being laid out.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    @Test
    public void theMainScreenShowsTheMenuTheBadgeAndAsksForThePermissions() throws Exception {
        open("09120000001");
        assertTrue(shown() instanceof MenuFragment);
        // assertArrayEquals compares element by element, so the four permissions must be requested
        // in exactly this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The payment badge on the menu only becomes visible once the menu's server reply has been
        // handled, so it is polled rather than checked at once.
        waitFor(() -> MenuFragment.current.binding.countPardakht.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLocationDenialAsksForLocationAgain() throws Exception {
        open("09120000001");
        // The four results answer the four requested permissions in order, so only the second one,
        // fine location, is denied here.
        LoginActivityTest.answerPermissions(main, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // The follow-up request uses request code 2 and names only the permission that was denied.
        assertEquals(2, again.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, again.requestedPermissions);
    }

    @Test
    public void permissionsDeniedTwiceAreNotAskedForAgain() throws Exception {
        open("09120000001");
        int no = PackageManager.PERMISSION_DENIED;
        LoginActivityTest.answerPermissions(main, no, no, no, no);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // A second all-denied answer must not start a new request, so the last request is still
        // the very same object that was captured before it.
        LoginActivityTest.answerPermissions(main, no);
        assertSame(again, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void theTabsOpenTheirScreens() throws Exception {
        open("09120000001");
        // The shared LoadsActivityTest helper checks that the tab labels are shown.
        assertTrue(LoadsActivityTest.everyTitleShows(binding.tabs));
        selectTab(R.id.tab_shop);
        assertTrue(shown() instanceof HomeFragment);
        selectTab(R.id.tab_cartnumber);
        assertTrue(shown() instanceof ItemListFragment);
        selectTab(R.id.tab_home);
        assertTrue(shown() instanceof MenuFragment);
        selectTab(R.id.tab_profile);
        assertEquals(ProfileActivity.class.getName(), opened());
        // The profile tab launches an activity instead of replacing the fragment, so the menu
        // stays in the frame.
        assertTrue(shown() instanceof MenuFragment);
    }

    @Test
    public void anIncompleteProfileGetsTheProfileDialogOnTheCardsTab() throws Exception {
        open("09120000002");
        selectTab(R.id.tab_cartnumber);
        // For the incomplete profile the cards tab is refused, so the frame keeps the menu and a
        // dialog with the msg_profile text appears.
        assertTrue(shown() instanceof MenuFragment);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.msg_profile), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the button click, so the launch can be read from the
        // shadow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProfileActivity.class.getName(), opened());
    }

    @Test
    public void theDrawerOpensOnTheRightAndItsRowsOpenTheirScreens() throws Exception {
        open("09120000001");
        MenuFragment.current.binding.btnMenu.performClick();
        // The drawer slides open by scrolling. The loop advances fake time in up to 50 steps of 20
        // ms, about one second in total, and calls computeScroll after each step, as a drawn frame
        // would.
        for (int frame = 0; frame < 50 && !binding.drawerLayout.isDrawerOpen(Gravity.RIGHT); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            binding.drawerLayout.computeScroll(); // as each drawn frame does
        }
        assertTrue(binding.drawerLayout.isDrawerOpen(Gravity.RIGHT));

        // These are the first six rows in order. Row 3 is null because it launches nothing, and
        // the dialog it shows is still the latest alert when the loop ends, since the other rows
        // only start activities.
        Class<?>[] screens = {RegulationActivity.class, TransactionsActivity.class, WalletActivity.class,
                null, BillLadingActivity.class, Activity_Contact_Us.class};
        for (int row = 0; row < screens.length; row++) {
            clickRow(row);
            if (screens[row] != null) {
                assertEquals(screens[row].getName(), opened());
            }
        }
        assertEquals("این قسمت به زودی فعال می شود",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logoutClearsTheStoredLoginAndCloses() throws Exception {
        open("09120000001");
        // Row 6 comes after the six screen rows and asks for confirmation before logging out.
        clickRow(6);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Both keys default to the empty string here, so an empty result means the stored value
        // was cleared or removed.
        assertEquals("", LoginActivity.instance.preferences.getString("user_login", ""));
        assertEquals("", LoginActivity.instance.preferences.getString("user_number", ""));
    }

    @Test
    public void aScreenWithoutASessionGoesBackToLogin() throws Exception {
        open("09120000001");
        clickRow(1);
        Intent transactions = shadowOf(main).getNextStartedActivity();
        SplashActivity.instance = null; // the process was restarted on this screen
        // The intent that row 1 launched is replayed into a new TransactionsActivity, which finds
        // no session and must finish and hand over to login.
        TransactionsActivity screen = Robolectric.buildActivity(TransactionsActivity.class, transactions).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
