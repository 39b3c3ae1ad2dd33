/*
 * Checks the transactions screen that the drawer's second row opens from the main screen. open
 * clicks that row, builds the started intent into the activity and waits until the loading layout
 * is gone, which marks the end of the load. With the default data the list holds two rows and the
 * test reads the second one's status, date and formatted price. An empty transactions table shows
 * the not-found view, and a 500 or no reply still hides the loading layout.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.PaymentRowBinding;
import ir.melletor.driver.binding.TransactionsBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionsActivityTest extends AppTest {

    /** Opens the transactions from the drawer's row and waits for the list. */
    private TransactionsActivity open() throws Exception {
        MainActivity main = WalletActivityTest.openMain();
        ((ListView) main.findViewById(R.id.listview_menu)).performItemClick(null, 1, 1);
        TransactionsActivity activity = Robolectric.buildActivity(TransactionsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TransactionsBinding binding = TransactionsBinding.bind(root(activity));
        waitFor(() -> binding.layoutLoading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void theDrawerOpensTheDriversTransactions() throws Exception {
        TransactionsActivity activity = open();
        TransactionsBinding binding = TransactionsBinding.bind(root(activity));
        RecyclerView list = binding.recyclerTransaction;
        assertEquals(View.GONE, binding.LayoutNotfound.getVisibility());
        // The RecyclerView is measured and laid out before asking for position 1, since holders
        // exist only after layout.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        PaymentRowBinding row = PaymentRowBinding.bind(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("ناموفق", row.rowStatus.getText().toString());
        assertEquals("۱۱ اردیبهشت ۱۴۰۳ ساعت ۱۸:۲۰", row.rowDate.getText().toString());
        assertEquals("۵۰۰٬۰۰۰", row.rowPrice.getText().toString());

        binding.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTransactionsShowTheNotFoundView() throws Exception {
        // Replacing the table with an empty array makes the load return no rows, which shows
        // LayoutNotfound.
        server.db.add("transactions", new JsonArray());
        TransactionsActivity activity = open();
        TransactionsBinding binding = TransactionsBinding.bind(root(activity));
        assertEquals(View.VISIBLE, binding.LayoutNotfound.getVisibility());
    }

    @Test
    public void aFailedLoadHidesTheLoadingAndSaysSo() throws Exception {
        MainActivity main = WalletActivityTest.openMain();
        settle();
        ((ListView) main.findViewById(R.id.listview_menu)).performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        for (int status : new int[]{500, 0}) {
            // A one-element array lets the lambda hand back the built activity, because a lambda
            // cannot assign a local variable.
            TransactionsActivity[] opened = new TransactionsActivity[1];
            // Each status gets a fresh activity built from the same intent, and after each failure
            // the loading layout must be hidden.
            failsWithError(status, () -> opened[0] = Robolectric.buildActivity(TransactionsActivity.class, next).setup().get());
            assertEquals(View.GONE, TransactionsBinding.bind(root(opened[0])).layoutLoading.getVisibility());
        }
    }
}
