/*
 * Positive button of the cache-clear confirmation: it dismisses the dialog, deletes the parent's
 * cache directory through BitmapUtils, shows a completion toast and resets the size label to
 * default_size.
 */
package com.mx.brivonix.my;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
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
        Toast.makeText(parent.fragment.getActivity(), R.string.complete_clear_cache, Toast.LENGTH_SHORT).show();
        parent.sizeText.setText(R.string.default_size);
    }
}
