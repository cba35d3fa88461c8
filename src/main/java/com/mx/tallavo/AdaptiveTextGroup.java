/*
 * Lays out strings as bordered, clickable text views that wrap into rows, like a tag cloud.
 * setTexts measures each string with its text view's paint and keeps a running count of the free
 * pixels left in the current row. When the next item plus its gap would not fit, it starts a new
 * horizontal LinearLayout. The rows stack vertically inside this group, and setCallback only
 * stores the callback in a package-private field.
 */
package com.mx.tallavo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.draberex.callback.TextCallback;
import com.mx.util.DensityUtil;

public class AdaptiveTextGroup extends LinearLayout {
    public AdaptiveTextGroup(Context context) {
        super(context);
    }

    public AdaptiveTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int availableWidth;

    public final void setTexts(String[] texts) {
        this.texts = texts;
        // 初始化数据
        setOrientation(VERTICAL);
        // The width is read when setTexts runs, so the group must already have been laid out for
        // rows to wrap at the real width.
        availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int spacing = DensityUtil.dip2px(getContext(), 10.0F);

        // create text views first
        LinearLayout hView = null;
        // surplusLen starts at 0, so the first text always opens a new row: textLength is at least
        // spacing * 3, which makes the row test true and sets hView before the else branch can use
        // it.
        int surplusLen = 0;

        for (int i = 0; i < texts.length; i++) {
            // create textview
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.vgBlack));
            textView.setTextSize(16);
            textView.setBackgroundResource(R.drawable.border_block_draw);
            textView.setText(texts[i]);
            textView.setOnClickListener(new TextClickListener(this));
            LinearLayout.LayoutParams hParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(hParams);
            textView.setPadding(spacing * 3 / 2, spacing / 2, spacing * 3 / 2, spacing / 2);

            // The needed width is the measured text plus spacing * 3, which matches the left and
            // right padding of spacing * 3 / 2 set above.
            int textLength = (int) textView.getPaint().measureText(texts[i]) + spacing * 3;
            // test if there is enough horizontal space
            android.util.Log.i("test_size", "1: needLen=" + textLength);
            android.util.Log.i("test_size", "2: surplusLen=" + surplusLen);

            // add views order
            if (surplusLen < textLength + spacing) {
                // create layout
                hView = new LinearLayout(getContext());
                hView.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams vParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Every row, the first included, gets a top margin of one spacing.
                vParams.setMargins(0, spacing, 0, 0);
                hView.setLayoutParams(vParams);

                hView.addView(textView);
                // save hView
                addView(hView);
                // test surplus length
                surplusLen = availableWidth - textLength;
                android.util.Log.i("test_size", "3: surplusLen=" + surplusLen);
            } else {
                // test surplus length
                hParams.setMargins(spacing, 0, 0, 0);
                hView.addView(textView);
                // Each extra item in a row costs its width plus its left margin of spacing.
                // Example with spacing 10 and availableWidth 300: items of textLength 90 leave
                // 210, then 110, then 10, and the fourth needs 100, so it opens a new row.
                surplusLen = surplusLen - textLength - spacing;
                android.util.Log.i("test_size", "4: surplusLen=" + surplusLen);
            }
        }
    }

    private String[] texts;
    TextCallback   callback;

    public final void setCallback(TextCallback callback) {
        this.callback = callback;
    }
}
