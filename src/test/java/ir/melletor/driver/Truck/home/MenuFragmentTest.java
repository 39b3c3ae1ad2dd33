/*
 * Robolectric tests for the menu fragment that opens first on the main screen. It shows a
 * server-fed image slider, screen buttons and a training link, and hides parts of itself when the
 * data is missing. The open helper reads the menu's binding through the static
 * MenuFragment.current after setup. tap returns the next intent queued on the activity's shadow,
 * so each button's check uses the launch that this tap caused.
 */
package ir.melletor.driver.Truck.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Activity.RequestPayBillActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.HomeFragmentBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuFragmentTest extends AppTest {
    private MainActivity main;
    private HomeFragmentBinding menu;

    /** Signs in and opens the main screen, whose first tab is the menu. */
    private void open(String phone) throws Exception {
        signIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MenuFragment.current is read only after setup, so it refers to the menu inside this
        // activity.
        menu = MenuFragment.current.binding;
    }

    private Intent tap(View button) {
        button.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private String opened(View button) {
        return tap(button).getComponent().getClassName();
    }

    @Test
    public void theSliderShowsTheServersImagesAndOpensTheirLink() throws Exception {
        open("09120000001");
        JsonObject first = server.db.getAsJsonArray("slider").get(0).getAsJsonObject();
        // Slides are added only after the slider reply arrives, and their images load
        // asynchronously after that, so both are polled.
        waitFor(() -> menu.sliderApp.getChildCount() > 0);
        ImageView image = menu.sliderApp.findViewById(R.id.iv_auto_image_slider);
        waitFor(() -> image.getDrawable() != null);

        // Tapping the first slide opens its link_s with ACTION_VIEW.
        Intent link = tap(menu.sliderApp.getChildAt(0));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(first.get("link_s").getAsString(), link.getDataString());
    }

    @Test
    public void theButtonsOpenTheirScreens() throws Exception {
        open("09120000001");
        // For driver 1, whose profile is complete, the bill-of-lading request button is shown.
        assertEquals(View.VISIBLE, menu.btnTaghazaBarname.getVisibility());
        assertEquals(ActivityRequestBillLading.class.getName(), opened(menu.btnTaghazaBarname));
        assertEquals(ProfileActivity.class.getName(), opened(menu.profileTruck));
        assertEquals(RequestPayBillActivity.class.getName(), opened(menu.btnPaybill));
        // Two different buttons lead to RequestPayBillActivity.
        assertEquals(RequestPayBillActivity.class.getName(), opened(menu.acPardakht));
        assertEquals(LoadsActivity.class.getName(), opened(menu.btnLoads));
        assertEquals(BillLadingActivity.class.getName(), opened(menu.btnBill));
        Intent training = tap(menu.openLink);
        assertEquals(Intent.ACTION_VIEW, training.getAction());
        assertEquals(server.db.getAsJsonObject("settings").get("training_link").getAsString(),
                training.getDataString());
    }

    @Test
    public void withoutAProfileOrSlidesTheMenuHidesThemAndLoadsAsksForTheProfile() throws Exception {
        // The slider list is emptied before signing in, so the menu's slider reply has no slides
        // and the slider is hidden.
        server.db.add("slider", new JsonArray());
        open("09120000002");
        assertEquals(View.GONE, menu.btnTaghazaBarname.getVisibility());
        waitFor(() -> menu.sliderApp.getVisibility() == View.GONE);
        // For an incomplete profile, the loads button shows the msg_profile dialog instead of
        // launching LoadsActivity.
        menu.btnLoads.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.msg_profile), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
