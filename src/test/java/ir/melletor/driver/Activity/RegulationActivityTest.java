/*
 * Drives the rules screen the way a user reaches it. The login screen's rules button starts it,
 * and the test builds the started intent into a RegulationActivity. It then reads the one shared
 * text view after each load: the first part appears once loaded, the second radio button swaps in
 * the second part, and the back button finishes the activity.
 */
package ir.melletor.driver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.Launcher;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.ActivityLoginBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegulationActivityTest extends AppTest {

    @Test
    public void theRulesShowBothPartsWithTheirReplacements() throws Exception {
        android.app.Activity login = Launcher.launchActivity();
        ActivityLoginBinding.bind(root(login)).btnRules.performClick();
        RegulationActivity rules = Robolectric.buildActivity(RegulationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TextView text = rules.findViewById(R.id.text_ghavanin);
        // The text arrives asynchronously, so the test polls until the view is non-empty before
        // comparing the whole first part.
        waitFor(() -> text.length() > 0);
        assertEquals("قوانین استفاده از اپلیکیشن رانندگان\n۱. اطلاعات هویتی باید درست وارد شود.\n"
                + "۲. درخواست بار فقط با بارگیر ثبت شده ممکن است.", text.getText().toString());

        rules.findViewById(R.id.radio_2).performClick();
        // Waits on the second part's heading rather than on length, since the view already holds
        // the first part's text when the radio is clicked.
        waitFor(() -> text.getText().toString().startsWith("قوانین ترانشیپ"));
        assertEquals("قوانین ترانشیپ و درخواست بارنامه\nمسئولیت صحت اطلاعات بار با فرستنده است.",
                text.getText().toString());

        rules.findViewById(R.id.back).performClick();
        assertTrue(rules.isFinishing());
    }
}
