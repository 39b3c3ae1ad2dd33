package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.Truck.home.MenuFragment;
import ir.melletor.driver.binding.ActivityLoadsBinding;
import ir.melletor.driver.orders.RequestListFragment;
import ir.melletor.driver.screens.BlankFragment;
import ir.melletor.driver.screens.LoadFilterFragment;
import ir.melletor.driver.screens.PaymentListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoadsActivityTest extends AppTest {

    /** Seed driver 1 signed in, on the loads screen. */
    public static LoadsActivity open() throws Exception {
        signIn("09120000001");
        return Robolectric.buildActivity(LoadsActivity.class).setup().get();
    }

    /** The fragment shown in framlayoutLoads. */
    public static Fragment shown(LoadsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.framlayoutLoads);
    }

    /**
     * Selects one of the bottom tabs, once every reply of the tab shown has been handled (a reply
     * that comes in after the switch runs on a detached fragment), and returns the fragment it shows.
     */
    public static Fragment tab(LoadsActivity activity, int id) {
        settle();
        ActivityLoadsBinding.bind(root(activity)).tabs.setSelectedItemId(id);
        return shown(activity);
    }

    /** Whether every tab of the bar shows its title. */
    public static boolean everyTitleShows(BottomNavigationView tabs) {
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            if (!ActivityRequestBillLadingTest.shows(tabs, tabs.getMenu().getItem(i).getTitle().toString())) {
                return false;
            }
        }
        return true;
    }

    /** The framework alert shown after this action (once the server has answered). */
    public static AlertDialog alertAfter(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The androidx alert shown after this action (once the server has answered). */
    public static androidx.appcompat.app.AlertDialog compatAlertAfter(Runnable action) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theMenusLoadsButtonOpensTheBoardAndItsTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
        MenuFragment.current.binding.btnLoads.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadsActivity.class.getName(), next.getComponent().getClassName());
        LoadsActivity loads = Robolectric.buildActivity(LoadsActivity.class, next).setup().get();
        assertTrue(shown(loads) instanceof LoadFilterFragment);
        assertTrue(everyTitleShows(ActivityLoadsBinding.bind(root(loads)).tabs));
        assertTrue(tab(loads, R.id.tab_agent_loads) instanceof RequestListFragment);
        assertTrue(tab(loads, R.id.tab_turns) instanceof PaymentListFragment);
        assertTrue(tab(loads, R.id.tab_blank) instanceof BlankFragment);
        assertTrue(tab(loads, R.id.tab_loads) instanceof LoadFilterFragment);
    }
}
