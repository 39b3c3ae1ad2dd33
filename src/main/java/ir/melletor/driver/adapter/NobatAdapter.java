/*
 * Displays QueueItem rows showing the talar name, the creation date via formatJalaliDate, the
 * amount and the item id. The amount gets a fixed label when it is "0". Binding only; these rows
 * set no click listeners.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.binding.NobatRowBinding;
import ir.melletor.driver.api.model.QueueItem;

import java.util.ArrayList;
import java.util.List;

public class NobatAdapter extends RecyclerView.Adapter<NobatAdapter.NobatViewHolder> {
    Context context;
    List<QueueItem> items = new ArrayList<>();
    /**
     * One PersianNumbers per adapter, shared by every row for both dates and amounts.
     */
    PersianNumbers formatter;


    public NobatAdapter(Context context, List<QueueItem> items) {

        this.context = context;
        this.items = items;
        this.formatter = new PersianNumbers();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NobatViewHolder holder, int position) {
        holder.binding.talarName.setText(items.get(position).getTalarName());
        holder.binding.createdAt.setText(formatter.formatJalaliDate(items.get(position).getCreatedAt(), 1));

        // Exact string match: only "0" gets the free label, so "0.0" or "00" goes through
        // formatAmount instead, and a null amount throws here.
        if (items.get(position).getAmount().equals("0")) {
            holder.binding.paymentStatus.setText("پرداختی شما: رایگان");
        } else {
            holder.binding.paymentStatus.setText("پرداختی شما:" + formatter.formatAmount(items.get(position).getAmount()) + " تومان ");
        }
        // The number shown is the item's id, appended to the label as is.
        holder.binding.nobatNumber.setText("نوبت شما: " + items.get(position).getId());
    }

    public class NobatViewHolder extends RecyclerView.ViewHolder {
        private NobatRowBinding binding;

        public NobatViewHolder(View view) {
            super(view);
            binding = NobatRowBinding.bind(view);
        }

    }


    @Override
    public NobatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_nobat, parent, false);
        return new NobatViewHolder(view);
    }


}
