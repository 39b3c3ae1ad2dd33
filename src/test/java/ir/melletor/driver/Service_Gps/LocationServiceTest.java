/*
 * Checks the background location service: that it runs in the foreground with its notification and
 * sends a location fix to the server, and that MainActivity's pending intent and the boot
 * broadcast both start it. Each test first opens the main screen through
 * WalletActivityTest.openMain(), so a driver is signed in when the service sends. The fix is fed
 * through the shadow LocationManager, and the test waits on the server's driver row until the
 * position arrives.
 */
package ir.melletor.driver.Service_Gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import ir.melletor.driver.Activity.WalletActivityTest;
import ir.melletor.driver.AppTest;
import ir.melletor.driver.Truck.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationServiceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The fix is timed at the current moment, so it reads as a fresh position.
     */
    private Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theServiceNotifiesAndSendsItsFix() throws Exception {
        WalletActivityTest.openMain();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled before the service starts, so the service can ask for
        // updates from it.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("اپلیکیشن ترانشیپ", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("channelId_loc_tranship", notification.getChannelId());

        shadowOf(manager).simulateLocation(fix(35.6892345, 51.3890123));
        waitFor(() -> server.driver("09120000001").has("lat_long"));
        // The position reaches the server as latitude and longitude joined by a comma, with all
        // seven decimals kept.
        assertEquals("35.6892345,51.3890123", server.driver("09120000001").get("lat_long").getAsString());
    }

    @Test
    public void theAlarmAndBootStartTheService() throws Exception {
        MainActivity main = WalletActivityTest.openMain();
        // Sending MainActivity's pending intent starts the service exactly once; the second check
        // shows no other start.
        main.pendingIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The boot broadcast starts the service twice and no more, as the check that follows
        // shows.
        for (int k = 0; k < 2; k++) {
            assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        assertNull(shadowOf(app).getNextStartedService());
    }
}
