package com.mx.tallavo;

import android.widget.TextView;

/**
 * 带滚动效果的TextView
 *
 */
public class MarqueeTextView extends TextView {

    /**
     * Always reports focus so that marquee scrolling runs without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    protected MarqueeTextView() {
        super(null);
    }
}
