/*
 * Reports itself as always focused, so marquee ellipsizing keeps scrolling without the view
 * holding real focus.
 */
package com.mx.tallavo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带滚动效果的TextView
 *
 */
public class MarqueeTextView extends TextView {

    @Override
    public boolean isFocused() {
        return true;
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
