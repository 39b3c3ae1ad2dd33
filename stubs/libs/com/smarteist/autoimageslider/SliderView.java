// Stand-in for com.smarteist:autoimageslider's SliderView, not served by any registry.
// Shows one page of the adapter at a time and steps through them while auto-cycling; it draws no
// indicator and no page transition, so those setters only accept their values.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            if (autoCycle) {
                handler.postDelayed(this, scrollTimeInSec * 1000L);
            }
        }
    };
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private int step = 1;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<? extends SliderViewAdapter.ViewHolder> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        adapter.setObserver(this::showPage);
        removeAllViews();
        holder = null;
        position = 0;
        showPage();
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    /** One of the AUTO_CYCLE_DIRECTION_* constants. */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(cycle);
    }

    private void showNextPage() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (position + step < 0 || position + step >= count) {
                step = -step;
            }
            position += step;
        } else if (direction == AUTO_CYCLE_DIRECTION_LEFT) {
            position = (position - 1 + count) % count;
        } else {
            position = (position + 1) % count;
        }
        showPage();
    }

    private void showPage() {
        int count = adapter.getCount();
        if (count == 0) {
            removeAllViews();
            return;
        }
        if (position >= count) {
            position = 0;
        }
        // Only one view holder is ever created, and it is rebound for each page, so just one page
        // view exists at a time and there is no swiping. The library pages between views in a
        // pager that the user can swipe.
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        } else if (holder.itemView.getParent() == null) {
            addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, position);
    }
}
