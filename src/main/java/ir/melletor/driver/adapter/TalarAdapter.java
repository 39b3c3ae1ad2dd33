/*
 * Lists TalarItem rows with province, city and cost, and runs a request flow when a row's payNobat
 * button is tapped. TalarClickListener keeps the adapter and row position. An amount of "0" gets a
 * dialog whose positive button sends AppointmentBooking. Any other amount gets a dialog offering
 * WalletPaymentListener, which runs TurnRequest, or BankPaymentListener, which opens G.paymentUrl
 * with encoded parameters. The nested listeners reach the item through the outer listener and read
 * it when pressed.
 */
package ir.melletor.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.G;
import ir.melletor.driver.Intro.SplashActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.binding.TalarCardBinding;
import ir.melletor.driver.api.model.TalarItem;
import ir.melletor.driver.request.AppointmentBooking;
import ir.melletor.driver.request.TurnRequest;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class TalarAdapter extends RecyclerView.Adapter<TalarAdapter.TalarViewHolder> {
    Context context;
    List<TalarItem> items = new ArrayList<>();
    PersianNumbers formatter;
    public TalarAdapter(Context context, List<TalarItem> items) {

        this.context = context;
        this.items = items;
        this.formatter = new PersianNumbers();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public TalarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_talar, parent, false);
        return new TalarViewHolder(view);
    }

    /**
     * Replaces the list by reference and redraws all rows; listeners made earlier read the new
     * list by index when clicked.
     */
    public void updateItems(List<TalarItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TalarViewHolder holder, int position) {
        holder.binding.talarName.setText(items.get(position).getTalarName());
        holder.binding.provinceName.setText(items.get(position).getProvince());
        holder.binding.cityName.setText(items.get(position).getCity());
        // Free means the exact string "0"; any other value, including "0.0", is shown through
        // formatAmount with a currency suffix.
        if (items.get(position).getAmount().equals("0")) {
            holder.binding.talarAmount.setText("هزینه گرفتن نوبت: رایگان");

        } else {
            holder.binding.talarAmount.setText("هزینه گرفتن نوبت:" + formatter.formatAmount(items.get(position).getAmount()) + " تومان ");

        }
        // A new listener per bind, so the position matches the row the recycled view shows now.
        holder.binding.payNobat.setOnClickListener(new TalarClickListener(this, position));
    }

    public class TalarViewHolder extends RecyclerView.ViewHolder {
        private TalarCardBinding binding;

        public TalarViewHolder(View view) {
            super(view);
            binding = TalarCardBinding.bind(view);
        }

    }

    class TalarClickListener implements View.OnClickListener {
        final TalarAdapter adapter;
        final int position;

        TalarClickListener(TalarAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder;

            // The same exact "0" test as in binding picks the dialog, so the row's label and the
            // dialog shown agree.
            if (adapter.items.get(position).getAmount().equals("0")) {
                /*Free Payment Confirmation*/
                builder = new AlertDialog.Builder(adapter.context);

                builder.setMessage("می خواهید برای تالار " + adapter.items.get(position).getTalarName() + " نوبت بگیرید");
                builder.setPositiveButton("بله", new ConfirmTalarPaymentListener(this));
                builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } else {
                /*Monetary Payment Confirmation*/
                builder = new AlertDialog.Builder(adapter.context);
                builder.setMessage("می خواهید برای تالار " + adapter.items.get(position).getTalarName() + " به مبلغ" + adapter.formatter.formatAmount(adapter.items.get(position).getAmount()) + " تومان نوبت بگیرید");
                // On this dialog the negative slot holds the wallet choice and the positive slot
                // the bank choice, so neither button only closes it.
                builder.setNegativeButton("کیف پول", new WalletPaymentListener(this));
                builder.setPositiveButton("درگاه بانکی", new BankPaymentListener(this));
            }
            builder.create();
            builder.show();
        }

        class ConfirmTalarPaymentListener implements DialogInterface.OnClickListener {
            final TalarClickListener listener;

            ConfirmTalarPaymentListener(TalarClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the item id straight through AppointmentBooking, with no payment step in
                // between.
                new AppointmentBooking(listener.adapter.context, listener.adapter.items.get(listener.position).getId()).send();
            }
        }

        class WalletPaymentListener implements DialogInterface.OnClickListener {
            final TalarClickListener listener;

            WalletPaymentListener(TalarClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                new TurnRequest(listener.adapter.context, listener.adapter.items.get(listener.position).getId()).execute();
            }
        }

        class BankPaymentListener implements DialogInterface.OnClickListener {
            final TalarClickListener listener;

            BankPaymentListener(TalarClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SecureRandom r = new SecureRandom();
                // nextInt(15) yields 0 to 14, so orderId falls in 65 to 79 and always has two
                // digits.
                int orderId = r.nextInt(80 - 65) + 65;
                // Epoch seconds followed by orderId, joined as text; at 1000 seconds with orderId
                // 72 the string is "100072".
                String encodedBytes = Long.valueOf(System.currentTimeMillis() / 1000).toString() + orderId;
                // Base64.DEFAULT output ends in a line break, which stays in this value and in
                // keyId; appendQueryParameter percent-encodes it.
                String talarId = Base64.encodeToString(String.valueOf(listener.adapter.items.get(listener.position).getId()).getBytes(), Base64.DEFAULT);
                // trim removes the trailing line break Base64.DEFAULT appends, so the order id
                // parameter carries none.
                String finalOrderId = Base64.encodeToString(encodedBytes.getBytes(), Base64.DEFAULT).trim();
                // SplashActivity.instance and its userToken must be set before this click, or this
                // line throws.
                String keyId = Base64.encodeToString(SplashActivity.instance.userToken.getBytes(), Base64.DEFAULT);
                // The three encoded values are added as query parameters under the fixed names
                // below. appendQueryParameter percent-encodes characters such as '+', '/' and '='
                // that Base64 output can contain.
                Uri webpage = Uri.parse(G.paymentUrl);
                Uri.Builder builder = webpage.buildUpon()
                        .appendQueryParameter("aWR0YWxhcg", talarId)
                        .appendQueryParameter("b3JkZXJpZA", finalOrderId)
                        .appendQueryParameter("a2F5X2FwaQ", keyId);
                String webAddress = builder.build().toString();
                // ACTION_VIEW on the built URI lets the system choose an app to open it;
                // startActivity throws ActivityNotFoundException if none can.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
                adapter.context.startActivity(intent);
            }
        }
    }
}
