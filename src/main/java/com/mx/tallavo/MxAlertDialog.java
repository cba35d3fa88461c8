package com.mx.tallavo;

import android.app.Dialog;
import android.content.Context;

import com.mx.talrolor.mxhaha.R;

/**
 * 自定义Alert dialog.
 *
 */
public class MxAlertDialog extends Dialog {
    /** 只含有标题和消息，以及确定/取消按钮 */
    public static int DEFAULT_STYLE = 0x01;
    /** 全屏样式 */
    public static int FULL_STYLE    = 0x0101;

    public MxAlertDialog(Context context) {
        this(context, 0);
    }

    /**
     * The theme argument is ignored, and R.style.MxDialog is always used.
     */
    private MxAlertDialog(Context context, int theme) {
        super(context, R.style.MxDialog);
    }

    @Override
    public void show() {
        // The window animation must be set before super.show() so that it applies to this showing.
        android.view.Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        super.show();
    }

    /**
     * 以另一种窗口动画弹出对话框
     */
    public final void showAlternate() {
        android.view.Window window = getWindow();
        window.setWindowAnimations(R.style.Popupwindow);
        super.show();
    }
}
