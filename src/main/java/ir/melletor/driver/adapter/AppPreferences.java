/*
 * Shows a list of Shipment rows in a RecyclerView, each with cargo, category and vehicle text,
 * origin and destination, and a date run through PersianNumbers.toEnglishNumber. Each row shows
 * either a details button or a status label, chosen from the shipment's message code and status.
 * Tapping the details button asks the driver to accept and passes the shipment id and row position
 * to VehicleRequestSender. Tapping the pending label asks the driver to delete and passes them to
 * RequestSubmitter.cancel(). updateStatus changes a row's codes and redraws that row.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.api.model.Shipment;
import ir.melletor.driver.binding.AgentTalarRowBinding;
import ir.melletor.driver.request.RequestSubmitter;
import ir.melletor.driver.request.VehicleRequestSender;

import java.util.List;

public  class AppPreferences extends RecyclerView.Adapter<AppPreferences.AgentTalarViewHolder> {
    /**
     * Assigned in the constructor, so it refers to the adapter built most recently; building
     * another adapter replaces it.
     */
    public static  AppPreferences instance;
    private PersianNumbers formatter;
    /**
     * Read by index on every bind and click. The caller's list is kept by reference, not copied,
     * so changes to it show only after a notify call such as those in updateStatus and setItems.
     */
    private List<Shipment> agents;
    private Context context;
    public AppPreferences(Context c, List<Shipment> agents){
        context = c;
        this.agents = agents;
        formatter = new PersianNumbers();
        instance = this;
    }
    /**
     * Sets the message code, but copies the value into status only when it is 0, then redraws just
     * that row. For example, updateStatus(3, 1) leaves row 3's status unchanged and the row shows
     * the pending label. updateStatus(3, 0) sets both fields to 0, so the row falls through to the
     * details button.
     */
    public void updateStatus(int position, int status){
        agents.get(position).setMessageCode(status);
        if (status == 0){
            agents.get(position).setStatus(status);
        }
        notifyItemChanged(position);
    }
    @Override
    public int getItemCount() {
        return agents.size();
    }
    public void setItems(List<Shipment> agents){
        this.agents = agents;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AgentTalarViewHolder holder, int position) {
        // Origin and destination are each built as the city name, a comma, then the getOstanName
        // or getTargetOstanName value.
        holder.binding.rowCargoName.setText(agents.get(position).getMahmoleName());
        holder.binding.rowCategory.setText(agents.get(position).getTalarName());
        holder.binding.rowBargir.setText(agents.get(position).getBargirName());
        holder.binding.rowStartPlace.setText(agents.get(position).getCityName()+","+agents.get(position).getOstanName());
        holder.binding.rowDestination.setText(agents.get(position).getTargetCityName()+","+agents.get(position).getTargetOstanName());
        holder.binding.rowDateBar.setText(formatter.toEnglishNumber(agents.get(position).getBargirDate()));
        // Message code is checked before status, so a row with both values at 1 shows the green
        // pending label. Status 1 alone shows the red selected label. Any other combination shows
        // only the details button.
        if (agents.get(position).getMessageCode() == 1){
            holder.binding.rowDetails.setVisibility(View.GONE);
            holder.binding.rowStatus.setVisibility(View.VISIBLE);
            holder.binding.rowStatus.setText("در انتظار تایید صاحب بار");
            holder.binding.rowStatus.setTextColor(Color.parseColor("#388E3C"));

        }else {
            if (agents.get(position).getStatus() != 1) {
                holder.binding.rowDetails.setVisibility(View.VISIBLE);
                holder.binding.rowStatus.setVisibility(View.GONE);
            }else{
                holder.binding.rowDetails.setVisibility(View.GONE);
                holder.binding.rowStatus.setVisibility(View.VISIBLE);
                holder.binding.rowStatus.setText("این بار انتخاب شده است");
                holder.binding.rowStatus.setTextColor(Color.parseColor("#D32F2F"));
            }

        }

        // Attached on every bind but acts only while the message code is 1. In the red selected
        // state the same label ignores taps.
        holder.binding.rowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agents.get(position).getMessageCode()== 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    builder.setTitle("راننده گرامی");
                    builder.setMessage("از حذف این درخواست اطمینان دارید؟");

                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            int shipId = agents.get(position).getShipmentId();
                            RequestSubmitter canceller = new RequestSubmitter(context, shipId,position);
                            canceller.cancel();


                        }

                    });
                    builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

                    builder.create();
                    builder.show();
                }
            }
        });
        // The details button is visible only when neither the message code nor the status is 1.
        // The guard here repeats the message-code half of that condition.
        holder.binding.rowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agents.get(position).getMessageCode()!= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    builder.setTitle("راننده گرامی");
                    builder.setMessage("از پذیرفتن این درخواست اطمینان دارید؟");

                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            int shipId = agents.get(position).getShipmentId();
                            // The row is not redrawn here; it changes on screen only after its
                            // fields change and it is notified, for example through updateStatus.
                            VehicleRequestSender submitter = new VehicleRequestSender(context, shipId,position);
                            submitter.send();


                        }

                    });
                    builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

                    builder.create();
                    builder.show();
                }
            }
        });

    }

    @NonNull
    @Override
    public AgentTalarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent so layout params resolve, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_talar_agent, parent, false);
        return new AgentTalarViewHolder(view);
    }

    public class AgentTalarViewHolder extends RecyclerView.ViewHolder {
        private AgentTalarRowBinding binding;

        public AgentTalarViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = AgentTalarRowBinding.bind(itemView);
        }
    }
}
