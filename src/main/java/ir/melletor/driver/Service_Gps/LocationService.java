/*
 * Runs as a started, unbindable foreground service that reports the device's position to the
 * backend. Each onStartCommand creates the notification channel on Android 8+, promotes the
 * service to the foreground with a fixed silent notification, then asks LocationFetcher for one
 * position. The listener turns that position into a "latitude,longitude" string, and sendLocation
 * posts it together with the user token read from SplashActivity.instance. The only state kept
 * between starts is the channel id and the NotificationManager.
 */
package ir.melletor.driver.Service_Gps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import location.LocationFetcher;
import location.LocationResultListener;
import location.config.LocationConfig;

import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.api.ApiClient;
import ir.melletor.driver.api.ApiService;
import ir.melletor.driver.api.model.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends Service {

    /**
     * The same id is used to create the channel and to build the notification; on Android 8+ the
     * two must match, or the notification has no channel to post to.
     */
    private String CHANNEL_ID = "channelId_loc_tranship";
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Channels exist only from API 26. Creating the channel again with the same id on a later
        // start does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "لوکیشن", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("اعلان برای پیگیری موقعیت");
            notificationChannel.enableVibration(false);
            // A null sound together with disabled vibration keeps the persistent notification
            // silent.
            notificationChannel.setSound(null, null);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.logo_notif);
        builder.setContentTitle("اپلیکیشن ترانشیپ");
        builder.setContentText("درخواست مشاهده موقعیت مکانی");
        Notification notification = builder.build();

        // From API 29 startForeground also takes the foreground service types, and these must be
        // declared for this service in the manifest or the call throws. Id 1 is used on both
        // branches; startForeground rejects 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC | ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION | ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(1, notification);
        }

        // Each start command triggers one location fetch. That includes the restart the system
        // performs for a START_STICKY service, which may deliver a null intent; this method never
        // reads the intent.
        requestLocation();
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void requestLocation() {

        LocationFetcher gps = new LocationFetcher(this);
        gps.fetchLocation(true, LocationConfig.MEDIUM_ACCURACY, new LocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                if (location != null) {
                    String locationStr = location.getLatitude() + "," + location.getLongitude();
                    // Worked example: "35.7,51.4" is 9 characters and is dropped, while
                    // "35.712345,51.401234" is 19 characters and is sent.
                    if (locationStr.length() > 15) {
                        sendLocation(locationStr);
                    }
                }
            }
        });
    }

    public void sendLocation(String location) {

        // The call is fire-and-forget: both callbacks are empty, so a failed upload is neither
        // retried nor reported. SplashActivity.instance must be set in this process when the call
        // runs.
        ApiClient.getRetrofit().create(ApiService.class)
                .updateLocation(SplashActivity.instance.userToken, location)
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable error) {
                    }

                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                    }
                });
    }

}
