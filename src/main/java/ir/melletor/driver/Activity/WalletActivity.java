/*
 * Shows the driver's wallet: a balance, a list of payment records, and a request button that opens
 * a payment sheet only when the balance is above a minimum set by the server. The radio group
 * picks wallet type 0 or 1. Each pick clears the list and calls loadWallet, which sends the type
 * with the token held by SplashActivity.instance and then fills the balance text, minAmountDriver
 * and the list adapter. The request button reads the balance back from the displayed text, so it
 * relies on an earlier loadWallet reply. The public static instance gives other code a reference
 * to the screen created last.
 */
package ir.melletor.driver.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.Utils.SessionGuard;
import ir.melletor.driver.adapter.WalletAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.Payment;
import ir.melletor.driver.api.model.Wallet;
import ir.melletor.driver.binding.WalletBinding;
import ir.melletor.driver.screen.PaymentBottomSheet;
import ir.melletor.driver.screen.WalletFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the screen created last, and never cleared here.
     */
    public static WalletActivity instance;
    public WalletBinding binding;
    private PersianNumbers formatter;
    /**
     * Takes only 0 or 1, set by the two radio buttons, and is sent to the server as the wallet
     * type.
     */
    private int selectedWalletType = 0 ;
    /**
     * Stays 0 until a reply carries at least one wallet entry, so until then any balance above
     * zero passes the check in the request button.
     */
    private int minAmountDriver = 0 ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes every view this screen inflates through ViewPump's inflation pipeline.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WalletBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;
        new LoadingDialog(this);

        // A vertical list that is not reversed, so rows appear in the order the server sends them.
        binding.recyclerPayment.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));

        formatter = new PersianNumbers();

        // Fires only when the checked button changes. The adapter is cleared first so the old
        // type's rows are not shown while the new request is in flight.
        binding.radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radio_1_w:
                                selectedWalletType = 0 ;
                                binding.recyclerPayment.setAdapter(null);
                                loadWallet(selectedWalletType);
                                break;
                            case R.id.radio_2_w:
                                selectedWalletType = 1 ;
                                binding.recyclerPayment.setAdapter(null);
                                loadWallet(selectedWalletType);
                                break;
                        }
                    }
                });
        // Reading through SplashActivity.instance throws when it is null, and the catch then skips
        // the first load, which also reads userToken from that instance.
        try {
            int page = SplashActivity.instance.defaultPage;
            loadWallet(selectedWalletType);
        }catch (Exception ignored){}

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnetebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is added over the wallet layout and pushed onto the back stack, so
                // Back removes it instead of closing the activity.
                WalletFragment walletFragment = new WalletFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.fromlayout_wallet, walletFragment);
                transaction.commit();

            }
        });

        binding.btnFragmentReqWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The balance is not kept as a number; it is recovered from the formatted text.
                // Integer.parseInt throws NumberFormatException if nothing numeric is left (for
                // example before the first reply fills the text) or if the value is beyond int
                // range.
                String mojodiString = formatter.toEnglishDigits(binding.walletBalance.getText().toString().trim());
                int mojodiInt = Integer.parseInt(formatter.extractDigits(mojodiString));

                // The comparison is strict, so a balance exactly equal to the minimum is refused:
                // with a minimum of 50000, a balance of 50000 shows the toast and 50001 opens the
                // sheet.
                if (mojodiInt > minAmountDriver) {

                    PaymentBottomSheet bottomSheet = new PaymentBottomSheet();
                    Bundle args = new Bundle();
                    bottomSheet.setArguments(args);
                    // The sheet receives the balance as a string under mojodiRanndeh and the
                    // minimum as an int under minamountdriver.
                    args.putString("mojodiRanndeh",mojodiInt+"");
                    args.putInt("minamountdriver",minAmountDriver);
                    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                }else {

                    String minAmountStr = String.valueOf(minAmountDriver);

                    // The toast states the minimum in toman, formatted by formatLongAmount.
                    Toast.makeText(WalletActivity.this, "موجودی حساب شما کمتر از "+formatter.formatLongAmount(minAmountStr)+" تومن است.", Toast.LENGTH_LONG).show();
                }
                
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        new SessionGuard(this).redirectIfNotLoggedIn();
    }

    /**
     * Sends walletType with SplashActivity.instance.userToken, so it needs the splash screen to
     * exist and to have loaded the driver. Retrofit delivers the callbacks on the main thread,
     * which allows the views to be touched directly. A reply replaces the balance text,
     * minAmountDriver and the adapter. A failure changes only the progress bar and shows a toast.
     */
    public void loadWallet(int walletType) {
        // The progress bar is hidden once the reply or the failure comes in.
        binding.progress.setVisibility(View.VISIBLE);
        ApiClient.getRetrofit()
                .create(ApiService.class)
                .getStatisticsWallet(SplashActivity.instance.userToken,walletType)
                .enqueue(new Callback<DriverData>() {
                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()) {
                            // Both lists come from the same reply body: the payment rows go to the
                            // adapter unchanged, and the balances feed the header.
                            List<Payment> items = response.body().getStatistics();
                            List<Wallet> wallet = response.body().getBalances();
                            // The balance is read from the first wallet entry and the minimum from
                            // the last one, the second when the server sends two.
                            if (wallet.size()>0) {
                                binding.walletBalance.setText(formatter.formatAmount(wallet.get(0).getBalance()));
                                minAmountDriver = wallet.get(wallet.size() - 1).getMinAmount() ;
                            }

                            // A new adapter for every reply replaces whatever list was shown
                            // before, including one left from the other wallet type.
                            WalletAdapter adapter = new WalletAdapter(WalletActivity.this, items);
                            binding.recyclerPayment.setAdapter(adapter);
                            binding.progress.setVisibility(View.GONE);
                        } else {
                            binding.progress.setVisibility(View.GONE);
                            Toast.makeText(WalletActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        binding.progress.setVisibility(View.GONE);
                        Toast.makeText(WalletActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
