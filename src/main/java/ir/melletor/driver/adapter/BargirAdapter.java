/*
 * Lists group items by name and hands a tapped choice back to PlateNumberFragment. The click
 * writes the item's id and name into PlateNumberFragment.instance, then pops
 * SelectBargirFragment.instance off the back stack. Both static instances must be set while this
 * list is shown.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.melletor.driver.R;
import ir.melletor.driver.binding.SingleTextBinding;
import ir.melletor.driver.api.model.GroupItem;
import ir.melletor.driver.fragment.PlateNumberFragment;
import ir.melletor.driver.screen.SelectBargirFragment;

import java.util.ArrayList;
import java.util.List;

public class BargirAdapter extends RecyclerView.Adapter<BargirAdapter.BargirViewHolder> {
    Context context;
    /**
     * The initializer list is replaced by the constructor argument, which is held by reference
     * rather than copied.
     */
    List<GroupItem> items = new ArrayList<>();

    public BargirAdapter(Context context, List<GroupItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BargirViewHolder holder, int position) {
        holder.binding.rootView.setText(items.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and the item is read from the list
                // again when the tap happens.
                PlateNumberFragment.instance.selectedType = items.get(position).getId();
                PlateNumberFragment.instance.binding.btnBargir.setText(items.get(position).getName());
                SelectBargirFragment.instance.getFragmentManager().popBackStack();

            }
        });
    }


    @Override
    public BargirViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_bargir, parent, false);
        return new BargirViewHolder(view);
    }

    public class BargirViewHolder extends RecyclerView.ViewHolder {
        SingleTextBinding binding;

        public BargirViewHolder(View view) {
            super(view);
            binding = SingleTextBinding.bind(view);
        }

    }
}
