/*
 * Opens a yes/no confirmation for deleting a load's offer at a row position. LoadAdapter attaches
 * it only to rows that already have an offer, and a yes goes to ConfirmDeleteLoadListener.
 */
package ir.melletor.driver.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteLoadClickListener implements View.OnClickListener {

    final int position;
    final LoadAdapter loadAdapter;

    DeleteLoadClickListener(LoadAdapter adapter, int p) {
        loadAdapter = adapter;
        position = p;
    }


    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(loadAdapter.context);
        dialog.setMessage("می خواهید درخواست خود را حذف کنید.");
        dialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.setPositiveButton("بله", new ConfirmDeleteLoadListener(this));
        dialog.create();
        dialog.show();
    }


}
