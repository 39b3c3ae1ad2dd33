/*
 * Opens a dialog for an issued bill, whose positive button downloads the PDF through
 * ConfirmDownloadListener and whose negative button opens it in a viewer through
 * ViewBillPdfListener. Both read the adapter and position kept here.
 */
package ir.melletor.driver.adapter;

import android.app.AlertDialog;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final BillLoadingAdapter billLoadingAdapter;
    final int position;

    DownloadClickListener(BillLoadingAdapter adapter, int p) {
        billLoadingAdapter = adapter;
        position = p;

    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(billLoadingAdapter.context);
        dialog.setMessage("راننده گرامی بارنامه شما صادر شده است.می توانید آن را مشاهده و دانلود نمایید.");
        dialog.setPositiveButton("دانلود", new ConfirmDownloadListener(this));
        dialog.setNegativeButton("مشاهده", new ViewBillPdfListener(this));
        dialog.create();
        dialog.show();
    }
}
