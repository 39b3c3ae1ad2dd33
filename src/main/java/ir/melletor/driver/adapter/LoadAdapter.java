/*
 * Binds load summaries to rows and uses getOfferPrice to look up, by bar id, whether the driver
 * already has an offer on each load. Rows with an offer show its price and a working delete
 * button, which leads through DeleteLoadClickListener to ConfirmDeleteLoadListener. Rows without
 * one get an offer button that opens OfferSheet. Both paths carry the filter value, and the offer
 * path needs the context to be a LoadsActivity.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.Activity.LoadsActivity;
import ir.melletor.driver.R;
import ir.melletor.driver.Utils.PersianNumbers;
import ir.melletor.driver.api.model.LoadOffer;
import ir.melletor.driver.api.model.LoadSummary;
import ir.melletor.driver.binding.LoadItemBinding;
import ir.melletor.driver.screens.OfferSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists load summaries and marks the ones the driver has already offered on by matching load ids
 * against offers.
 */
public class LoadAdapter extends RecyclerView.Adapter<LoadAdapter.LoadViewHolder> {
    /**
     * Read by DeleteLoadClickListener and ConfirmDeleteLoadListener, and cast to LoadsActivity
     * when opening the offer sheet.
     */
    Context context;
    List<LoadSummary> loads = new ArrayList<>();
    /**
     * setLoads replaces only loads, so offer marks always come from the offers list given to the
     * constructor.
     */
    List<LoadOffer> offers = new ArrayList<>();
    PersianNumbers formatter;
    /**
     * Passed unchanged to OfferSheet under "filter_load" and to CancelRequestSender.
     */
    int filter;


    public LoadAdapter(Context context, List<LoadSummary> loads, List<LoadOffer> offers, int filterLoad) {
        this.context = context;
        this.loads = loads;
        this.offers = offers;
        this.filter = filterLoad;
        formatter = new PersianNumbers();
    }

    @Override
    public LoadAdapter.LoadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_load, parent, false);
        return (new LoadViewHolder(view));
    }

    @Override
    public int getItemCount() {
        return loads.size();
    }

    public void setLoads(List<LoadSummary> loads) {
        this.loads = loads;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LoadAdapter.LoadViewHolder holder, int position) {
        holder.binding.modelName.setText(loads.get(position).getModelName());
        holder.binding.categoryText.setText(loads.get(position).getCategory());
        holder.binding.packingText.setText(loads.get(position).getPacking());
        holder.binding.barAreaText.setText(loads.get(position).getBarArea());
        holder.binding.targetAreaText.setText(loads.get(position).getTargetArea());
        // Only the text before the first whitespace run is shown; for "A B" that is "A", and a
        // value that starts with whitespace yields an empty first token.
        String[] time = loads.get(position).getBarTime().split("\\s+");
        holder.binding.barTimeText.setText(formatter.toPersianDigits(time[0]));
        String[] time2 = loads.get(position).getTargetTime().split("\\s+");
        holder.binding.targetTimeText.setText(formatter.toPersianDigits(time2[0]));
        holder.binding.barWeightText.setText(formatter.toPersianDigits(loads.get(position).getBarWeight()));
        holder.binding.groupNameText.setText(loads.get(position).getGroupName());
        holder.binding.relativeValueText.setText(formatter.formatAmount(loads.get(position).getRelativeValue()));
        // Fare type 0 is a flat fare, anything else is charged per ton
        if (loads.get(position).getLoadPerTon() == 0) {
            holder.binding.flatFareText.setText(formatter.formatAmount(loads.get(position).getFlatFare()));
        } else {
            // Per-ton fares are prefixed with the load_ton string resource.
            holder.binding.flatFareText.setText(context.getResources().getString(R.string.load_ton) + formatter.formatAmount(loads.get(position).getFlatFare()));

        }
        holder.binding.companyText.setText("صدور بارنامه توسط شرکت " + loads.get(position).getCompanyName() + " می باشد");
        // Only a traffic value of 1 shows the label; any other value hides it.
        if (loads.get(position).getTrafficLoad() == 1) {
            holder.binding.trafficLoadText.setText("محموله ترافیکی");
            holder.binding.trafficLoadText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.trafficLoadText.setVisibility(View.GONE);
        }
        // "#" marks a load with no extra description; any other value is shown after a fixed
        // prefix.
        if (loads.get(position).getExtra().equals("#")) {
            holder.binding.extraText.setVisibility(View.GONE);
        } else {
            holder.binding.extraText.setVisibility(View.VISIBLE);
            holder.binding.extraText.setText("توضیحات: " + loads.get(position).getExtra());
        }
        // An empty string means no offer exists for this load's bar id.
        String offerPrice = getOfferPrice(loads.get(position).getBarId());
        if (offerPrice.length() > 0) {
            // Both buttons get their listeners set again on each bind because row views are
            // reused; with an offer the offer button is dimmed and has no listener.
            holder.binding.offerButton.setAlpha(0.5f);
            holder.binding.deleteButton.setAlpha(1f);
            holder.binding.offerInfoLayout.setVisibility(View.VISIBLE);
            if (loads.get(position).getLoadPerTon() == 0) {
                holder.binding.offerPriceText.setText(formatter.formatAmount(offerPrice));

            } else {
                holder.binding.offerPriceText.setText("هر تن " + formatter.formatAmount(offerPrice));
            }
            holder.binding.deleteButton.setOnClickListener(new DeleteLoadClickListener(this, position));
            holder.binding.offerButton.setOnClickListener(null);
        } else {
            holder.binding.offerInfoLayout.setVisibility(View.GONE);
            holder.binding.deleteButton.setAlpha(0.5f);
            holder.binding.offerButton.setAlpha(1f);
            holder.binding.offerPriceText.setText("بدون پیشنهاد");
            holder.binding.deleteButton.setOnClickListener(null);
            // The sheet cannot be dismissed by tapping outside it, and it receives the whole load
            // and the filter value.
            holder.binding.offerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OfferSheet offerSheet = new OfferSheet();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("infoLoad", loads.get(position));
                    bundle.putInt("filter_load", filter);
                    offerSheet.setArguments(bundle);
                    offerSheet.setCancelable(false);
                    offerSheet.show(((LoadsActivity) context).getSupportFragmentManager(), offerSheet.getTag());
                }
            });
        }
    }


    // Returns the offered price for the given load id, or an empty string when there is no offer
    public String getOfferPrice(int id) {
        String price = "";
        for (int i = 0; i < offers.size(); i++) {
            if (offers.get(i).getLoadId() == id) {
                price = offers.get(i).getRequestedFare();
            }
        }
        return price;
    }

    public class LoadViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound once when the row view is created and reused on each bind.
         */
        LoadItemBinding binding;


        public LoadViewHolder(View view) {
            super(view);
            binding = LoadItemBinding.bind(view);
        }
    }

}
