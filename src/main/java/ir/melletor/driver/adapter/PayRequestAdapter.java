/*
 * Binds FeeBreakdown rows into a payment list showing category, date, areas, model name and
 * formatted amounts, and gives each row an invoice button. The button passes two gates in order,
 * the overlay permission and then the GPS provider, before opening InvoiceDetailSheet with the
 * row. If either gate fails, the matching settings screen or dialog opens and the click ends. The
 * context is cast to RequestPayBillActivity for both the permission request and the sheet, so it
 * must be that activity.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.Activity.RequestPayBillActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.api.model.FeeBreakdown;
import ir.melletor.driver.binding.PayRowBinding;
import ir.melletor.driver.Utils.LocationSettingsDialog;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.screen.InvoiceDetailSheet;

import java.util.List;

public class PayRequestAdapter extends RecyclerView.Adapter<PayRequestAdapter.PayRequestHolder> {

    List<FeeBreakdown> items;
    Context context;
    PersianNumbers formatter;

    public PayRequestAdapter(Context context, List<FeeBreakdown> items) {
        this.context = context;
        this.items = items;
        formatter = new PersianNumbers();
    }

    @NonNull
    @Override
    public PayRequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_req_pay, parent, false);
        return new PayRequestHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PayRequestHolder holder, int position) {
        holder.binding.rowpayacategory.setText(items.get(position).getCategory());
        // Only the text before the first run of whitespace is shown, so a value holding a date and
        // a time shows just the date. A value with no whitespace shows whole, and a leading space
        // makes dates[0] empty.
        String[] dates=items.get(position).getBarTime().split("\\s+");
        holder.binding.rowPayDateBar.setText(formatter.toPersianDigits(dates[0]));
        holder.binding.rowPayDriver.setText(items.get(position).getBarArea());
        holder.binding.rowPayMabda.setText(items.get(position).getTargetArea());
        holder.binding.rowPayMaghsad.setText(items.get(position).getModelName());
        holder.binding.rowPayNameM.setText(formatter.formatAmount(items.get(position).getTotalPay()));
        holder.binding.rowPayRent.setText(formatter.formatAmount(items.get(position).getFlatFare()));
        holder.binding.btnInvoce.setOnClickListener(view -> {
            // Without overlay permission, the system overlay settings for this package open with
            // request code 2323, which the activity's result handler receives. The user must tap
            // again afterwards.
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                ((RequestPayBillActivity) context).startActivityForResult(intent, 2323);
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // With GPS off, the settings dialog opens and no sheet is shown.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new LocationSettingsDialog(context).showLocationDialog();
                return;
            }
            InvoiceDetailSheet invoiceDetailSheet = new InvoiceDetailSheet();
            Bundle bundle = new Bundle();
            // The row is passed under "infoInvoce", which requires FeeBreakdown to be
            // Serializable.
            bundle.putSerializable("infoInvoce", items.get(position));
            invoiceDetailSheet.setArguments(bundle);
            invoiceDetailSheet.show(((RequestPayBillActivity) context).getSupportFragmentManager(), invoiceDetailSheet.getTag());
        });
    }

    /**
     * Keeps the PayRowBinding built once per inflated row.
     */
    public class PayRequestHolder extends RecyclerView.ViewHolder {
        PayRowBinding binding;

        public PayRequestHolder(@NonNull View itemView) {
            super(itemView);
            binding = PayRowBinding.bind(itemView);
        }
    }
}
