package com.mx.brivonix.my;

import android.view.View;
import android.widget.TextView;

import com.mx.tallavo.MxAlertDialog;

import java.io.File;

final class CacheClearClickListener implements View.OnClickListener {
    final File cacheDir;
    final TextView sizeText;
    final SettingFragment fragment;

    CacheClearClickListener(SettingFragment fragment, File clearFiles, TextView clearText) {
        this.fragment = fragment;
        this.cacheDir = clearFiles;
        this.sizeText = clearText;
    }

    @Override
    public final void onClick(View v) {
        new MxAlertDialog.Builder(fragment.getActivity()).setTitleRes(2131427669).setMessage(2131427676).setPositiveButton(new ConfirmClearDialogListener(this)).setNegativeButton(new CancelDialogListener(this)).create().show();
    }
}
