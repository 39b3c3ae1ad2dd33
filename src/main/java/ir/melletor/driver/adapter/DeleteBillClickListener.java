/*
 * Opens a yes/no confirmation for deleting the bill request at a row position. A yes goes to
 * ConfirmDeleteBillListener, which reads back this listener's adapter and position.
 */
package ir.melletor.driver.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

class DeleteBillClickListener implements View.OnClickListener {
    final int position;
    final BillLoadingAdapter billLoadingAdapter;


    DeleteBillClickListener(BillLoadingAdapter adapter, int p) {
        billLoadingAdapter = adapter;
        position = p;

    }

    @Override
    public void onClick(View view) {
        // Requests with a non-zero talarAgentId are refused with a toast and no dialog.
        if (billLoadingAdapter.items.get(position).getTalarAgentId()!=0)
            Toast.makeText(billLoadingAdapter.context,"امکان حذف درخواست وجود ندارد!",Toast.LENGTH_SHORT).show();
        else{
        AlertDialog.Builder dialog = new AlertDialog.Builder(billLoadingAdapter.context);
        dialog.setMessage("می خواهید درخواست خود را حذف کنید؟");
        dialog.setPositiveButton("بله", new ConfirmDeleteBillListener(this));
        // The no button has an empty handler; AlertDialog buttons close the dialog on their own.
        dialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.create();
        dialog.show();}
    }


}
