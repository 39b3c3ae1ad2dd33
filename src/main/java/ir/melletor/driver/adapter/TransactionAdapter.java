/*
 * Shows TransactionItem rows as a status text, a Jalali-formatted date and a formatted amount, one
 * row layout per item. Each bind reads the item at its position. Rows have no click handling.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.api.model.TransactionItem;
import ir.melletor.driver.binding.PaymentRowBinding;
import ir.melletor.driver.Utils.PersianNumbers;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionHolder> {

    List<TransactionItem> items;
    Context context;
    PersianNumbers formatter;

    public TransactionAdapter(Context context, List<TransactionItem> items) {
        this.context = context;
        this.items = items;
        formatter = new PersianNumbers();
    }

    @NonNull
    @Override
    public TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHolder holder, int position) {
        holder.binding.rowStatus.setText(items.get(position).getStatus());
        // Here the date's digits are changed to Persian digits first, and only then is the value
        // passed to formatJalaliDate with mode 0.
        holder.binding.rowDate.setText(
                formatter.formatJalaliDate(formatter.toPersianDigits(items.get(position).getDate()),0));
        holder.binding.rowPrice.setText(formatter.formatAmount(items.get(position).getAmount()));
    }

    /**
     * Keeps the PaymentRowBinding built once per inflated row.
     */
    public class TransactionHolder extends RecyclerView.ViewHolder {
        PaymentRowBinding binding;

        public TransactionHolder(@NonNull View itemView) {
            super(itemView);
            binding = PaymentRowBinding.bind(itemView);
        }
    }
}
