/*
 * Negative-button handler for the prompt NetworkFlowToastHandler shows for type 1 with flow mode
 * on. It only dismisses the dialog and writes no preference.
 */
package com.mx.brivonix.joke;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
        final NetworkFlowToastHandler outer;

        CancelDialogListener(NetworkFlowToastHandler outer) {
            this.outer = outer;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
