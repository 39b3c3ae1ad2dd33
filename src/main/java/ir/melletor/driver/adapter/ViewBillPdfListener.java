/*
 * Handles the view button of the bill dialog by opening the request's bill PDF in a
 * PdfViewerFragment, passing G.baseUrl plus the request's file path as "url_pdf". The request
 * comes from the adapter's items at the saved position. The fragment is added into
 * framlayoutRequestBill, which requires the adapter's context to be an ActivityRequestBillLading.
 */
package ir.melletor.driver.adapter;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ir.melletor.driver.Activity.ActivityRequestBillLading;
import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.screen.PdfViewerFragment;

class ViewBillPdfListener implements DialogInterface.OnClickListener {
    final DownloadClickListener downloadListener;


    ViewBillPdfListener(DownloadClickListener listener) {
        downloadListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = new PdfViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_pdf",G.baseUrl+downloadListener.billLoadingAdapter.items.get(downloadListener.position).getFileBarname());
        fragment.setArguments(bundle);
        // The cast works only when the adapter was created with an ActivityRequestBillLading as
        // its context.
        FragmentTransaction fragmentTransaction = ((ActivityRequestBillLading) downloadListener.billLoadingAdapter.context)
                .getSupportFragmentManager().beginTransaction();
        // Putting the transaction on the back stack lets Back remove the viewer and show the list
        // again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.framlayoutRequestBill, fragment);
        fragmentTransaction.commit();
    }
}
