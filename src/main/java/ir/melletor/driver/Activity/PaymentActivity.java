/*
 * Reads the query of the return URI. A status equal to "1" shows the receipt filled with amount,
 * ref and date. Anything else, including a missing URI, shows the failure layout.
 */
package ir.melletor.driver.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.melletor.driver.binding.PaymentActivityBinding;
import ir.melletor.driver.screens.PaymentListFragment;

/**
 * The screen the bank gateway's page sends the driver back to (melletordriver://payment?...):
 * the receipt when the payment went through, the failure otherwise. Its buttons close it through
 * the turns list.
 */
public class PaymentActivity extends AppCompatActivity {

    public static PaymentActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        PaymentActivityBinding binding = PaymentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Uri data = getIntent().getData();
        // For example, ?status=1&amount=50000 counts as paid, while status=0, a missing status or
        // no data at all counts as failed.
        boolean paid = data != null && "1".equals(data.getQueryParameter("status"));
        binding.paymentDone.setVisibility(paid ? View.VISIBLE : View.GONE);
        binding.paymentFailure.setVisibility(paid ? View.GONE : View.VISIBLE);
        if (paid) {
            // Query values are shown as given. A missing parameter gives null, which setText shows
            // as empty text.
            binding.layoutPayment.mablaghP.setText(data.getQueryParameter("amount"));
            binding.layoutPayment.shomareVariz.setText(data.getQueryParameter("ref"));
            binding.layoutPayment.dateVariz.setText(data.getQueryParameter("date"));
        }
        // Each button needs PaymentListFragment.instance to be set at the moment it is tapped.
        binding.layoutPayment.btnBackdone.setOnClickListener(view ->
                PaymentListFragment.instance.showPaymentResult("پرداخت با موفقیت انجام شد"));
        binding.layoutFailure.btnBackf.setOnClickListener(view ->
                PaymentListFragment.instance.showPaymentResult("پرداخت انجام نشد"));
    }
}
