/*
 * Truncates long text when the layout shows it reaching a set line, cutting that line's tail and
 * appending a green suffix built from HTML-coloured text. The trimmed text goes back through
 * setText, which lays the view out again.
 */
package com.mx.tallavo;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class MxTextView extends TextView {

    public MxTextView(Context context) {
        super(context);
    }

    public MxTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 最后可见行为第7行时截断内容并追加“显示全文”
        android.util.Log.i("test_onLayout", "line number:" + getLastVisibleLine());
        // Runs on every layout. setText below triggers another layout, and the text is trimmed
        // again only when it does not already end with the suffix.
        if (getLastVisibleLine() == 7 && !getText().toString().endsWith("（显示全文）")) {
            SpannableStringBuilder ssb;
            // 截取最后一行
            CharSequence content = getText();
            int lastLineOffset = getLineEndOffset(getLastVisibleLine());
            // 获取最后一行的字数
            int lastLineChars = getLineEndOffset(getLastVisibleLine()) - getLineEndOffset(getLastVisibleLine() - 1);
            CharSequence trimContent;
            if (lastLineChars > 15) {
                lastLineOffset -= 15;
                trimContent = content.subSequence(0, lastLineOffset);
            } else {
                trimContent = content.subSequence(0, lastLineOffset - lastLineChars);
            }

            ssb = new SpannableStringBuilder();
            // 截断后的内容，再追加提示文字
            ssb.append(trimContent);
            String trimContentMsg = "（显示全文）";
            String textColor = "#3cb851";
            String suffixHtml = "<font color='" + textColor + "'> "+ trimContentMsg + "</font>";
            ssb.append(Html.fromHtml(suffixHtml));
            setText(ssb);
        }
    }

    private int getLineEndOffset(int lineNo) {
        Layout layout = getLayout();
        return layout.getLineEnd(lineNo);
    }

    private int getLastVisibleLine() {
        // The last visible line is taken as the line found one line height above the bottom of the
        // content area, measured from the top of the text after removing the vertical padding.
        return getLayout().getLineForVertical(getHeight() - getPaddingTop() - getPaddingBottom() - getLineHeight());
    }
}
