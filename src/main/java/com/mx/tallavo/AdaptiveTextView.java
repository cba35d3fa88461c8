package com.mx.tallavo;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mx.util.DensityUtil;

public class AdaptiveTextView extends TextView {
    private int        maxWidth;
    private Paint      paint;

    private float      maxSize;
    private float      minSize;

    private static     float minTextSize = 10;
    private static     float maxTextSize = 15;

    /**
     * Shrinks the text size one unit at a time from maxSize until the text fits in width minus the
     * padding, stopping at minSize. Widths of 0 or less are ignored.
     */
    private void autoFit(String text, int width) {
        if (width > 0) {
            // set the text size to fit the width
            width = width - getPaddingLeft() - getPaddingRight();

            // reset the textSize first
            float newTextSize = maxSize;
            paint.setTextSize(newTextSize);
            while (newTextSize > minSize) {
                // The measured width goes through dpToPx before it is compared with the pixel
                // width.
                int textWidth = DensityUtil.dip2px(getContext(), paint.measureText(text));
                if (textWidth > width) {
                    newTextSize -= 1;
                    if (newTextSize <= minSize) {
                        newTextSize = minSize;
                        break;
                    } else {
                        paint.setTextSize(newTextSize);
                    }
                } else {
                    break;
                }
            }
            setTextSize(newTextSize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        android.util.Log.i("test_adaptive_textview", "text:" + text);
        // A width set through setMaxWidth takes priority over the current view width.
        autoFit(text.toString(), maxWidth != 0 ? maxWidth : getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            // Refits only on width changes, because height does not affect the fit.
            autoFit(this.getText().toString(), w);
        }
    }

    @Override
    public void setMaxWidth(int maxPixels) {
        // This only stores the limit for autoFit. The super method is not called, so TextView
        // itself does not cap the width.
        this.maxWidth = maxPixels;
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(getPaint());
        maxSize = maxTextSize;
        minSize = minTextSize;
    }
}
