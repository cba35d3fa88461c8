/*
 * Negative button of the cache-clear confirmation: it only dismisses the dialog, leaving the cache
 * and its size label as they were.
 */
package com.mx.brivonix.my;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final CacheClearClickListener parent;

    CancelDialogListener(CacheClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
