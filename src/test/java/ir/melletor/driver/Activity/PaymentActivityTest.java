package ir.melletor.driver.Activity;

import static ir.melletor.driver.Activity.LoadsActivityTest.alertAfter;
import static ir.melletor.driver.Activity.LoadsActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ir.melletor.driver.AppTest;
import ir.melletor.driver.G;
import ir.melletor.driver.binding.PaymentActivityBinding;
import ir.melletor.driver.screens.PaymentListFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaymentActivityTest extends AppTest {

    static PaymentActivityBinding shown(PaymentActivity activity) {
        return PaymentActivityBinding.bind(root(activity));
    }

    @Test
    public void theGatewaySendsTheDriverBackToTheFailure() throws Exception {
        // PaymentListFragmentTest is reused as a helper: openHalls() prepares the halls list, and
        // its activity field is read afterwards to get the LoadsActivity.
        PaymentListFragmentTest turns = new PaymentListFragmentTest();
        turns.openHalls();
        // alertAfter waits until the pay button's question dialog is a new dialog, not the latest
        // one from before the click.
        AlertDialog question = alertAfter(turns.hall(1).payNobat::performClick);
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the browser Intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        LoadsActivity loads = turns.activity;
        Intent browser = shadowOf(loads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri gateway = browser.getData();
        assertTrue(gateway.toString().startsWith(G.paymentUrl + "?"));
        // The id travels Base64-encoded in the query string and is compared after decoding with
        // Base64.DEFAULT.
        assertEquals("502", new String(Base64.decode(gateway.getQueryParameter("aWR0YWxhcg"), Base64.DEFAULT)));

        String page;
        try (InputStream in = new URL(gateway.toString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(melletordriver://[^\"]*)\"").matcher(page);
        assertTrue(link.find());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1)));
        // Resolving through the package manager checks that the link's scheme is routed to
        // PaymentActivity, not only that a link exists.
        assertEquals(PaymentActivity.class.getName(),
                loads.getPackageManager().resolveActivity(back, 0).activityInfo.name);

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, back).setup().get();
        // A link from the gateway page must show the failure layout and hide the done layout.
        assertEquals(View.GONE, shown(payment).paymentDone.getVisibility());
        assertEquals(View.VISIBLE, shown(payment).paymentFailure.getVisibility());
        AlertDialog told = alertAfter(shown(payment).layoutFailure.btnBackf::performClick);
        assertTrue(payment.isFinishing());
        assertEquals("پرداخت انجام نشد", message(told));
    }

    @Test
    public void aPaidReturnShowsTheReceipt() throws Exception {
        new PaymentListFragmentTest().openHalls();
        // The return link is built directly with status 1 and amount, ref and date values, which
        // the receipt must show unchanged.
        Intent back = new Intent(Intent.ACTION_VIEW,
                Uri.parse("melletordriver://payment?status=1&amount=100000&ref=778899&date=1403/02/16"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, back).setup().get();
        PaymentActivityBinding binding = shown(payment);
        assertEquals(View.GONE, binding.paymentFailure.getVisibility());
        assertEquals("100000", binding.layoutPayment.mablaghP.getText().toString());
        assertEquals("778899", binding.layoutPayment.shomareVariz.getText().toString());
        assertEquals("1403/02/16", binding.layoutPayment.dateVariz.getText().toString());
        AlertDialog told = alertAfter(binding.layoutPayment.btnBackdone::performClick);
        assertTrue(payment.isFinishing());
        assertEquals("پرداخت با موفقیت انجام شد", message(told));
    }
}
