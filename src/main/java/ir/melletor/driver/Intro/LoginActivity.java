/*
 * Phone-number login in two steps, with a lockout after repeated wrong codes. When
 * READ_PHONE_STATE is granted and a device id is found, a valid number is Base64-encoded and sent
 * with the device id through PhoneRegistration. showCodeInput, which is public for callers outside
 * this class, then swaps in the code layout and starts its countdown. Typing a fifth code
 * character calls verifyCode. A "done" reply saves the login flag and number in SecurePreferences
 * and opens SplashActivity. Every fifth wrong code blocks input with a countdown dialog driven by
 * a Timer. SplashActivity reads the public static instance and its preferences, so this activity
 * must have been created first.
 */
package ir.melletor.driver.Intro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.securepreferences.SecurePreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.Activity.RegulationActivity;
import ir.melletor.driver.G;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;
import ir.melletor.driver.binding.ActivityLoginBinding;
import ir.melletor.driver.request.PhoneRegistration;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    public static LoginActivity instance ;
    private ActivityLoginBinding binding;
    private AlertDialog countdownDialog;
    private Animation inRightAnimation, outRightAnimation, inLeftAnimation, outLeftAnimation;
    private TextView countdownText;
    private Timer timer;
    /**
     * Counted down once per second by startCountdown. The first run starts at 11 and shows 10 down
     * to 0.
     */
    private int countdownSeconds = 11;
    private ProgressBar countdownProgress;
    /**
     * Goes up only for successful replies whose message is not "done". HTTP errors and network
     * failures leave it unchanged. It returns to 0 each time it reaches 5.
     */
    private int failedAttempts = 0;
    LoadingDialog loadingDialog;
    public SharedPreferences preferences;
    /**
     * Both are public because SplashActivity reaches them through LoginActivity.instance to read
     * the saved number and to clear the prefs.
     */
    public SharedPreferences.Editor editor;    private PersianNumbers numberConverter;

    /**
     * Set on every login tap. It is ANDROID_ID on Android 10 (API 29) and later, and
     * TelephonyManager.getDeviceId() on earlier versions.
     */
    private String deviceId;

    /**
     * Both arguments arrive Base64-encoded from the code watcher. trim() removes the trailing
     * newline that Base64.DEFAULT adds to the phone. Every reply branch and the failure callback
     * dismiss the loading dialog.
     */
    private void verifyCode(String phoneNumber, String securityCode) {

        loadingDialog.show();

        ApiClient.getRetrofit()
                .create(ApiService.class)
                .login(phoneNumber.trim(), securityCode)
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                        if (response.isSuccessful()){
                            // Only the exact message "done" counts as success. Any other message
                            // in a successful response is treated as a wrong or expired code.
                            if (response.body().getMessage().equals("done")){
                                // The Splash activity's onCreate runs later on the main thread,
                                // after this callback has already put user_number, which Splash
                                // then reads from these preferences.
                                LoginActivity.this.startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                                editor = preferences.edit() ;
                                editor.putString("user_login", G.loginValue);
                                editor.putString("user_number" , phoneNumber.trim());
                                editor.apply();
                                LoginActivity.this.finish() ;
                            }else {
                                failedAttempts++;
                                // Checks for exactly 5 and resets the counter once the dialog is
                                // shown, so the lockout recurs on the 10th, 15th and later wrong
                                // codes.
                                if (failedAttempts==5){

                                    View dialogView = getLayoutInflater().inflate(R.layout.layout_countdown, null);

                                    countdownDialog = new AlertDialog.Builder(LoginActivity.this)
                                            .setView(dialogView)
                                            .create();

                                    countdownText = dialogView.findViewById(R.id.text_countdown);
                                    // Not cancelable, so only the countdown itself closes the
                                    // dialog.
                                    countdownDialog.setCancelable(false); // جلوگیری از بستن با دکمه بازگشت

                                    countdownProgress = dialogView.findViewById(R.id.progressBarCircle);

                                    countdownDialog.show();
                                    startCountdown();
                                    failedAttempts = 0 ;
                                }
                                Toast.makeText(LoginActivity.this, "کد تأیید نامعتبر است. ممکن است که منقضی شده باشد", Toast.LENGTH_SHORT).show();

                            }
                            // Dismissed on both the success and the wrong-code paths of a
                            // successful response.
                            loadingDialog.dismiss();

                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadingDialog = new LoadingDialog(this);
        instance = this ;
        numberConverter = new PersianNumbers();
        timer = new Timer();

        // Opens an encrypted SharedPreferences file named login_app_tranship with G.prefsPassword.
        // The same object serves this check, the writes in verifyCode and SplashActivity's reads.
        preferences = new SecurePreferences(LoginActivity.this,
                G.prefsPassword,
                "login_app_tranship");
        String user_login = preferences.getString("user_login", "");

        // A stored login flag equal to G.loginValue skips the login form and goes straight to the
        // splash screen.
        if (user_login.equals(G.loginValue)){
            startActivity(new Intent(LoginActivity.this,
                    SplashActivity.class));
            finish();
        }

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE the tap does nothing. The permission is requested at
                // the end of onCreate and asked again once after a denial.
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    // Build.VERSION_CODES.Q is API 29.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }else deviceId = telephonyManager.getDeviceId();
                }


                // With a device id of two characters or fewer, the tap does nothing and shows no
                // message.
                if (deviceId.length() > 2) {
                    if (isValidPhone(numberConverter.extractDigits(binding.phoneEdit.getText().toString()))) {

                        // Only the digits of the input are encoded. replaceAll then strips the
                        // newline and any other whitespace that Base64.DEFAULT puts in its output.
                        String encodedPhone = Base64.encodeToString(numberConverter.extractDigits(binding.phoneEdit.getText().toString()).getBytes(), Base64.DEFAULT);
                        new PhoneRegistration(LoginActivity.this,encodedPhone.replaceAll("\\s+", "").trim(),deviceId).send();

                    } else binding.phoneEdit.setError("لطفا یک شماره تلفن معتبر وارد کنید");

                }
            }
        });

        binding.btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegulationActivity.class));
            }
        });

        // Reverses the slide animations of showCodeInput, bringing back the phone form so a
        // different number can be entered.
        binding.codeVorod.changeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                outRightAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_out_right);
                inLeftAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_left);
                binding.loginLayout.setVisibility(View.VISIBLE);
                binding.codeLayout.setVisibility(View.GONE);
                binding.loginLayout.setAnimation(inLeftAnimation);
                binding.codeLayout.setAnimation(outRightAnimation);
            }
        });

        binding.codeVorod.squareField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, not only on typing, so any edit that leaves exactly 5
                // characters, such as replacing one digit, sends the code again.
                if (binding.codeVorod.squareField.length() == 5){
                    // Whitespace is removed before the digits are extracted. The encoded phone
                    // keeps its trailing newline until verifyCode trims it.
                    String encodedPhone = Base64.encodeToString(numberConverter.extractDigits(binding.phoneEdit.getText().toString().replaceAll("\\s+", "")).getBytes(), Base64.DEFAULT);
                    String smsCode = Base64.encodeToString(binding.codeVorod.squareField.getText().toString().getBytes(), Base64.DEFAULT);

                    verifyCode(encodedPhone, smsCode);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever Timer is current, including the one startCountdown creates when a
        // lockout ends.
        timer.cancel();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the request made in onCreate. A denial or an empty result asks
        // again, under code 2, whose result is not handled.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
            }
        }
    }


    /**
     * Animates the phone form out to the left and the code form in from the right. It copies the
     * entered number as typed for display and starts the countDown view with countdownMillis.
     */
    public void showCodeInput(int countdownMillis){

        outLeftAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_out_left);
        inRightAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_right);
        binding.loginLayout.setVisibility(View.GONE);
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.loginLayout.setAnimation(outLeftAnimation);
        binding.codeLayout.setAnimation(inRightAnimation);
        binding.codeVorod.numberUser.setText(binding.phoneEdit.getText().toString());
        binding.codeVorod.countDown.start(countdownMillis);
        
    }


    /**
     * The number must be exactly 11 characters and start with "09". For example, 09121234567
     * passes, while 0912123456 (10 characters) and 08121234567 fail.
     */
    boolean isValidPhone(String phoneNumber) {
        if (phoneNumber.length() == 11 && phoneNumber.charAt(0) == '0' && phoneNumber.charAt(1) == '9') {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Ticks immediately and then every 1000 ms. Each tick moves to the UI thread, because
     * TimerTask runs on the Timer's own thread and views may only be changed on the main thread.
     */
    private void startCountdown() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On the first run, the tick after the one that shows 0 ends the lockout.
                        // It cancels the timer, resets the counter, dismisses the dialog and
                        // clears the code field, so the code must be typed again. The decrement
                        // and display below still run on that tick.
                        if (countdownSeconds == 0) {
                            timer.cancel();
                            // a cancelled Timer cannot be scheduled again
                            timer = new Timer();
                            countdownSeconds = 11 ;
                            countdownDialog.dismiss();
                            binding.codeVorod.squareField.setText("");

                        }
                        countdownSeconds--;
                        countdownText.setText(""+ countdownSeconds);
                        countdownProgress.setProgress(countdownSeconds);
                    }
                });
            }
        }, 0, 1000);
    }


}
