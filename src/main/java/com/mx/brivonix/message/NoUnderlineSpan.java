/*
 * Keeps link colouring but turns off the underline by painting text in the paint's link colour.
 */
package com.mx.brivonix.message;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉下划线
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(false);
    }
}
