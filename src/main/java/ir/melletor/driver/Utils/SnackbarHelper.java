/*
 * Shows the given message as a long-duration snackbar on the given view, with its content laid out
 * right to left.
 */
package ir.melletor.driver.Utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    String message;
    View view;

    public SnackbarHelper(View v, String msg) {
        view = v;
        message = msg;
    }

    public void show() {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbar.show();
    }
}
