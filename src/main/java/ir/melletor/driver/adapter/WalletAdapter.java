/*
 * Lists wallet Payment rows with an amount, a Jalali date and a status message. The message is
 * picked from string resources by payment status, bill request id, payment kind and settlement
 * state. WalletHolder looks its three text views up once with findViewById, and each bind only
 * sets their text.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.api.model.Payment;
import ir.melletor.driver.Utils.PersianNumbers;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletHolder> {

    /**
     * This initial ArrayList is always replaced by the list passed to the constructor.
     */
    List<Payment> items = new ArrayList<>();
    Context context;
    PersianNumbers formatter;

    public WalletAdapter(Context context, List<Payment> items) {
        this.context = context;
        this.items = items;
        formatter = new PersianNumbers();
    }

    @NonNull
    @Override
    public WalletHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_wallet, parent, false);
        return new WalletHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Status 0 picks one of two strings by whether billRequestId is non-zero. Status 1 picks by
     * paymentFor 1, 3, 4 or 5, and any other value falls to pay_nobat. For example, status 1,
     * paymentFor 5 and settlementRequest 2 give req_settlement, a space, then status_sett_2 in
     * parentheses.
     */
    @Override
    public void onBindViewHolder(@NonNull WalletHolder holder, int position) {

        holder.priceView.setText(formatter.formatAmount(items.get(position).getAmount()));
        holder.dateView.setText(formatter.toPersianDigits(
                formatter.formatJalaliDate(items.get(position).getPaymentDate(),0)));
        String msg = "";
        if (items.get(position).getPaymentStatus() == 0) {
            if (items.get(position).getBillRequestId() != 0) {
                msg = context.getResources().getString(R.string.commisionTakhfif);
            } else {
                msg = context.getResources().getString(R.string.efzaeshetbar);
            }

        } else if (items.get(position).getPaymentStatus() == 1) {

            if (items.get(position).getPaymentFor() == 1) {
                msg = context.getResources().getString(R.string.pay_haz);
            } else if (items.get(position).getPaymentFor() == 3) {
                msg = context.getResources().getString(R.string.pay_tonnage);
            } else if (items.get(position).getPaymentFor() == 4) {
                msg = context.getResources().getString(R.string.pay_lading);
            } else if (items.get(position).getPaymentFor() == 5) {
                String str = "";

                // Settlement states 0 and 1 have their own strings. Every other value, negatives
                // included, uses status_sett_2.
                if (items.get(position).getSettlementRequest() == 0) {
                    str = "(" + context.getResources().getString(R.string.status_sett_0) + ")";
                } else if (items.get(position).getSettlementRequest() == 1) {
                    str = "(" + context.getResources().getString(R.string.status_sett_1) + ")";
                } else {
                    str = "(" + context.getResources().getString(R.string.status_sett_2) + ")";
                }

                // Html.fromHtml parses the bracketed label, and concatenation turns it back into a
                // plain String, so any markup in the resource is reduced to its text.
                msg = context.getResources().getString(R.string.req_settlement) + " "
                        + Html.fromHtml(str);
            } else {
                msg = context.getResources().getString(R.string.pay_nobat);
            }
        } else {
            // Any payment status other than 0 or 1 returns before setText, so the status view
            // keeps whatever text the recycled holder last showed.
            return;
        }
        holder.statusView.setText(msg);
    }

    /**
     * Holds the date, status and price views found once per inflated row.
     */
    public class WalletHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView statusView;
        TextView priceView;


        public WalletHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.row_pardakht_price);
            statusView = itemView.findViewById(R.id.row_pardakht_status);
            dateView = itemView.findViewById(R.id.row_pardakht_date);
        }
    }
}
