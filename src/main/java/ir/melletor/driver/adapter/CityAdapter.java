/*
 * Shows cities with their province names and fills one side of LadingRequestFragment when a row is
 * tapped. The direction string picks the side. "mabda" sets fromLocation and its field, "maghsad"
 * sets toLocation and its field, and any other value only closes the search sheet.
 * LadingRequestFragment.instance and PlaceSearchSheet.instance must exist when a row is tapped.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.binding.LocationNamesBinding;
import ir.melletor.driver.api.model.City;
import ir.melletor.driver.screen.LadingRequestFragment;
import ir.melletor.driver.screen.PlaceSearchSheet;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    Context context;
    List<City> items = new ArrayList<>();
    /**
     * Compared with equals in the click handler, so it must not be null.
     */
    String direction;

    public CityAdapter(Context context, List<City> items, String direction) {

        this.context = context;
        this.items = items;
        this.direction = direction;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Swaps in the new list by reference and redraws every row, since notifyDataSetChanged reports
     * no per-item changes.
     */
    public void updateItems(List<City> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        holder.binding.cityName.setText(items.get(position).getName());
        holder.binding.provinceName.setText(items.get(position).getProvinceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (direction.equals("mabda")) {
                    LadingRequestFragment.instance.fromLocation = items.get(position).getCode();
                    // The field shows province, a comma, then city; for example, province "A" and
                    // city "B" give "A,B".
                    LadingRequestFragment.instance.binding.reqEditMabda.setText(items.get(position).getProvinceName() + "," + items.get(position).getName());
                } else if (direction.equals("maghsad")) {
                    LadingRequestFragment.instance.toLocation = items.get(position).getCode();
                    LadingRequestFragment.instance.binding.reqEditMaghsad.setText(items.get(position).getProvinceName() + "," + items.get(position).getName());
                } else {
                    // The early return skips the dismiss below, so the sheet is dismissed once on
                    // every path.
                    PlaceSearchSheet.instance.dismiss();
                    return;
                }
                PlaceSearchSheet.instance.dismiss();
            }
        });
    }


    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_city, parent, false);
        return new CityViewHolder(view);
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        LocationNamesBinding binding;

        public CityViewHolder(View view) {
            super(view);
            binding = LocationNamesBinding.bind(view);
        }

    }

}
