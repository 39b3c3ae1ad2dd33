/*
 * Handles the confirm button of the bill-request delete dialog by looking up the request at the
 * clicked row's position and executing a DeleteRequest for its id.
 */
package ir.melletor.driver.adapter;

import android.content.DialogInterface;

import ir.melletor.driver.request.DeleteRequest;

class ConfirmDeleteBillListener implements DialogInterface.OnClickListener {
    final DeleteBillClickListener deleteListener;

    ConfirmDeleteBillListener(DeleteBillClickListener listener) {
        deleteListener = listener;

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The request is read from the adapter's items at confirm time; the constant 1 is passed
        // on to DeleteRequest unchanged.
        DeleteRequest deleteRequest = new DeleteRequest(deleteListener.billLoadingAdapter.context, deleteListener.billLoadingAdapter.items.get(deleteListener.position).getId(),1);
        deleteRequest.execute();

    }


}
