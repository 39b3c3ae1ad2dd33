/*
 * Startup routing after login. onCreate asks Firebase Messaging for a token and reads the saved
 * phone number from LoginActivity.instance.preferences. A one-second timer then calls
 * fetchUserInfo on its third tick, about two seconds in, passing whatever token has arrived by
 * then. When the server returns exactly one driver record, the public fields are filled, for other
 * screens to read through the static instance, and one of four outcomes follows: an update dialog,
 * a blocked dialog, the profile screen, or a main screen chosen by driver type. Any other record
 * count clears the login prefs and goes back to LoginActivity. Between onStart and onStop a
 * connectivity receiver swaps the loading view for the no-internet view.
 */
package ir.melletor.driver.Intro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Activity.Activity_Contact_Us;
import ir.melletor.driver.Activity.ProfileActivity;
import ir.melletor.driver.Activity.SelectTypeDriverActivity;
import ir.melletor.driver.G;
import ir.melletor.driver.Nissan.Ni_MainActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.Driver;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.binding.SplashBinding;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set in onCreate. WalletActivity reads userToken through it.
     */
    public static SplashActivity instance;
    public int driverId;
    public String userNumber;
    /**
     * 0 sends the driver to SelectTypeDriverActivity, 1 to the Truck MainActivity and any other
     * value to Ni_MainActivity.
     */
    public int driverType = 0;
    public int profileCompleted = 0;
    public int defaultPage = 1;
    public int billLadingRequest = 0;
    /**
     * Set to 1 when ProfileActivity is opened because the profile is incomplete, and to 0
     * otherwise.
     */
    public int profileOpenedToComplete = 0;
    public String userToken = "";
    public String trainingLink = "";
    private Dialog updateDialog;
    private Timer timer;
    /**
     * Counts timer ticks so that the fetch starts on the third one.
     */
    private int elapsedSeconds = 0;
    /**
     * Stays an empty string if the Firebase task fails or has not finished by the time the fetch
     * is sent.
     */
    private String firebaseToken = "";
    private SplashBinding binding;
    private SplashActivity.ConnectivityReceiver connectivityReceiver;
    /**
     * Kept so that onDestroy can cancel a request that is still pending.
     */
    private Call<DriverData> userInfoCall;

    private void fetchUserInfo(String token) {
        // Sends the saved number, G.appKey and the messaging token. The reply is handled on the
        // main thread, so it may start activities and show dialogs directly.
        userInfoCall = ApiClient.getRetrofit()
                .create(ApiService.class)
                .getToken(userNumber, G.appKey, token);
        userInfoCall.enqueue(new Callback<DriverData>() {
                    @Override
                    public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                        if (response.isSuccessful()) {

                            List<Driver> items = response.body().getDrivers();
                            // Only a single record counts as a known driver. Zero records, or more
                            // than one, fall through to the reset branch below.
                            if (items.size() == 1) {

                                // userToken holds the record's token, which WalletActivity sends as
                                // the user identifier.
                                userToken = items.get(0).getToken();
                                profileCompleted = items.get(0).getProfileComplete();
                                driverId = items.get(0).getDriverId();
                                driverType = items.get(0).getDriverType();
                                trainingLink = items.get(0).getTrainingLink();
                                billLadingRequest = items.get(0).getBillLadingRequest();

                                // 0 means not blocked. Any other value shows the blocked dialog
                                // instead of routing.
                                if (items.get(0).getBlocked() == 0) {

                                    int updateVersion = 5;
                                    // The server's version is compared with the fixed value 5. A
                                    // server value of 6 shows the update dialog, while 5 or lower
                                    // continues to routing.
                                    if (updateVersion < items.get(0).getTranshipVersion()) {
                                        // Cancelling this full-screen dialog, for example with
                                        // Back, closes the splash screen. Nothing else on this
                                        // path leaves it.
                                        updateDialog = new Dialog(SplashActivity.this, android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
                                        updateDialog.setContentView(R.layout.update);
                                        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                        Button btnUpdate = updateDialog.findViewById(R.id.btn_up);

                                        String link = items.get(0).getTranshipLink();

                                        // Hands the server-supplied link to any app that can view
                                        // it, then closes the splash screen.
                                        btnUpdate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent();
                                                i.setAction(Intent.ACTION_VIEW);
                                                i.addCategory(Intent.CATEGORY_BROWSABLE);
                                                i.setData(Uri.parse(link));
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        updateDialog.show();
                                    }else {
                                        // کاربر اجرا شود
                                        if (profileCompleted == 0) {
                                            // The profile screen takes priority over the driver
                                            // type. finish() below runs after both branches, so
                                            // the splash screen closes either way.
                                            startActivity(new Intent(SplashActivity.this, ProfileActivity.class));
                                            profileOpenedToComplete = 1;
                                        } else {
                                            profileOpenedToComplete = 0;
                                            int driverType = SplashActivity.this.driverType;

                                            Intent intent;
                                            // For example, a driverType of 2 opens
                                            // Ni_MainActivity.
                                            if (driverType == 0) {
                                                intent = new Intent(SplashActivity.this, SelectTypeDriverActivity.class);
                                            } else if (driverType == 1) {
                                                intent = new Intent(SplashActivity.this, MainActivity.class);
                                            } else {
                                                intent = new Intent(SplashActivity.this, Ni_MainActivity.class);
                                            }
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                }else {
                                    // Not cancelable. "Close" dismisses the dialog and ends the
                                    // activity. "Contact" opens the contact screen and leaves this
                                    // activity open behind it, because AlertDialog buttons dismiss
                                    // the dialog on their own.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this,R.style.AlertDialogCustom);
                                    builder.setTitle("کاربر گرامی");
                                    builder.setMessage("شما اجازه دسترسی ندارید."+"لطفا با پشتیبانی اکسمپل تماس بگیرید.");
                                    builder.setCancelable(false);
                                    builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();finish();
                                        }
                                    });
                                    builder.setPositiveButton("تماس", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, Activity_Contact_Us.class));
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            }else { // اگر این کاربر وجود نداشت
                                // clear() removes every entry, user_login included, so
                                // LoginActivity shows its form again instead of skipping straight
                                // back here. This relies on LoginActivity.instance still being
                                // set.
                                LoginActivity.instance.editor = LoginActivity.instance.preferences.edit() ;
                                LoginActivity.instance.editor.clear().apply();
                                finish();
                                SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            }
                        } else {
                            // An HTTP error hides the loader and shows a toast. There is no retry,
                            // so the screen stays as it is.
                            binding.layoutSplashLoading.setVisibility(View.GONE);
                            Toast.makeText(SplashActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DriverData> call, Throwable t) {
                        // As when the connectivity receiver finds the device offline.
                        binding.layoutSplashLoading.setVisibility(View.GONE);
                        binding.layoutInternet.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * A failed task is ignored, which leaves firebaseToken empty.
     */
    private void onTokenReceived(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        firebaseToken = task.getResult();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        instance = this;
        // The listener runs on the main thread, the same thread as the timer's UI runnable, so
        // firebaseToken needs no synchronization.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onTokenReceived);

        // Reads the number saved by LoginActivity.verifyCode, which requires a LoginActivity to
        // have been created in this process.
        userNumber = LoginActivity.instance.preferences.getString("user_number", "");

        timer = new Timer();

        // Ticks fire at 0, 1 and 2 seconds. The third tick sees elapsedSeconds at 2, cancels the
        // timer and fetches, so fetchUserInfo runs once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (elapsedSeconds == 2) {
                            timer.cancel();
                            fetchUserInfo(firebaseToken);
                        }
                        elapsedSeconds++;
                    }
                });
            }
        }, 0, 1000); // هر 1000 میلی ثانیه (1 ثانیه) یکبار اجرا شود

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel has no effect if the timer was already cancelled after the fetch began.
        timer.cancel();
        // A fetch still under way is cancelled, so its reply opens nothing from a closed screen.
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        connectivityReceiver = new SplashActivity.ConnectivityReceiver();
        // Registered for as long as the activity is visible, and paired with the unregister call
        // in onStop.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop(), matching the registration in onStart.
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }

    /**
     * Reacts only to loss of connection. Reconnecting neither restores the loading view nor sends
     * the fetch again.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as online. A null active network counts as
            // offline.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (!isConnected) {
                binding.layoutSplashLoading.setVisibility(View.GONE);
                binding.layoutInternet.setVisibility(View.VISIBLE);
            }
        }
    }

}
