/*
 * Starts LocationService whenever a broadcast reaches this receiver. On Android 8+ it uses
 * startForegroundService, which requires the service to call startForeground soon after;
 * LocationService does this in onStartCommand. MainActivity builds a broadcast PendingIntent aimed
 * at this receiver.
 */
package ir.melletor.driver.Service_Gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Notification_GPS extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            context.startForegroundService(new Intent(context, LocationService.class));
        } else {
            context.startService(new Intent(context, LocationService.class));
        }

        String intentAction = intent.getAction();
        // For BOOT_COMPLETED a second start request follows the first; it only delivers another
        // onStartCommand, and with it one more location fetch.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction)) {
            if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                context.startForegroundService(new Intent(context, LocationService.class));
            } else {
                context.startService(new Intent(context, LocationService.class));
            }
        }
    }
}
