/*
 * Shows the driver's pay-bill requests from the server in a vertical list, and on Android 10 and
 * later guides the user through granting location access in the background. onCreate shows a
 * loader and sends the request only when SplashActivity.instance is set. It then starts the
 * permission flow if background access is missing. The permission steps are chained through
 * dialogs and system requests under three codes: 100 for foreground location, 101 for background
 * location and 102 for the app settings screen. onRequestPermissionsResult and onActivityResult
 * route each code back into the flow, and onResume checks background access again each time the
 * screen returns.
 */
package ir.melletor.driver.Activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.Service_Gps.LocationService;
import ir.melletor.driver.Truck.MainActivity;
import ir.melletor.driver.Utils.SessionGuard;
import ir.melletor.driver.adapter.PayRequestAdapter;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.DriverData;
import ir.melletor.driver.api.model.FeeBreakdown;
import ir.melletor.driver.binding.RequestPayBillBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class RequestPayBillActivity extends AppCompatActivity {
    private RequestPayBillBinding binding;
    /**
     * Static handle to the running screen, assigned in onCreate; nothing in this class clears it.
     */
    public static RequestPayBillActivity instance = null;
    /**
     * Created and shown in onCreate, then dismissed by the catch there or by each callback branch
     * of loadPayRequests.
     */
    private LoadingDialog loader;


    /**
     * Runs after returning from the settings screen and on every resume while access is missing;
     * below Android 10 it does nothing. When access is granted it confirms with a toast and
     * continues through onLocationServiceStarted. Otherwise it shows only a toast asking for the
     * setting, with no dialog.
     */
    private void checkBackgroundPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hasBackgroundLocationPermission()) {
                Toast.makeText(this, "دسترسی به موقعیت در پس زمینه فعال شد", Toast.LENGTH_SHORT).show();
                onLocationServiceStarted();
            } else {
                Toast.makeText(this, "لطفاً در تنظیمات دسترسی را فعال کنید", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chosen after a background request is denied. When Android reports that a rationale should be
     * shown, the explanation dialog leads to a new system request. When it returns false, as it
     * does after a permanent refusal, the user is pointed to the settings screen instead.
     */
    private void requestBackgroundLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // نمایش دیالوگ اول و درخواست سیستمی
                showBackgroundLocationRationale();
            } else {
                showEnableFromSettingsDialog();
            }
        }
    }

    /**
     * Handles request code 101. Only the first entry is checked because a single permission was
     * requested. An empty array, which Android delivers for an interrupted request, counts as a
     * denial and goes to requestBackgroundLocation.
     */
    private void onBackgroundLocationPermissionResult(@NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "دسترسی به موقعیت در پس زمینه با موفقیت فعال شد", Toast.LENGTH_SHORT).show();
            onLocationServiceStarted();
        } else {
            requestBackgroundLocation();
        }
    }

    private boolean hasBackgroundLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when both fine and coarse location are granted. If either is missing,
     * checkBackgroundLocationPermission shows the foreground permission dialog instead.
     */
    private boolean hasLocationPermissions() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens this app's system details page. Code 102 makes onActivityResult check background
     * access again once the user comes back. The parameters match a dialog click listener so a
     * button lambda can forward to it.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 102);
    }

    /**
     * Asks for fine and coarse location together under code 100; the answer comes back through
     * onRequestPermissionsResult to onLocationPermissionResult.
     */
    private void requestLocationPermissions(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                100
        );
    }

    // Utility functions for dialog listeners
    private void onBackgroundRationaleAccepted(DialogInterface dialog, int which) {
        requestBackgroundPermission();
    }

    /**
     * The positive buttons of both the rationale dialog and the settings dialog end in the same
     * code-101 request.
     */
    private void onBackgroundPermissionAllowed(DialogInterface dialog, int which) {
        requestBackgroundPermission();
    }

    private void onManualSettingsClicked(DialogInterface dialog, int which) {
        showManualSettingsDialog();
    }

    /**
     * Both this handler and onManualSettingsClicked open the step-by-step dialog rather than the
     * settings screen; only that dialog's positive button leaves the app.
     */
    private void onSettingsGuideClicked(DialogInterface dialog, int which) {
        showManualSettingsDialog();
    }

    /**
     * Shared end of every successful background grant path: it shows a long toast, then calls
     * afterServiceStarted.
     */
    private void onLocationServiceStarted() {
        Toast.makeText(this, "سرویس موقعیت‌یابی در پس زمینه فعال شد", Toast.LENGTH_LONG).show();
        afterServiceStarted();
    }

    /**
     * Lists the steps to allow location all the time. Its positive button goes through
     * openAppSettings, so the return is handled under code 102; cancel just closes it.
     */
    private void showManualSettingsDialog() {
        new AlertDialog.Builder(this,R.style.AlertDialogCustom)
                .setTitle("فعال‌سازی دستی")
                .setMessage("لطفاً مراحل زیر را دنبال کنید:\n\n" +
                        "1. به تنظیمات برنامه بروید\n" +
                        "2. بخش 'مجوزها' را انتخاب کنید\n" +
                        "3. 'موقعیت' را انتخاب کنید\n" +
                        "4. 'همیشه اجازه بده' را فعال کنید")
                .setPositiveButton("برو به تنظیمات", (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton("انصراف", null)
                .show();
    }

    // متد اصلی برای شروع فرآیند
    private void checkBackgroundLocationPermission() {
        // ACCESS_BACKGROUND_LOCATION exists only from API 29, so older versions stop here after a
        // toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Toast.makeText(this, "این قابلیت فقط در اندروید 10 و بالاتر available است", Toast.LENGTH_SHORT).show();
            return;
        }

        // مرحله 1: بررسی مجوز پایه موقعیت
        if (!hasLocationPermissions()) {
            // Android prompts for background location only once foreground location is held, so
            // the flow stops here. A later foreground grant in onLocationPermissionResult leads on
            // to the background request.
            showLocationPermissionDialog();
            return;
        }

        // مرحله 2: بررسی مجوز در پس زمینه
        if (!hasBackgroundLocationPermission()) {
            showBackgroundLocationSettingsDialog();
        } else {
            Toast.makeText(this, "دسترسی به موقعیت در پس زمینه قبلاً داده شده است", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks only for background location under code 101. Android shows no prompt for it unless
     * foreground location is already granted.
     */
    private void requestBackgroundPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                101
        );
    }

    // مراحل جداگانه
    private void showLocationPermissionDialog() {
        // Tapping outside does not close it, so the user must choose continue or cancel. Cancel
        // ends the flow until the next onCreate.
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("نیاز به دسترسی موقعیت")
                .setMessage("برای استفاده از سرویس موقعیت‌یابی، ابتدا نیاز به دسترسی به موقعیت دستگاه دارید")
                .setPositiveButton("ادامه", (dialog, which) -> requestLocationPermissions(dialog, which))
                .setNegativeButton("لغو", null)
                .setCancelable(false)
                .show();
    }

    private void showBackgroundLocationRationale() {
        // Reached when Android asks for a rationale after a background denial; the enable button
        // sends a new code-101 request.
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)

                .setTitle("چرا این دسترسی مهم است؟")
                .setMessage("دسترسی به موقعیت در پس زمینه امکان:\n\n" +
                        "• ارائه سرویس‌های پیوسته\n" +
                        "• هشدارهای موقعیتی دقیق\n" +
                        "• کارایی بهتر برنامه\n" +
                        "• تجربه کاربری بهبود یافته\n\n" +
                        "را فراهم می‌کند. این دسترسی به صورت بهینه استفاده می‌شود و بر مصرف باتری تأثیر minimal دارد.")
                .setPositiveButton("فعال کردن", (dialog, which) -> onBackgroundRationaleAccepted(dialog, which))
                .setNegativeButton("انصراف", null)
                .show();
    }

    /**
     * First dialog for background access once foreground location is held. Its buttons lead to a
     * direct system request, to the manual steps dialog, or to nothing for later. Tapping outside
     * does not close it.
     */
    private void showBackgroundLocationSettingsDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("دسترسی به موقعیت در پس زمینه")
                .setMessage("برای ارائه خدمات پیوسته و دقیق، برنامه نیاز به دسترسی به موقعیت شما حتی زمانی که در حال استفاده از برنامه نیستید دارد.\n\n" +
                        "• امکان ارائه سرویس‌های موقعیت‌محور حتی هنگام بسته بودن برنامه\n" +
                        "• هشدارها و اعلان‌های هوشمند بر اساس موقعیت\n" +
                        "• بهبود دقت و کارایی سرویس‌های موقعیت‌یابی\n" +
                        "• صرفه‌جویی در مصرف باتری با مدیریت بهینه موقعیت‌یابی")
                .setPositiveButton("اجازه دسترسی", (dialog, which) -> onBackgroundPermissionAllowed(dialog, which))
                .setNegativeButton("تنظیمات دستی", (dialog, which) -> onManualSettingsClicked(dialog, which))
                .setNeutralButton("بعداً", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Shown when no rationale is expected after a denial. Its positive button opens the manual
     * steps dialog, not the settings screen itself.
     */
    private void showEnableFromSettingsDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("فعال‌سازی از طریق تنظیمات")
                .setMessage("شما دسترسی به موقعیت در پس زمینه را رد کرده‌اید. برای فعال کردن آن:\n\n" +
                        "1. به Settings → Apps → [App Name] → Permissions بروید\n" +
                        "2. Location را انتخاب کنید\n" +
                        "3. 'Allow all the time' را انتخاب کنید")
                .setPositiveButton("برو به تنظیمات", (dialog, which) -> onSettingsGuideClicked(dialog, which))
                .setNegativeButton("متوجه شدم", null)
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings round trip under 102 is handled. The result code is ignored because
        // the permission state is read again directly.
        if (requestCode == 102) { // REQUEST_CODE_APP_SETTINGS
            // بعد از بازگشت از تنظیمات، بررسی وضعیت جدید
            checkBackgroundPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) { // REQUEST_CODE_LOCATION_PERMISSION
            onLocationPermissionResult(grantResults);
        } else if (requestCode == 101) { // REQUEST_CODE_BACKGROUND_PERMISSION
            onBackgroundLocationPermissionResult(grantResults);
        }
    }

    /**
     * Handles code 100. Only grantResults[0], the fine location entry from
     * requestLocationPermissions, is checked. A grant leads straight to the background request
     * with no dialog; a denial ends the flow with a toast.
     */
    private void onLocationPermissionResult(@NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "دسترسی موقعیت داده شد", Toast.LENGTH_SHORT).show();
            // حالا دسترسی پس زمینه را درخواست کنید
            requestBackgroundPermission();
        } else {
            Toast.makeText(this, "دسترسی موقعیت ضروری است", Toast.LENGTH_SHORT).show();
        }
    }
    private void afterServiceStarted() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity here passes its base context through ViewPumpContextWrapper.wrap before the superclass receives
        // it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= RequestPayBillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance=this;
        binding.payBillRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        loader= new LoadingDialog(this);
        // Shown before the request. The reply or the failure dismisses it.
        loader.show();
        try {
            // Reading defaultPage throws when SplashActivity.instance is null, so the request is
            // only sent while the splash instance exists. loadPayRequests also needs that instance
            // for userToken. Any exception is swallowed, and the loader is dismissed.
            int x=SplashActivity.instance.defaultPage;
            loadPayRequests();
        }catch (Exception ex){
            loader.dismiss();
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // On Android 10 and later the permission flow starts here whenever background access is
        // missing. onResume runs right after and also shows its reminder toast in that case.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if(!hasBackgroundLocationPermission()) {
                checkBackgroundLocationPermission();
            }
        }

    }

    /**
     * Sends the driver's userToken from SplashActivity and fills the list from getReqPays. A
     * non-2xx response or a network failure leaves the list empty, dismisses the loader and shows
     * the error toast.
     */
    public void loadPayRequests() {
        Retrofit retrofit = ApiClient.getRetrofit();
        ApiService api = retrofit.create(ApiService.class);
        Call<DriverData> call = api.requestPayBill(SplashActivity.instance.userToken);
        Callback<DriverData> callback = new Callback<DriverData>() {

            @Override
            public void onResponse(Call<DriverData> call, Response<DriverData> response) {
                if (response.isSuccessful()) {
                    // Each successful reply builds a new adapter from getReqPays, replacing any
                    // earlier one.
                    List<FeeBreakdown> payBillList = response.body().getReqPays();
                    binding.payBillRecycler.setAdapter(new PayRequestAdapter(RequestPayBillActivity.this, payBillList));
                    loader.dismiss();
                } else {
                    loader.dismiss();
                    Toast.makeText(RequestPayBillActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DriverData> call, Throwable t) {
                loader.dismiss();
                Toast.makeText(RequestPayBillActivity.this, getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }

        };
        // Retrofit runs the call in the background and delivers both callbacks on the main thread
        // on Android, so the callbacks update the views and loader directly.
        call.enqueue(callback);
    }

    /**
     * Schedules MainActivity's pendingIntent to repeat every fifteen minutes, starting now and
     * waking the device, then starts LocationService. MainActivity.instance must be set or this
     * throws.
     */
    public void startLocationService() {
        // Since API 19 setRepeating alarms are inexact, so the fifteen-minute interval can drift.
        MainActivity.instance.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                MainActivity.instance.pendingIntent);

        // From API 26 the service is started with startForegroundService, which requires the
        // service to call startForeground soon after.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            startForegroundService(new Intent(this, LocationService.class));
        } else {
            startService(new Intent(this, LocationService.class));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The session check runs before the permission check on each resume.
        new SessionGuard(this).redirectIfNotLoggedIn();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Covers the return from a system permission or settings screen. While access is still
            // missing, the user gets only a toast here, not a dialog.
            if(!hasBackgroundLocationPermission()) {
                checkBackgroundPermissionGranted();
            }}
    }
}
