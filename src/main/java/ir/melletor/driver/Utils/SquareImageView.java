/*
 * Measures both sides from the width spec, then sets the height to the width unless half the
 * measured height plus 70 already equals the width.
 */
package ir.melletor.driver.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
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
