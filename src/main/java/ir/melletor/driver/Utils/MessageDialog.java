/*
 * Shows a modal alert with a fixed title, the given message and one button that dismisses it.
 */
package ir.melletor.driver.Utils;

import android.app.AlertDialog;
import android.content.Context;

import ir.melletor.driver.R;

public class MessageDialog {
    String message;
    Context context;

    public MessageDialog(Context c, String msg){
        context=c;
        message=msg;
    }

    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle("کاربر گرامی");
        builder.setMessage(message);
        // Back presses and outside touches do not close the dialog; only the button does.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "بستن",
                (dialog, which) -> {
                    dialog.dismiss();

                });

        builder.create().show();
    }
}
