/*
 * Negative-button handler for the logout confirmation dialog. It only dismisses the dialog and
 * leaves the session untouched.
 */
package com.mx.brivonix.my;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    final LogoutButtonListener owner;

    DialogCancelListener(final LogoutButtonListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
