/*
 * Opens the contact screen from the main menu's list, then checks that its web view loads the
 * contact page from G.server. The loading layout must stay visible until the page finishes and
 * then hide. Back must finish the activity.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.binding.ContactUsBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_Contact_UsTest extends AppTest {

    @Test
    public void theContactPageFromTheServerShowsOnceLoaded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("09120000001")).setup().get();
        ListView rows = main.findViewById(R.id.listview_menu);
        // The row view for position 5 is built from the adapter and passed with 5 as both position
        // and id.
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        Activity_Contact_Us contact = Robolectric.buildActivity(Activity_Contact_Us.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ContactUsBinding binding = ContactUsBinding.bind(root(contact));
        // The URL is read from the WebView shadow, which records loads without fetching anything.
        String url = shadowOf(binding.webView).getLastLoadedUrl();
        assertEquals(G.server + "contact.html", url);
        assertEquals(View.VISIBLE, binding.loadingLayout.getVisibility());

        // Calling onPageFinished by hand on the installed client triggers the end-of-load
        // handling.
        shadowOf(binding.webView).getWebViewClient().onPageFinished(binding.webView, url);
        assertEquals(View.GONE, binding.loadingLayout.getVisibility());

        // R.id.back is looked up on the contact activity itself, not through the binding.
        contact.findViewById(R.id.back).performClick();
        assertTrue(contact.isFinishing());
    }
}
