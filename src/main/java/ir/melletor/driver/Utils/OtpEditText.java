/*
 * Draws an edit text as a row of underlined slots, with one character centred above each, in place
 * of the normal background. init converts the sizes to pixels and builds a separate paint for the
 * lines. It also installs an internal click listener that moves the cursor to the end and then
 * passes the click to any listener set through setOnClickListener.
 */
package ir.melletor.driver.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import ir.melletor.driver.R;

public class OtpEditText extends AppCompatEditText {

    private View.OnClickListener clickListener;
    private Paint paint;
    /**
     * Spacing, offset and stroke start in dp and become pixels in init; boxCount is overwritten
     * with digitCount, so five slots are drawn.
     */
    private float spacing = 24;
    private float boxCount = 4;
    private float textBottomOffset = 8;
    private int digitCount = 5;
    private float strokeWidth = 2;

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final float density = context.getResources().getDisplayMetrics().density;

        strokeWidth = strokeWidth * density;
        // A copy, so the line's stroke and colour leave the text paint untouched.
        paint = new Paint(getPaint());
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.colorcode));

        setBackgroundResource(0);

        spacing = spacing * density;
        textBottomOffset = textBottomOffset * density;

        boxCount = digitCount;
        super.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSelection(getText().length());
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float charSize;
        if (spacing < 0) {

            charSize = (availableWidth / (boxCount * 2 - 1));
        } else {

            // At density 2, spacing is 48 px, so 500 px of width with five slots gives (500 - 4 *
            // 48) / 5 = 61.6 px per slot. A negative spacing instead makes each gap one slot wide.
            charSize = (availableWidth - (spacing * (boxCount - 1))) / boxCount;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();

        float[] textWidths = new float[text.length()];
        getPaint().getTextWidths(getText(), 0, textWidths.length, textWidths);

        for (int i = 0; i < boxCount; i++) {
            canvas.drawLine(startX, bottom, startX + charSize, bottom, paint);


            // Characters past the last slot are not drawn.
            if (getText().length() > i) {
                float middle = startX + charSize / 2;
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - textBottomOffset, getPaint());
            }

            if (spacing < 0) {
                startX += charSize * 2;
            } else {
                startX += charSize + spacing;
            }
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Stored for the internal listener instead of replacing it, so the cursor still moves to
        // the end first.
        clickListener = l;
    }
}
