/*
 * Shows TransferRequest rows in a RecyclerView, with company, carrier, category, destination and
 * time text and two buttons. The map button opens a maps URL from the company location to the
 * destination. The details button confirms a delivery in order: it checks that GPS is on, asks for
 * confirmation, and checks GPS again. It then shows the shared loading dialog, asks
 * LocationFetcher for a low-accuracy fix and sends a DeliveryLimitRequest with the row's id and a
 * "lat,lng" string. If GPS is off at either check, a location settings dialog is shown instead and
 * nothing is sent.
 */
package ir.melletor.driver.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.LoadingDialog;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.LocationSettingsDialog;
import ir.melletor.driver.api.model.TransferRequest;
import ir.melletor.driver.binding.HavaleTalarRowBinding;
import ir.melletor.driver.request.DeliveryLimitRequest;

import java.util.List;

import location.LocationFetcher;
import location.LocationResultListener;
import location.config.LocationConfig;

public class HavaleTalarAdapter extends RecyclerView.Adapter<HavaleTalarAdapter.HavaleTalarViewHolder> {
        Context context;
        /**
         * Read by index on bind and in the click callbacks, including the asynchronous location
         * callback, so the position captured at bind time is looked up again when the fix arrives.
         */
        List<TransferRequest> talars;
        /**
         * A single LoadingDialog is shared by all rows. It is shown when a location fix is
         * requested and dismissed once a fix is handled.
         */
        LoadingDialog loadingDialog;
        public HavaleTalarAdapter(Context c, List<TransferRequest> talars){
            context = c;
            this.talars = talars;
            loadingDialog = new LoadingDialog(c);
        }

    @Override
    public int getItemCount() {
        return talars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HavaleTalarViewHolder holder, int position) {
        holder.binding.talarModelName.setText(talars.get(position).getModelName());
        holder.binding.talarCompanyName.setText(talars.get(position).getCompanyName());
        holder.binding.talarCategory.setText(talars.get(position).getCategory());
        holder.binding.talarTargetArea.setText(talars.get(position).getTargetArea());
        // The status line always names the carrier from getCarrierName, with no branching on any
        // status field.
        holder.binding.talarStatus.setText("صدوربارنامه توسط شرکت "+talars.get(position).getCarrierName()+" می باشد");
        // The bar time is shown as it is, with no splitting or digit conversion.
        holder.binding.talarBarTime.setText(talars.get(position).getBarTime());

        holder.binding.talarMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the maps URL from the company location as saddr and the destination as
                // daddr, placed as they are into the query string.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr="+ talars.get(position).getCompanyLocation() +"&daddr="+talars.get(position).getDestination())); // parse will create your Uri

                context.startActivity(intent);
            }
        });
        holder.binding.talarDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );

                // GPS is checked before any dialog so the driver is sent to the location settings
                // without first being asked to confirm.
                if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {


                    LocationSettingsDialog lsd = new LocationSettingsDialog(context);
                    lsd.showLocationDialog();


                }else{
                    // The confirmation dialog is built fresh on each tap; its negative button only
                    // closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("آیا از تحویل بار به گیرنده آن اطمینان دارید؟");

                    builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                            LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );

                            // GPS can be switched off while the confirmation dialog is open, so
                            // its state is checked again at the moment the driver confirms.
                            if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {


                                LocationSettingsDialog lsd = new LocationSettingsDialog(context);
                                lsd.showLocationDialog();


                            }else {


                                // Shown before the fetch starts so it covers the wait for a fix.
                                // Because one LoadingDialog serves every row, confirming on two
                                // rows in a row reuses the same dialog.
                                loadingDialog.show();
                                LocationFetcher tracker = new LocationFetcher(context);
                                // The fix is requested at LocationConfig.LOW_ACCURACY, and the
                                // result arrives through the listener below.
                                tracker.fetchLocation(true, LocationConfig.LOW_ACCURACY, new LocationResultListener() {
                                    @Override
                                    public void onLocationResult(Location location) {
                                        // A null location sends nothing and shows no error
                                        // message.
                                        if (location == null) return;
                                        // The string is built from the doubles as printed. For
                                        // example 35.6892 and 51.389 give "35.6892,51.389", which
                                        // is 14 characters and fails the check below, so only the
                                        // error message shows. Longer fractions pass it.
                                        String latLng = location.getLatitude() + "," + location.getLongitude();
                                        if (latLng.length() > 15) {
                                            // The request carries the row's TransferRequest id and
                                            // the coordinate string.
                                            DeliveryLimitRequest request = new DeliveryLimitRequest(context, talars.get(position).getId(), latLng);
                                            request.send();
                                            // Dismissed as soon as send() has been called.
                                            loadingDialog.dismiss();
                                        } else {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, context.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }

                    });

                    // Create the alert dialog using alert dialog builder
                    AlertDialog dialog = builder.create();
                    dialog.show();


                }
            }
        });
    }

    @NonNull
    @Override
    public HavaleTalarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_havale_talar, parent, false);
            return new HavaleTalarViewHolder(view);
        }

       /**
        * Binds the row layout once per holder, so recycled rows reuse the same view references on
        * each bind.
        */
       public class HavaleTalarViewHolder extends RecyclerView.ViewHolder {
        HavaleTalarRowBinding binding;
            public HavaleTalarViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = HavaleTalarRowBinding.bind(itemView);
            }
        }
}
