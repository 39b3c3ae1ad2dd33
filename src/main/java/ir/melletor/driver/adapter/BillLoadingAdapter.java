/*
 * Binds a list of load requests to rows, showing each request's status and enabling the pay,
 * delete or archive, bill download and repeat-request actions that fit its status code. The delete
 * and download buttons hand off to listener classes in this package, which read this adapter's
 * context and items fields by row position at click time. One download dialog is built in the
 * constructor and reused for every download. downloadFile shows it and fills its progress views
 * from Pump callbacks, and the dialog's cancel button stops and deletes the download recorded in
 * currentDownloadId. setItems swaps the list and redraws every row.
 */
package ir.melletor.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.huxq17.download.Pump;
import com.huxq17.download.core.DownloadListener;

import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.api.model.LoadRequest;
import ir.melletor.driver.binding.RequestRowBinding;
import ir.melletor.driver.screen.LadingDetailSheet;
import ir.melletor.driver.screen.LadingRequestFragment;

import okhttp3.Request;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BillLoadingAdapter extends RecyclerView.Adapter<BillLoadingAdapter.BillLoadingViewHolder> {

    /**
     * Read directly by DeleteBillClickListener, DownloadClickListener and their confirm listeners
     * through the saved row position; setItems replaces the reference held here.
     */
    List<LoadRequest> items = new ArrayList<>();
    Context context;
    PersianNumbers formatter;
    /**
     * Set from Pump's download info on each progress callback, and used by the dialog's cancel
     * button to stop and delete that download.
     */
    String currentDownloadId = "";
    /**
     * Dialog and its progress views are created once in initDownloadDialog and shared by all
     * downloads started from this adapter.
     */
    AlertDialog downloadDialog;
    TextView speedText, progressText;
    ProgressBar progressBar;

    /**
     * initDownloadDialog has to run here so the dialog and its views exist before any row can call
     * downloadFile; the context also has to be an AppCompatActivity, because row clicks cast it to
     * one.
     */
    public BillLoadingAdapter(Context context, List<LoadRequest> requests) {
        this.context = context;
        this.items = requests;
        formatter = new PersianNumbers();
        initDownloadDialog();
    }

    /**
     * Downloads url into a PDF under G.downloadPath whose name is a fixed prefix, fileName and
     * ".pdf", while the shared dialog shows progress. The id becomes the Pump request id, and Pump
     * is asked for a forced re-download, three threads and three retries with 200 as the retry
     * interval.
     */
    final void downloadFile(String url, int id, String fileName) {
        File dir = new File(G.downloadPath);
        // mkdir creates only the last directory level, so the parent of G.downloadPath must already
        // exist.
        if (!dir.exists())
            dir.mkdir();
        dir.mkdir();
        // fileName comes from the request's load name (see ConfirmDownloadListener), so two
        // requests with the same load name map to the same path.
        File file = new File(dir, "بارنامه_" + fileName + ".pdf");

        // The bar is reset before showing because the same dialog still holds the last value from
        // any earlier download.
        progressBar.setProgress(0);
        downloadDialog.show();
        Pump.newRequest(url, file.getAbsolutePath()).setRequestBuilder(new Request.Builder()).listener(new DownloadListener() {
            @Override
            public void onFailed() {
                super.onFailed();
                downloadDialog.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // The id is taken from Pump's own info rather than the id argument, so cancel uses
                // whatever Pump reports for this request.
                currentDownloadId = getDownloadInfo().getId();
                progressBar.setProgress(progress);
                speedText.setText(getDownloadInfo().getSpeed() + "");
                progressText.setText(formatSize(getDownloadInfo().getCompletedSize()) + "/" + formatSize(getDownloadInfo().getContentLength()));
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(context, "راننده گرامی برای مشاهده بارنامه به پوشه دانلودها مراجعه نمایید", Toast.LENGTH_SHORT).show();
                downloadDialog.dismiss();
                // A successful download leaves the dialog closed and redraws all rows.
                notifyDataSetChanged();
            }
        }).forceReDownload(true).
                threadNum(3).
                setId(String.valueOf(id)).setRequestBuilder(new Request.Builder()).setRetry(3, 200).
                submit();

    }


    /**
     * Inflates layout_download with no parent, as a dialog content view, and wires the cancel
     * button to stop the current download, delete it from Pump and close the dialog.
     */
    private void initDownloadDialog() {
        View downloadView = LayoutInflater.from(context).inflate(R.layout.layout_download, null);
        downloadDialog = new AlertDialog.Builder(context).setView(downloadView).create();
        final TextView title = downloadView.findViewById(R.id.msg_download);
        speedText = downloadView.findViewById(R.id.tv_speed);
        progressText = downloadView.findViewById(R.id.tv_download);
        final Button cancelDownload = downloadView.findViewById(R.id.cancel_download);
        title.setText("در حال دانلود...");
        progressBar = downloadView.findViewById(R.id.progressDialog_download);
        cancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pump.stop(currentDownloadId);
                Pump.deleteById(currentDownloadId);
                downloadDialog.dismiss();
            }
        });
        progressBar.setProgress(0);
    }

    /**
     * The binding is created once per inflated row view and reused on every rebind of that view.
     */
    public class BillLoadingViewHolder extends RecyclerView.ViewHolder {
        private RequestRowBinding binding;

        public BillLoadingViewHolder(View view) {
            super(view);
            binding = RequestRowBinding.bind(view);
        }
    }

    /**
     * Reads every value from items at this position; each bind first resets the action buttons and
     * then turns on those allowed by getStatus() and getPaid().
     */
    @Override
    public void onBindViewHolder(BillLoadingViewHolder holder, int position) {
        holder.binding.rowHavaNameM.setText(items.get(position).getMahmoleName());
        holder.binding.rowHavaacategory.setText(items.get(position).getPacking());
        holder.binding.rowHavaMabda.setText(items.get(position).getOriginCity() + "," + items.get(position).getOriginProvince());
        holder.binding.rowHavaMaghsad.setText(items.get(position).getDestCity() + "," + items.get(position).getDestProvince());
        // A commission of "0" shows no amount.
        if (!items.get(position).getAmountPaid().equals("0")) {
            holder.binding.rowComission.setText(formatter.formatLongAmount(items.get(position).getAmountPaid()));
        } else {
            holder.binding.rowComission.setText("");
        }
        holder.binding.rowArzeshbar.setText(formatter.formatLongAmount(items.get(position).getArzeshBar()));
        int state = items.get(position).getStatus();
        int mahmoleState = items.get(position).getPaid();

        // A request with a non-zero talarAgentId gets no repeat button, and
        // DeleteBillClickListener also refuses to delete it.
        if (items.get(position).getTalarAgentId() != 0) {
            holder.binding.btnrepeatRequest.setVisibility(View.GONE);
        } else {
            holder.binding.btnrepeatRequest.setVisibility(View.VISIBLE);
        }
        // A reused row first gets the layout's state back: no reject reason, only delete enabled.
        holder.binding.rowResReject.setVisibility(View.GONE);
        holder.binding.rowPay.setAlpha(.5f);
        holder.binding.rowPay.setEnabled(false);
        holder.binding.rowDeleteReq.setText("حذف");
        holder.binding.rowDeleteReq.setAlpha(1f);
        holder.binding.rowDeleteReq.setEnabled(true);
        holder.binding.rowDownloadBarname.setAlpha(.5f);
        holder.binding.rowDownloadBarname.setEnabled(false);
        // Show the request's status and enable the actions allowed in that state
        if (state == 0) {
            holder.binding.rowStatus.setText("در حال بررسی توسط شرکت حمل");
        } else if (state == 1) {
            holder.binding.rowStatus.setText("رد دخواست");
            holder.binding.rowResReject.setVisibility(View.VISIBLE);
            holder.binding.rowResReject.setText(items.get(position).getRejectionReason());
        } else if (state == 8) {
            holder.binding.rowStatus.setText("در انتظار تماس کارشناس");
        } else if (state == 2) {
            holder.binding.rowStatus.setText("تایید اولیه");
        } else if (state == 3 || (state == 4 && mahmoleState == 0)) {
            holder.binding.rowStatus.setText("در انتظار پرداخت");
            holder.binding.rowPay.setAlpha(1.0f);
            holder.binding.rowPay.setEnabled(true);
        } else if (state == 4 && mahmoleState == 1) {
            holder.binding.rowStatus.setText("در انتظار صدور بارنامه");
            holder.binding.rowDeleteReq.setAlpha(.5f);
            holder.binding.rowDeleteReq.setEnabled(false);
        } else if (state == 5) {

            holder.binding.rowDeleteReq.setText("بایگانی");
            holder.binding.rowDeleteReq.setAlpha(1f);
            holder.binding.rowDeleteReq.setEnabled(true);
            holder.binding.rowDownloadBarname.setAlpha(1f);
            holder.binding.rowDownloadBarname.setEnabled(true);
            holder.binding.rowStatus.setText("بارنامه صادر شده");
        }

        // The detail sheet opens only when the status is 3, and it receives the whole request
        // under "infolading".
        holder.binding.rowPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 3) {
                    LadingDetailSheet detailLadingFragment = new LadingDetailSheet();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("infolading", items.get(position));

                    detailLadingFragment.setArguments(bundle);
                    detailLadingFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), detailLadingFragment.getTag());
                }

            }
        });
        // Both listeners keep the adapter and this position and look up the request only when
        // clicked.
        holder.binding.rowDeleteReq.setOnClickListener(new DeleteBillClickListener(this, position));
        holder.binding.rowDownloadBarname.setOnClickListener(new DownloadClickListener(this, position));
        // Adds LadingRequestFragment into framlayoutRequestBill with select_layout 1 and this
        // request, on the back stack so Back removes it again.
        holder.binding.btnrepeatRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new LadingRequestFragment();
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context)
                        .getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                Bundle bundle = new Bundle();

                bundle.putInt("select_layout", 1);
                bundle.putSerializable("infobillLoading", items.get(position));
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.framlayoutRequestBill, fragment);
                fragmentTransaction.commit();

            }
        });

    }

    @Override
    public BillLoadingAdapter.BillLoadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_req_bill_loading, parent, false);
        return (new BillLoadingViewHolder(view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setItems(List<LoadRequest> ladingsList) {
        this.items = ladingsList;
        notifyDataSetChanged();
    }

    /**
     * Clamps negative sizes to 0 and picks the largest unit below which the size falls, with two
     * decimals from a float division. For example, 500 gives "500bytes", 1536 gives "1.50KB" and
     * exactly 1048576 gives "1.00MB".
     */
    public String formatSize(long size) {
        if (size < 0) {
            size = 0;
        }
        DecimalFormat df = new DecimalFormat("####.00");

        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            return df.format(size / (float) 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (float) 1024 / 1024) + "MB";
        } else {
            return df.format(size / (float) 1024 / 1024 / 1024) + "GB";
        }
    }
}
