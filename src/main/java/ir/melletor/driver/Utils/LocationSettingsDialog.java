/*
 * Shows a prompt whose positive button starts the system location source settings screen and whose
 * negative button only closes it. The context passed in both builds the dialog and starts the
 * settings activity.
 */
package ir.melletor.driver.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class LocationSettingsDialog {
    Context context;

    public LocationSettingsDialog(Context context) {
        this.context = context;
    }

    public void showLocationDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the back key and outside taps do not close it; the user has to pick
        // one of the two buttons.
        builder.setMessage("لطفا ارتباط مکان یاب گوشی را روشن کنید")
                .setCancelable(false)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }
}
