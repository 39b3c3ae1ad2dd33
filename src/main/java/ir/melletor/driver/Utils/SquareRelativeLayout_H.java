/*
 * Relative layout measured from its width spec on both axes, then made square by setting the
 * height to the measured width whenever the two differ.
 */
package ir.melletor.driver.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout_H extends RelativeLayout {
    public SquareRelativeLayout_H(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width = getMeasuredWidth();
        if (width != getMeasuredHeight())
            setMeasuredDimension(width, width);
    }
}
