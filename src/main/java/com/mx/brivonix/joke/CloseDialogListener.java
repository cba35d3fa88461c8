/*
 * Negative-button handler for the prompt NetworkFlowToastHandler shows for type 0 with flow mode
 * off. It only dismisses the dialog, so save_flow_mode keeps its value.
 */
package com.mx.brivonix.joke;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
        final NetworkFlowToastHandler outer;

        CloseDialogListener(NetworkFlowToastHandler outerThis) {
            outer = outerThis;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
