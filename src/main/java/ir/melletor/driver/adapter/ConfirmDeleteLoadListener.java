/*
 * Handles the confirm button of the load delete dialog by reading the load at the saved row
 * position from LoadAdapter.loads and cancelling it through a CancelRequestSender.
 */
package ir.melletor.driver.adapter;

import android.content.DialogInterface;

import ir.melletor.driver.request.CancelRequestSender;

class ConfirmDeleteLoadListener implements DialogInterface.OnClickListener {
    final DeleteLoadClickListener deleteListener;

    ConfirmDeleteLoadListener(DeleteLoadClickListener listener) {
        deleteListener = listener;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The sender gets the load's bar id and the same filter value the adapter was built with.
        CancelRequestSender cancelRequestSender = new CancelRequestSender(deleteListener.loadAdapter.context,
                deleteListener.loadAdapter.loads.get(deleteListener.position).getBarId(), deleteListener.loadAdapter.filter);
        cancelRequestSender.cancel();

    }


}
