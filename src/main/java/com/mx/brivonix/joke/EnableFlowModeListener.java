/*
 * Positive-button handler for the type-1 prompt. It sets save_flow_mode to false, commits, asks
 * the fragment's hub to reload and shows the flow_on toast. It leaves last_wifi_toast as the
 * prompt already set it.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class EnableFlowModeListener implements DialogInterface.OnClickListener {
        final NetworkFlowToastHandler outer;
        final SharedPreferences preferences;

        EnableFlowModeListener(NetworkFlowToastHandler outer, SharedPreferences preferences) {
            this.outer = outer;
            this.preferences = preferences;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("save_flow_mode", false);
            // The value is committed before reload runs, so a reload that reads these preferences
            // sees it.
            editor.commit();
            outer.fragment.mHub.reload();
            Toast.makeText(outer.fragment.getActivity(), R.string.flow_on, Toast.LENGTH_SHORT).show();
        }
    }
