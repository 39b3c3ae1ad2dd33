/*
 * Robolectric tests for the cards tab, which lists the driver's bank cards from the fake server,
 * adds a card through CardNumberBottomSheet and deletes one after a confirm. openCards reaches the
 * tab through the main screen that WalletActivityTest.openMain builds. The row helper forces a
 * layout so that view holders exist to be read. The sheet is reached through its static instance
 * field, so openAdd must run before add.
 */
package ir.melletor.driver.Truck.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.melletor.driver.Activity.WalletActivityTest;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.BankCardRowBinding;
import ir.melletor.driver.binding.CardNumberBinding;
import ir.melletor.driver.binding.FragmentNumberCartBinding;
import ir.melletor.driver.screen.CardNumberBottomSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ItemListFragmentTest extends AppTest {
    private FragmentNumberCartBinding binding;

    /** Opens the main screen's cart tab and waits for the cards. */
    private void openCards() throws Exception {
        MainActivity main = WalletActivityTest.openMain();
        settle(); // the menu's replies are handled before it is replaced
        ((BottomNavigationView) main.findViewById(R.id.tabs)).setSelectedItemId(R.id.tab_cartnumber);
        // idle commits the tab's fragment transaction, so the frame holds the cards fragment when
        // its view is bound.
        shadowOf(Looper.getMainLooper()).idle();
        binding = FragmentNumberCartBinding.bind(
                main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main).getView());
        // The loading layout is hidden once the card list reply has been handled.
        waitFor(() -> binding.loadingLayout.getVisibility() == View.GONE);
    }

    private BankCardRowBinding row(int position) {
        RecyclerView list = binding.recyclerNumbers;
        // A RecyclerView is not laid out on its own in a test. Measuring it and laying it out in a
        // 1000 by 2000 box creates the holders, and findViewHolderForAdapterPosition returns null
        // for any position that was not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return BankCardRowBinding.bind(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private CardNumberBinding openAdd() {
        binding.addNewCart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return CardNumberBinding.bind(CardNumberBottomSheet.instance.getView());
    }

    private void add(CardNumberBinding sheet, int bank, String number) {
        sheet.bankSpinner.setSelection(bank);
        // idle lets the spinner's selection callback run before the number is typed and submitted.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.cardNumberInput.setText(number);
        sheet.btnInsertCart.performClick();
    }

    @Test
    public void theCartTabListsTheCardsAndAddsOne() throws Exception {
        openCards();
        assertEquals(1, binding.recyclerNumbers.getAdapter().getItemCount());
        assertEquals("ملی", row(0).bankName.getText().toString());
        // The 16 stored digits of card 6037991234567890 are shown in Persian digits, in four
        // groups of four joined by " - ".
        assertEquals("۶۰۳۷ - ۹۹۱۲ - ۳۴۵۶ - ۷۸۹۰", row(0).cardNumber.getText().toString());

        CardNumberBinding sheet = openAdd();
        assertEquals(3, sheet.bankSpinner.getCount());
        failsWithError(0, () -> add(sheet, 1, "6104337812345678"));
        failsWithError(500, () -> add(sheet, 1, "6104337812345678"));
        // Spinner position 1 is stored as bank_id 2, as the server check below shows, so positions
        // and bank ids differ by one.
        add(sheet, 1, "6104337812345678");
        waitFor(() -> binding.recyclerNumbers.getAdapter().getItemCount() == 2);
        assertEquals("شماره کارت با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertFalse(CardNumberBottomSheet.instance.isAdded());
        assertEquals("ملت", row(1).bankName.getText().toString());
        JsonArray cards = server.db.getAsJsonArray("cards");
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals(2, card.get("bank_id").getAsInt());
        assertEquals("6104337812345678", card.get("number_cart").getAsString());

        // After the reload the bank list holds each bank once.
        assertEquals(3, openAdd().bankSpinner.getCount());
    }

    @Test
    public void aCardMustBeNewAndValidAndDeleteAsksFirst() throws Exception {
        openCards();
        CardNumberBinding sheet = openAdd();
        // A number this short fails the local check and gets a field error before any request is
        // sent.
        add(sheet, 0, "6037 9912");
        assertEquals("شمارت کارت نامعتبر است", sheet.cardNumberInput.getError().toString());

        // These digits are the card already listed in row 0, so the server answers with the
        // already-registered dialog.
        add(sheet, 0, "6037991234567890");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("این شماره کارت قبلا ثبت شده است",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // This number is 16 characters long but contains a letter, and the reply is shown as the
        // error_msg toast.
        add(sheet, 0, "603799123456789x");
        String error = sheet.getRoot().getContext().getString(R.string.error_msg);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The sheet is closed, so the delete dialog opened next is the one that ShadowDialog
        // reports as the latest.
        CardNumberBottomSheet.instance.dismiss();

        row(0).deleteButton.performClick();
        // The first delete confirm fails with a 500 and the card stays, so the delete is tapped
        // and confirmed a second time.
        failsWithError(500, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        row(0).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> binding.recyclerNumbers.getAdapter().getItemCount() == 0);
        assertEquals("با موفقیت حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.db.getAsJsonArray("cards").size());
    }

    @Test
    public void aFailedLoadHidesTheLoadingAndSaysSo() throws Exception {
        MainActivity main = WalletActivityTest.openMain();
        settle();
        BottomNavigationView tabs = main.findViewById(R.id.tabs);
        for (int status : new int[]{500, 0}) {
            // Each failing status is followed by a return to the home tab, so the next selection
            // loads the cards again.
            failsWithError(status, () -> tabs.setSelectedItemId(R.id.tab_cartnumber));
            assertEquals(View.GONE, FragmentNumberCartBinding.bind(main.getSupportFragmentManager()
                    .findFragmentById(R.id.frame_layout_main).getView()).loadingLayout.getVisibility());
            tabs.setSelectedItemId(R.id.tab_home);
            settle();
        }
    }
}
