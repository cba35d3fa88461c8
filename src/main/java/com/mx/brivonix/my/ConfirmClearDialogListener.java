package com.mx.brivonix.my;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.util.BitmapUtils;

final class ConfirmClearDialogListener implements DialogInterface.OnClickListener {
    final CacheClearClickListener parent;

    ConfirmClearDialogListener(CacheClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BitmapUtils.deleteFile(parent.cacheDir);
        Toast.makeText(parent.fragment.getActivity(), 2131427579, Toast.LENGTH_SHORT).show();
        parent.sizeText.setText(2131427481);
    }
}
