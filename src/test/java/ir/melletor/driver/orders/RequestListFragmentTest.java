/*
 * Robolectric tests for the hall-agent loads tab of LoadsActivity. Static helpers from
 * LoadsActivityTest open the screen, switch tabs and capture the dialog that an action shows.
 * Shipments from the fake server are listed. Accepting one adds a request to the stored shipment,
 * and tapping its status afterwards cancels that request. Tests edit server rows through dbRow
 * before a click to produce refusals, and they check the search filter and the reload after the
 * view is made again.
 */
package ir.melletor.driver.orders;

import static ir.melletor.driver.Activity.LoadsActivityTest.alertAfter;
import static ir.melletor.driver.Activity.LoadsActivityTest.compatAlertAfter;
import static ir.melletor.driver.Activity.LoadsActivityTest.message;
import static ir.melletor.driver.Activity.LoadsActivityTest.open;
import static ir.melletor.driver.Activity.LoadsActivityTest.shown;
import static ir.melletor.driver.Activity.LoadsActivityTest.tab;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.AgentTalarRowBinding;
import ir.melletor.driver.binding.FragmentCargoListBinding;

import org.junit.Test;

public class RequestListFragmentTest extends AppTest {
    FragmentCargoListBinding list;

    /** Driver 1 on the hall-agent loads tab, loaded. */
    void openList() throws Exception {
        // tab switches LoadsActivity to the given tab and returns its fragment, whose view is
        // bound here.
        list = FragmentCargoListBinding.bind(tab(open(), R.id.tab_agent_loads).getView());
        waitFor(() -> list.layoutLoading.getVisibility() == View.GONE);
    }

    AgentTalarRowBinding item(int position) {
        return AgentTalarRowBinding.bind(row(list.recyclerListcargo, position));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** Confirms the androidx dialog this click opens and returns the one the server's reply shows. */
    static String confirm(View button) {
        // compatAlertAfter runs the action and returns the androidx dialog that it shows.
        AlertDialog sure = compatAlertAfter(button::performClick);
        AlertDialog reply = compatAlertAfter(() -> sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // The androidx dialog's message is read from the platform message view, and the reply is
        // dismissed so the next confirm starts with no reply dialog open.
        String text = ((TextView) reply.findViewById(android.R.id.message)).getText().toString();
        reply.dismiss();
        return text;
    }

    @Test
    public void acceptingALoadThenCancellingIt() throws Exception {
        openList();
        AgentTalarRowBinding pistachio = item(0);
        assertEquals("پسته", text(pistachio.rowCargoName));
        assertEquals("تالار آزادی", text(pistachio.rowCategory));
        assertEquals("تریلی", text(pistachio.rowBargir));
        assertEquals("تهران,تهران", text(pistachio.rowStartPlace));
        assertEquals("بندرعباس,هرمزگان", text(pistachio.rowDestination));
        assertEquals("1403/02/31", text(pistachio.rowDateBar));
        // Row 1 is already chosen, so its accept button is hidden and the status text is shown
        // instead.
        assertEquals("این بار انتخاب شده است", text(item(1).rowStatus));
        assertEquals(View.GONE, item(1).rowDetails.getVisibility());

        AlertDialog sure = compatAlertAfter(pistachio.rowDetails::performClick);
        // The first accept fails with a 500, so the real accept goes through the confirm helper
        // again.
        failsWithError(500, () -> sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("درخواست شما با موفقیت ثبت شد.", confirm(pistachio.rowDetails));
        // Shipment 701 is row 0, and it now holds exactly one request.
        assertEquals(1, dbRow("shipments", "id", 701).getAsJsonArray("requests").size());
        assertEquals(View.GONE, item(0).rowDetails.getVisibility());
        assertEquals("در انتظار تایید صاحب بار", text(item(0).rowStatus));

        // Tapping the status of an accepted row offers to cancel the request.
        AlertDialog cancel = compatAlertAfter(item(0).rowStatus::performClick);
        failsWithError(500, cancel.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals("درخواست شما با موفقیت ثبت شد.", confirm(item(0).rowStatus));
        // The cancellation removes the request, so the row offers accept again and its status is
        // hidden.
        assertEquals(0, dbRow("shipments", "id", 701).getAsJsonArray("requests").size());
        assertEquals(View.VISIBLE, item(0).rowDetails.getVisibility());
        assertEquals(View.GONE, item(0).rowStatus.getVisibility());
    }

    @Test
    public void aChosenLoadAndABarredDriverAreRefused() throws Exception {
        openList();
        // Setting selected on the stored shipment makes the server refuse the accept, and this
        // reply comes as a platform AlertDialog, which alertAfter captures.
        dbRow("shipments", "id", 701).addProperty("selected", 2);
        AlertDialog sure = compatAlertAfter(item(0).rowDetails::performClick);
        assertEquals("این بار انتخاب شده است", message(alertAfter(() ->
                sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick())));

        // The fake server's data bars this driver from row 2's hall, so accepting it gets the long
        // refusal text.
        AlertDialog barred = compatAlertAfter(item(2).rowDetails::performClick);
        assertEquals("شما فعلاً نمی\u200cتوانید برای این تالار درخواست ثبت کنید. لطفاً تالار دیگری را امتحان کنید یا با پشتیبانی تماس بگیرید.",
                message(alertAfter(() -> barred.getButton(DialogInterface.BUTTON_POSITIVE).performClick())));
        assertEquals(View.VISIBLE, item(0).rowDetails.getVisibility());
    }

    @Test
    public void theSearchLooksAtCargoCitiesVehicleAndHall() throws Exception {
        openList();
        // Each pair holds a search text and the one cargo name it should leave. For example, the
        // port city matches the pistachio load's destination, and the province matches the date
        // load.
        for (String[] search : new String[][]{{"زعفران", "زعفران"}, {"بندرعباس", "پسته"}, {"کرج", "خرما"},
                {"نیسان", "زعفران"}, {"البرز", "خرما"}}) {
            list.edittextSearchReq.setText(search[0]);
            assertEquals(1, list.recyclerListcargo.getAdapter().getItemCount());
            assertEquals(search[1], text(item(0).rowCargoName));
        }
        list.edittextSearchReq.setText("");
        // Clearing the search shows all three loads again.
        assertEquals(3, list.recyclerListcargo.getAdapter().getItemCount());
    }

    @Test
    public void aViewMadeAgainListsEachLoadOnce() throws Exception {
        LoadsActivity loads = open();
        Fragment fragment = tab(loads, R.id.tab_agent_loads);
        settle();
        // The user leaves the tab and comes back to the same fragment, whose view is made anew.
        loads.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        loads.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        list = FragmentCargoListBinding.bind(fragment.getView());
        waitFor(() -> list.layoutLoading.getVisibility() == View.GONE);
        list.edittextSearchReq.setText("زعفران");
        assertEquals(1, list.recyclerListcargo.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadHidesTheLoadingAndSaysSo() throws Exception {
        LoadsActivity loads = open();
        settle();
        failsWithError(500, () -> tab(loads, R.id.tab_agent_loads));
        assertEquals(View.GONE, FragmentCargoListBinding.bind(shown(loads).getView()).layoutLoading.getVisibility());
        // Switching away and back makes the hall-agent tab load again, this time failing with
        // status 0.
        tab(loads, R.id.tab_loads);
        settle();
        failsWithError(0, () -> tab(loads, R.id.tab_agent_loads));
        assertEquals(View.GONE, FragmentCargoListBinding.bind(shown(loads).getView()).layoutLoading.getVisibility());
    }
}
