/*
 * Lists saved bank cards and lets the user delete one after confirming. Each row's delete button
 * gets a DeleteCardClickListener that holds the adapter and the row position. Its tap opens a
 * two-button dialog. The positive button's ConfirmDeleteCardListener sends a DeleteRequestSender
 * with that card's id.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.binding.BankCardRowBinding;
import ir.melletor.driver.api.model.CardItem;
import ir.melletor.driver.request.DeleteRequestSender;

import java.util.ArrayList;
import java.util.List;

public class NumberCartAdapter extends RecyclerView.Adapter<NumberCartAdapter.NumberCartViewHolder> {
    Context context;
    List<CardItem> items = new ArrayList<>();
    PersianNumbers formatter;


    public NumberCartAdapter(Context context, List<CardItem> items) {

        this.context = context;
        this.items = items;
        this.formatter = new PersianNumbers();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NumberCartViewHolder holder, int position) {
        holder.binding.bankName.setText(items.get(position).getBankName());
        holder.binding.cardNumber.setText(formatter.formatCardNumber(items.get(position).getCardNumber()));
        // A fresh listener on every bind, so a recycled view always carries the position of the
        // row it now shows.
        holder.binding.deleteButton.setOnClickListener(new DeleteCardClickListener(this, position));
    }

    public class NumberCartViewHolder extends RecyclerView.ViewHolder {
        private BankCardRowBinding binding;

        public NumberCartViewHolder(View view) {
            super(view);
            binding = BankCardRowBinding.bind(view);
        }

    }


    @Override
    public NumberCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_numbercart, parent, false);
        return new NumberCartViewHolder(view);
    }


    /**
     * Holds the adapter and position explicitly, so the nested confirm listener can reach both
     * through this one reference.
     */
    class DeleteCardClickListener implements View.OnClickListener {
        final NumberCartAdapter adapter;
        final int position;

        DeleteCardClickListener(NumberCartAdapter adapter, int position) {
            this.adapter = adapter;

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
            alertDialog.setMessage("میخواهید این شماره کارت را حذف کنید؟");
            alertDialog.setPositiveButton("بله", new ConfirmDeleteCardListener(this));

            // The negative handler is empty; pressing it only closes the dialog, as any
            // AlertDialog button does.
            alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create();
            alertDialog.show();
        }

        class ConfirmDeleteCardListener implements DialogInterface.OnClickListener {
            final DeleteCardClickListener listener;

            ConfirmDeleteCardListener(DeleteCardClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The card is looked up by position only when confirmed, so it is whatever item
                // sits at that index in the adapter's list at that moment. An index past the
                // list's end throws.
                new DeleteRequestSender(listener.adapter.context, listener.adapter.items.get(listener.position).getId()).deleteItem();
            }
        }
    }
}
