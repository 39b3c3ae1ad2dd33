/*
 * Relative layout measured from its width spec on both axes; its height is then set to the width
 * unless half the measured height plus 70 equals the width.
 */
package ir.melletor.driver.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width = getMeasuredWidth();
        if (width != getMeasuredHeight() / 2 + 70)
            setMeasuredDimension(width, width);
    }
}
