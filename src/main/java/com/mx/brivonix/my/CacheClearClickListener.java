/*
 * Asks for confirmation before clearing the cache directory. The fields kept here are read by
 * ConfirmClearDialogListener, which deletes cacheDir and resets sizeText, while
 * CancelDialogListener only dismisses the dialog.
 */
package com.mx.brivonix.my;

import android.view.View;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.tallavo.MxAlertDialog;

import java.io.File;

final class CacheClearClickListener implements View.OnClickListener {
    /**
     * The directory and its size label are captured when the settings view is built.
     */
    final File cacheDir;
    final TextView sizeText;
    final SettingFragment fragment;

    CacheClearClickListener(SettingFragment fragment, File cacheDir, TextView sizeText) {
        this.fragment = fragment;
        this.cacheDir = cacheDir;
        this.sizeText = sizeText;
    }

    @Override
    public final void onClick(View v) {
        new MxAlertDialog.Builder(fragment.getActivity()).setTitleRes(R.string.dialog_haha_title).setMessage(R.string.dialog_clear_cache).setPositiveButton(new ConfirmClearDialogListener(this)).setNegativeButton(new CancelDialogListener(this)).create().show();
    }
}
