/*
 * Feeds an image slider with one page per SliderItem. Each page's picture is loaded by Picasso
 * from G.imageBaseUrl plus the item's image path. The item list starts empty and setItems swaps it
 * whole, then notifies the slider to rebind. Tapping a page opens its link in a browsable view
 * intent, using the context passed to the constructor.
 */
package ir.melletor.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.api.model.SliderItem;
import ir.melletor.driver.binding.ImageSliderBinding;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter
        extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {
    /**
     * Starts empty, so getCount is 0 until setItems runs; setItems replaces this reference rather
     * than copying into it.
     */
    List<SliderItem> items = new ArrayList<>();
    Context context;
    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {

        // The image path is appended straight to the base URL with no separator added, so one of
        // the two strings must carry any slash.
        Picasso.get().load(G.imageBaseUrl + items.get(position).getImage())
                .into(viewHolder.binding.gifImageView);

        // The handler reads the item at the bound position only when tapped, so it sees whatever
        // list the adapter holds at that moment.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items with a real link open the browser
                if(items.get(position).getLink().length() > 5) {
                    String url = items.get(position).getLink();
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(url));
                    // The activity is started from the constructor's context, not from the view's
                    // context.
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderViewHolder(inflate);
    }

    public void setItems(List<SliderItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public class SliderViewHolder
            extends SliderViewAdapter.ViewHolder {
        ImageSliderBinding binding;
        public SliderViewHolder(View itemView) {
            super(itemView);
            // The binding wraps the inflated page so onBindViewHolder can reach gifImageView
            // through the holder.
            binding = ImageSliderBinding.bind(itemView);
        }
    }

}
