/*
 * Handles the download button of the bill dialog by starting the adapter's downloadFile for the
 * request at the clicked row's position.
 */
package ir.melletor.driver.adapter;

import android.content.DialogInterface;

import ir.melletor.driver.G;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final DownloadClickListener downloadListener;

    ConfirmDownloadListener(DownloadClickListener listener) {
        downloadListener = listener;

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The URL is G.baseUrl followed by the request's bill file path, the request id becomes
        // the download id, and the load name becomes part of the file name.
        downloadListener.billLoadingAdapter.downloadFile(G.baseUrl+downloadListener.billLoadingAdapter.items.get(downloadListener.position).getFileBarname(),
                downloadListener.billLoadingAdapter.items.get(downloadListener.position).getId(),downloadListener.billLoadingAdapter.items.get(downloadListener.position).getMahmoleName());
    }
}
