/*
 * Binds a list of LadingRequest rows into one RecyclerView. Each row shows either a request-bill
 * layout or a waybill layout, chosen by its table type, and its buttons open confirmation dialogs.
 * The adapter builds one download dialog in its constructor and every downloadFile call reuses it:
 * Pump's progress callbacks write into its progress bar and text views, and its cancel button
 * stops whatever id was last stored in downloadId. Delivery runs through nested listeners: a
 * button listener opens a yes/no dialog, its positive listener picks an info sheet, a GPS fix or
 * an immediate DeliveryCodeSubmit, and LocationReceiver sends the submit once the fix arrives.
 * Each nested listener reaches the adapter's context, items and loading dialog through the
 * listener that holds it.
 */
package ir.melletor.driver.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huxq17.download.Pump;
import com.huxq17.download.core.DownloadListener;

import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.G;
import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.LocationSettingsDialog;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.api.model.LadingRequest;
import ir.melletor.driver.binding.BillItemBinding;
import ir.melletor.driver.request.DeleteRequest;
import ir.melletor.driver.request.DeliveryCodeSubmit;
import ir.melletor.driver.screen.PdfViewerFragment;
import ir.melletor.driver.screen.WaybillInfoBottomSheet;

import okhttp3.Request;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import location.LocationFetcher;
import location.LocationResultListener;
import location.config.LocationConfig;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillHolder> {
    /**
     * Used for inflation, dialogs, toasts and system services. The info sheet and PDF viewer paths
     * cast it to BillLadingActivity, so those paths need that activity as the context.
     */
    Context context;
    /**
     * The caller's list reference is kept as is and read by position on every bind and click.
     * Changes to that list appear only after a notify call.
     */
    List<LadingRequest> items;
    PersianNumbers formatter;
    /**
     * One loading dialog shared by all rows. It is shown before a location fetch and dismissed by
     * LocationReceiver on both of its outcomes.
     */
    LoadingDialog loadingDialog;

    /**
     * Built once by initDownloadDialog and reused by every download, so the progress callbacks of
     * any download write into these same views.
     */
    AlertDialog downloadDialog;
    ProgressBar progressBar;
    TextView speedText, sizeText;
    /**
     * Set from Pump's download info on each progress callback and read by the cancel button. It
     * stays empty until the first progress callback arrives.
     */
    String downloadId = "";


    public BillAdapter(Context context, List<LadingRequest> items) {
        this.context = context;
        this.items = items;
        // Runs in the constructor so the dialog and its widgets exist before any bind or click can
        // reach downloadFile.
        initDownloadDialog();
        formatter = new PersianNumbers();
        loadingDialog = new LoadingDialog(context);
    }

    @NonNull
    @Override
    public BillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).
                inflate(R.layout.row_barname, parent, false);
        return new BillHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Converts a byte count to text in steps of 1024: bytes, then KB, MB and GB, each with two
     * decimals. A negative count is clamped to 0, so -5 gives "0bytes". For example, 1536 gives
     * 1536 / 1024 = 1.5, printed as "1.50KB".
     */
    public String formatSize(long size) {
        if (size < 0) {
            size = 0;
        }
        // The ".00" part always prints two fraction digits. Each unit is used only once the size
        // reaches it, so the value formatted is at least 1.
        final DecimalFormat decimalFormat = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        }
        float f = size / 1024f;
        if (size < 1024 * 1024) {
            return decimalFormat.format(f) + "KB";
        }
        f = size / 1024f / 1024f;
        // 1024 * 1024 * 1024 is 2^30, which still fits in an int, and the comparison widens it to
        // long against size.
        if (size < 1024 * 1024 * 1024) {
            return decimalFormat.format(f) + "MB";
        }
        f = size / 1024f / 1024f / 1024f;
        // Every size from 2^30 bytes upward lands here, so 3221225472 bytes prints "3.00GB".
        return decimalFormat.format(f) + "GB";
    }

    /**
     * Downloads into G.downloadPath under a file named after the given name, so two rows with the
     * same name write to the same path. The id becomes the download id as a string.
     */
    final void downloadFile(String downloadUrl, int id, String name) {
        //download path
        String downloadPath = G.downloadPath;
        // mkdir creates only the last path segment, so the parent of G.downloadPath must already
        // exist for the directory to appear.
        File dir = new File(downloadPath);

        //if dir is not exist
        if (!dir.exists()) {
            dir.mkdir();
        }

        dir.mkdir();
        // The file name is a fixed prefix, the given name and ".pdf". The name is used exactly as
        // passed.
        File pdfFile = new File(dir, "بارنامه_" + name + ".pdf");
        // Resetting the bar before showing the reused dialog keeps the previous download's
        // progress from showing at the start.
        progressBar.setProgress(0);
        downloadDialog.show();
        // forceReDownload(true) fetches the file even if it already exists, threadNum(3) splits
        // the transfer across three threads, and setRetry(3, 200) allows up to three retries with
        // an interval argument of 200.
        Pump.newRequest(downloadUrl, pdfFile.getAbsolutePath())
                .setRequestBuilder(new Request.Builder())
                .listener(new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(context, "راننده گرامی برای مشاهده بارنامه به پوشه دانلودها مراجعه نمایید", Toast.LENGTH_SHORT).show();
                        downloadDialog.dismiss();
                        // Rebinds every row once the file is saved.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        // Storing the id here lets the cancel button stop and delete this
                        // download. Before the first callback, cancel still holds the previous or
                        // empty id.
                        downloadId = getDownloadInfo().getId();
                        progressBar.setProgress(progress);
                        // The speed value is shown raw, turned into text by string concatenation.
                        speedText.setText(getDownloadInfo().getSpeed() + "");
                        sizeText.setText(formatSize(getDownloadInfo().getCompletedSize()) + "/" + formatSize(getDownloadInfo()
                                .getContentLength()));
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        // On failure the dialog closes and the shared error_msg string is shown as
                        // a toast.
                        downloadDialog.dismiss();
                        Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();

                    }
                }).forceReDownload(true)
                .threadNum(3)
                .setId(String.valueOf(id)) //id is String.
                .setRequestBuilder(new Request.Builder())
                .setRetry(3, 200)
                .submit();
    }

    /**
     * Inflates the download layout with no parent and wraps it in an AlertDialog. It keeps the
     * progress bar and the speed and size text views for the download callbacks to use.
     */
    private void initDownloadDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_download, null);
        downloadDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        TextView textProgressDialog = dialogView.findViewById(R.id.msg_download);
        speedText = dialogView.findViewById(R.id.tv_speed);
        sizeText = dialogView.findViewById(R.id.tv_download);
        Button cancelButton = dialogView.findViewById(R.id.cancel_download);
        textProgressDialog.setText("در حال دانلود...");
        progressBar = dialogView.findViewById(R.id.progressDialog_download);
        cancelButton.setOnClickListener(v -> {
            // Cancel stops and then deletes by the last recorded id, then closes the dialog.
            Pump.stop(downloadId);
            Pump.deleteById(downloadId);
            downloadDialog.dismiss();
        });
        progressBar.setProgress(0);
    }

    /**
     * Calls equals on getTableType, so the table type must not be null. Both branches set the
     * visibility of both layouts, because one recycled holder may serve either kind of row.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BillHolder holder, int position) {
        if (items.get(position).getTableType().equals("requestbill")) {
            holder.binding.layoutWaybills.setVisibility(View.GONE);
            holder.binding.layoutRequestBill.setVisibility(View.VISIBLE);

            holder.binding.havaName.setText(items.get(position).getMahmoleName());
            holder.binding.havaOrigin.setText(items.get(position).getOriginProvince() + "," +
                    items.get(position).getOriginCity());
            holder.binding.havaDestination.setText(items.get(position).getDestinationProvince() + "," +
                    items.get(position).getDestinationCity());
            // Both listeners keep the bind-time position and call items.get(position) when
            // clicked, so the list must not shift between bind and click without a rebind.
            holder.binding.deleteRequest.setOnClickListener(new DeleteRequestListener(this, position));
            holder.binding.downloadBarname.setOnClickListener(new DownloadDialogListener(this, position));

        } else {
            holder.binding.layoutWaybills.setVisibility(View.VISIBLE);
            holder.binding.layoutRequestBill.setVisibility(View.GONE);

            holder.binding.barnameName.setText(items.get(position).getModelName());
            // The created-at value goes through formatJalaliDate with mode 0 first, and then its
            // digits are changed to Persian digits.
            holder.binding.barnameDate.setText(formatter.toPersianDigits(
                    formatter.formatJalaliDate(items.get(position).getCreatedAt(),0)));
            holder.binding.barnameFrastande.setText(items.get(position).getSenderName());
            holder.binding.barnameGirande.setText(items.get(position).getReceiverName());
            holder.binding.barnameCompany.setText(items.get(position).getCompanyName());
            holder.binding.barnameRent.setText(formatter.formatAmount(items.get(position).getFlatFare()));

            //set status
            if (items.get(position).getStatus() == 7) {
                holder.binding.status.setVisibility(View.VISIBLE);
                holder.binding.barnameTahvil.setAlpha(0.2f);
            } else {
                holder.binding.status.setVisibility(View.GONE);
                holder.binding.barnameTahvil.setAlpha(1);
            }

            // The listener captures position at bind time. The download id here is barId, and the
            // file is named after the model name.
            holder.binding.barnameFile.setOnClickListener(v ->
                    downloadFile(G.fileBaseUrl + items.get(position).getLoadFile(),
                            items.get(position).getBarId(), items.get(position).getModelName()));
            holder.binding.barnameTahvil.setOnClickListener(new DeliveryConfirmListener(this, position));
        }
    }

    /**
     * Holds the view binding built once per inflated row, which binds reuse on every pass.
     */
    public class BillHolder extends RecyclerView.ViewHolder {
        BillItemBinding binding;

        public BillHolder(@NonNull View itemView) {
            super(itemView);
            binding = BillItemBinding.bind(itemView);
        }
    }

    /**
     * Opens the confirmation dialog only when the row's status is 5; a click on any other status
     * does nothing. "Yes" goes to DeliveryDialogListener, and "No" has an empty handler, so the
     * dialog simply closes.
     */
    class DeliveryConfirmListener implements View.OnClickListener {
        final BillAdapter adapter;
        final int position;

        DeliveryConfirmListener(BillAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (adapter.items.get(position).getStatus() == 5) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setMessage("آیا از تحویل بار به گیرنده آن اطمینان دارید؟");
                builder.setNegativeButton("خیر", (dialogInterface, i) -> {
                });
                builder.setPositiveButton("بله",new DeliveryDialogListener(this));
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        /**
         * Customer type 1 or prepaid rent 1 opens WaybillInfoBottomSheet with the row. Otherwise
         * customer type 2 needs a GPS fix, and any other type submits at once. For example,
         * customer type 2 with prepaid rent 1 takes the sheet path, because that check comes
         * first.
         */
        class DeliveryDialogListener implements DialogInterface.OnClickListener {
            final DeliveryConfirmListener confirmListener;

            DeliveryDialogListener(DeliveryConfirmListener confirmListener) {
                this.confirmListener = confirmListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (confirmListener.adapter.items.get(confirmListener.position).getCustomerType() == 1
                        || confirmListener.adapter.items.get(confirmListener.position).getPrepaidRent() == 1) {
                    WaybillInfoBottomSheet infoBottomSheet = new WaybillInfoBottomSheet();
                    Bundle bundle = new Bundle();
                    // putSerializable needs LadingRequest to be Serializable. The sheet reads it
                    // under "info_waybills".
                    bundle.putSerializable("info_waybills", confirmListener.adapter.items.get(confirmListener.position));
                    infoBottomSheet.setArguments(bundle);
                    infoBottomSheet.show(((BillLadingActivity) confirmListener.adapter.context).getSupportFragmentManager(), infoBottomSheet.getTag());

                } else {
                    if (confirmListener.adapter.items.get(confirmListener.position).getCustomerType() == 2) {
                        LocationManager manager = (LocationManager)
                                confirmListener.adapter.context.getSystemService(Context.LOCATION_SERVICE);

                        // With the GPS provider off, only the settings dialog opens and nothing is
                        // submitted, so the driver must confirm again after turning GPS on.
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            new LocationSettingsDialog(confirmListener.adapter.context).showLocationDialog();
                        } else {
                            //show loading dialog
                            confirmListener.adapter.loadingDialog.show();
                            // The loading dialog stays up until LocationReceiver gets the fix.
                            new LocationFetcher(confirmListener.adapter.context).fetchLocation(true,
                                    LocationConfig.HIGH_ACCURACY,
                                    new LocationReceiver(this));

                        }
                    } else {
                        // Types other than 1 and 2 submit with "0" in place of a location string.
                        new DeliveryCodeSubmit(confirmListener.adapter.context,
                                confirmListener.adapter.items.get(confirmListener.position).getBarId(),
                                "0").send();
                    }

                }


            }

            /**
             * Receives the fix from LocationFetcher, builds "lat,lng" and submits it with the
             * row's barId.
             */
            class LocationReceiver implements LocationResultListener {
                final DeliveryDialogListener dialogListener;

                LocationReceiver(DeliveryDialogListener dialogListener) {
                    this.dialogListener = dialogListener;
                }

                @Override
                public void onLocationResult(Location location) {
                    // Doubles print through Double.toString, so 35.123456 and 51.123456 give
                    // "35.123456,51.123456". That is 19 characters, which passes the check below.
                    String latLng =
                            location.getLatitude() + "," + location.getLongitude();
                    // Strings of 15 characters or fewer are dropped, e.g. "0.0,0.0" with 7
                    // characters. Then nothing is sent, the loading dialog is dismissed and the
                    // error message shows.
                    if (latLng.length() > 15) { //validate lat,lng

                        new DeliveryCodeSubmit(dialogListener.confirmListener.adapter.context,
                                dialogListener.confirmListener.adapter.items.get(dialogListener
                                        .confirmListener.position).getBarId(),
                                latLng).send();
                        // The loading dialog closes right after send() returns.
                        dialogListener.confirmListener.adapter.loadingDialog.dismiss();
                    } else {
                        dialogListener.confirmListener.adapter.loadingDialog.dismiss();
                        Toast.makeText(dialogListener.confirmListener.adapter.context, R.string.error_msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * For request-bill rows, shows a dialog with two buttons. The positive button downloads the
     * waybill file, and the negative button opens that file in PdfViewerFragment.
     */
    class DownloadDialogListener implements View.OnClickListener {
        final BillAdapter adapter;
        final int position;

        DownloadDialogListener(BillAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage("راننده گرامی بارنامه شما صادر شده است.می توانید آن را مشاهده و دانلود نمایید.");
            builder.setPositiveButton("دانلود", new StartDownloadListener(this));
            builder.setNegativeButton("مشاهده",new ViewBillListener(this));

            builder.create();
            builder.show();
        }

        class StartDownloadListener implements DialogInterface.OnClickListener{
            final DownloadDialogListener downloadListener;
            StartDownloadListener(DownloadDialogListener downloadListener){
                this.downloadListener = downloadListener;
            }
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The download id here is requestId, while waybill rows use barId, and the file is
                // named after the mahmole name.
                downloadListener.adapter.downloadFile(G.fileBaseUrl +
                                downloadListener.adapter.items.get(downloadListener.position).getWaybillFile(),
                        downloadListener.adapter.items.get(downloadListener.position).getRequestId(),
                        downloadListener.adapter.items.get(downloadListener.position).getMahmoleName());
            }
        }

        /**
         * Adds a PdfViewerFragment into R.id.fromLayoutBillPdf, passing the full URL under
         * "url_pdf". Because it uses add, the viewer layers over what the container already holds,
         * and addToBackStack lets Back pop it off.
         */
        class ViewBillListener implements DialogInterface.OnClickListener{
            final DownloadDialogListener downloadListener;
            ViewBillListener(DownloadDialogListener downloadListener){
                this.downloadListener = downloadListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Fragment fragment = new PdfViewerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url_pdf", G.fileBaseUrl + downloadListener.adapter.items
                        .get(downloadListener.position)
                        .getWaybillFile());
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = ((BillLadingActivity) downloadListener.adapter.context)
                        .getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.fromLayoutBillPdf, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Asks for confirmation. "Yes" sends DeleteRequest with the row's requestId and the fixed
     * argument 2. The adapter does not remove the row from items, so it stays until the list is
     * reloaded and notified.
     */
    class DeleteRequestListener implements View.OnClickListener {
        final BillAdapter adapter;
        final int position;

        DeleteRequestListener(BillAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage("می خواهید درخواست خود را حذف کنید؟");
            builder.setPositiveButton("بله",new ConfirmDeleteListener(this));
            builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create();
            builder.show();
        }

        class ConfirmDeleteListener implements DialogInterface.OnClickListener{
            final DeleteRequestListener deleteListener;
            ConfirmDeleteListener(DeleteRequestListener deleteListener){
                this.deleteListener = deleteListener;
            }
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new DeleteRequest(deleteListener.adapter.context,
                        deleteListener.adapter.items.get(deleteListener.position).getRequestId(), 2).execute();

            }
        }

    }


}
