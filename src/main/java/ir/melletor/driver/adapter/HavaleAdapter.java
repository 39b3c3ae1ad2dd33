/*
 * Shows LoadDetail rows in a RecyclerView with category, date, origin, destination, model name and
 * fare, plus three buttons per row. The map button opens a maps URL from the row's origin and
 * destination. The details button opens TransferDetailSheet. The loading button picks a dialog or
 * bottom sheet from the row's load-per-ton flag, upload-file status and sender loading timestamp.
 * The loading button's label and the company line are set on bind from the same upload status, so
 * the two branches need to stay in step. Sheets are shown through the hosting activity's fragment
 * manager, so the Context must be a BillLadingActivity.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.melletor.driver.Activity.BillLadingActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.MessageDialog;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.api.model.LoadDetail;
import ir.melletor.driver.binding.HavaleItemBinding;
import ir.melletor.driver.screen.HavaleInfoBottomSheet;
import ir.melletor.driver.screen.ImageUploadSheet;
import ir.melletor.driver.screen.LoadDetailSheet;
import ir.melletor.driver.screens.TransferDetailSheet;

import java.util.List;

public class HavaleAdapter extends RecyclerView.Adapter<HavaleAdapter.HavaleViewHolder> {
        /**
         * Used to inflate rows, start the maps activity and reach the fragment manager by casting;
         * any Context other than a BillLadingActivity fails on the first sheet shown.
         */
        Context context;
        List<LoadDetail> havales;
        PersianNumbers formatter;
        public HavaleAdapter(Context context, List<LoadDetail> havales){
            this.context = context;
            this.havales = havales;
            formatter = new PersianNumbers();
        }

    @Override
    public int getItemCount() {
        return havales.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HavaleViewHolder holder, int position) {
        holder.binding.havaCategory.setText(havales.get(position).getCategory());
        // Splits on runs of whitespace and shows only the first token, so a value holding a date
        // then a time shows just the date. A value that starts with whitespace gives an empty
        // first token, and an empty value shows as empty.
        String [] time = havales.get(position).getBarTime().split("\\s+");
        holder.binding.havaDateBar.setText(formatter.toPersianDigits(time[0]));

        holder.binding.havaOrigin.setText(havales.get(position).getBarArea());
        holder.binding.havaDestination.setText(havales.get(position).getTargetArea());

        holder.binding.havaName.setText(havales.get(position).getModelName());

        // The fare goes through PersianNumbers.formatAmount, while the date uses toPersianDigits.
        holder.binding.havaRent.setText(formatter.formatAmount(havales.get(position).getFlatFare()));
        holder.binding.havaleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The origin and destination values are placed as they are into the saddr and
                // daddr query parameters of the maps URL, and ACTION_VIEW lets any app that
                // handles the URI open it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr="+ havales.get(position).getOrigin()+"&daddr="+havales.get(position).getDestination())); // parse will create your Uri

                context.startActivity(intent);
            }
        });

        holder.binding.havaleDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransferDetailSheet transferDetailSheet = new TransferDetailSheet();
                Bundle arguments = new Bundle();
                // The whole LoadDetail is passed to the sheet as a Serializable under the key
                // "havaleInfo", so LoadDetail must stay Serializable.
                arguments.putSerializable("havaleInfo", havales.get(position));
                transferDetailSheet.setArguments(arguments);
                transferDetailSheet.show(((BillLadingActivity)context).getSupportFragmentManager(),
                        transferDetailSheet.getTag());
            }
        });

        // Only rows with load-per-ton equal to 1 get a status-based button label. For upload
        // status 0, 2 and 4 both the label and the company line are set. Status 1 sets only the
        // company line. Any other status, such as 3, sets nothing here, so the row keeps the text
        // it already had.
        if (havales.get(position).getLoadPerTon() == 1){
            int uploadFileStatus = havales.get(position).getUploadFileStatus();

            if (uploadFileStatus == 0){
                holder.binding.havaleBargiri.setText("بارگذاری قبض");
                holder.binding.havaCompany.setText("لطفا قبض باسکول را بارگذاری نمایید.");
            }else if (uploadFileStatus == 2){
                holder.binding.havaCompany.setText("صدوربارنامه توسط شرکت "+havales.get(position).getCompanyName()+" می باشد");
                holder.binding.havaleBargiri.setText("بارگیری کردم");
            } else if (uploadFileStatus == 4){
                holder.binding.havaCompany.setText("مبلغ اضافه تناژ را پرداخت نمایید.");
                holder.binding.havaleBargiri.setText("پرداخت");
            }else if (uploadFileStatus == 1)
                holder.binding.havaCompany.setText("در انتظار تایید شرکت حمل");

        }else{
            // Rows with any load-per-ton other than 1 set only the company line; the button label
            // is left as the layout or a recycled row had it.
            holder.binding.havaCompany.setText("صدوربارنامه توسط شرکت "+havales.get(position).getCompanyName()+" می باشد");
        }

        holder.binding.havaleBargiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogFragment bargiriBottomSheet = null;
                // Load-per-ton 0 goes through the timestamp check alone. Every other value,
                // including values other than 1, goes to the upload-status branch below. For
                // example, load-per-ton 2 shows the plain company line on bind but takes the
                // status path on click.
                if (havales.get(position).getLoadPerTon() == 0){
                    // A timestamp of exactly "0" opens the loading sheet. Any other string shows
                    // the bargiri_shod message with the company phone appended on a new line.
                    if (!havales.get(position).getSenderLoadingTimestamp().equals("0")){
                        MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.bargiri_shod)+"\nشماره تلفن:  "+havales.get(position).getCompanyPhone());
                        messageDialog.show();
                    }else{
                        bargiriBottomSheet = new HavaleInfoBottomSheet();
                        Bundle bundle = new Bundle();
                        // The sheet receives the whole LoadDetail under "info_havale", unlike the
                        // upload and load sheets, which receive only the bar id.
                        bundle.putSerializable("info_havale", havales.get(position));
                        bargiriBottomSheet.setArguments(bundle);
                        bargiriBottomSheet.show(((BillLadingActivity)context).getSupportFragmentManager(), bargiriBottomSheet.getTag());
                    }

                }else{
                    // The same upload-status values as on bind choose the action. 0 opens the
                    // image upload sheet, 1 shows the tonBargozarishode message, 2 and 3 repeat
                    // the timestamp check, and 4 opens the load detail sheet. Any other value does
                    // nothing on click.
                    int status = havales.get(position).getUploadFileStatus();
                    if (status == 0){
                        bargiriBottomSheet = new ImageUploadSheet();
                        Bundle argument = new Bundle();
                        // Only the bar id is passed, under the key "id_up", which the upload sheet
                        // reads.
                        argument.putInt("id_up", havales.get(position).getBarId());
                        bargiriBottomSheet.setArguments(argument);
                        bargiriBottomSheet.show(((BillLadingActivity)context).getSupportFragmentManager(),
                                bargiriBottomSheet.getTag());
                    } else if (status == 1){
                        MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.tonBargozarishode));
                        messageDialog.show();
                    } else if (status == 2){
                        if (!havales.get(position).getSenderLoadingTimestamp().equals("0")){

                            MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.bargiri_shod)+"\nشماره تلفن:  "+havales.get(position).getCompanyPhone());
                            messageDialog.show();
                        }else{
                            bargiriBottomSheet = new HavaleInfoBottomSheet();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info_havale", havales.get(position));
                            bargiriBottomSheet.setArguments(bundle);
                            bargiriBottomSheet.show(((BillLadingActivity)context).getSupportFragmentManager(), bargiriBottomSheet.getTag());
                        }

                    } else if (status == 4){
                        // This branch passes the bar id under "id_load" and casts the host to
                        // AppCompatActivity, unlike the other branches, which cast to
                        // BillLadingActivity.
                        bargiriBottomSheet = new LoadDetailSheet();
                        Bundle argument = new Bundle();
                        argument.putInt("id_load", havales.get(position).getBarId());
                        bargiriBottomSheet.setArguments(argument);
                        bargiriBottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(),
                                bargiriBottomSheet.getTag());
                    } else if (status == 3){

                        if (!havales.get(position).getSenderLoadingTimestamp().equals("0")){

                            MessageDialog messageDialog = new MessageDialog(context, context.getResources().getString(R.string.bargiri_shod)+"\nشماره تلفن:  "+havales.get(position).getCompanyPhone());
                            messageDialog.show();
                        }else{
                            bargiriBottomSheet = new HavaleInfoBottomSheet();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info_havale", havales.get(position));
                            bargiriBottomSheet.setArguments(bundle);
                            bargiriBottomSheet.show(((BillLadingActivity)context).getSupportFragmentManager(), bargiriBottomSheet.getTag());
                        }
                    }
                }

            }
        });
    }

    @NonNull
    @Override
    public HavaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_havale, parent, false);
            return new HavaleViewHolder(view);
        }

       /**
        * Binds the row layout once when the holder is created, so each bind reuses the same view
        * references.
        */
       public class HavaleViewHolder extends RecyclerView.ViewHolder {
            HavaleItemBinding binding;
            public HavaleViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = HavaleItemBinding.bind(itemView);
            }
        }
}
