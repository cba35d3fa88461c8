package com.mx.brivonix.my;

import android.content.DialogInterface;

/**
 * The negative logout button; it closes the dialog and changes no state.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

    final LogoutDialogListener2 owner;

    DialogCancelListener(final LogoutDialogListener2 listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
