/*
 * Positive-button handler for the type-0 prompt. It turns save_flow_mode on, stores the toastTime
 * it was given as last_network_toast, commits, reloads through the fragment's hub and shows the
 * flow_off toast.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class DisableFlowModeListener implements DialogInterface.OnClickListener {
        final NetworkFlowToastHandler outer;
        final SharedPreferences preferences;
        final long toastTime;


        DisableFlowModeListener(NetworkFlowToastHandler outer, SharedPreferences preferences, long toastTime) {
            this.outer = outer;
            this.preferences = preferences;
            this.toastTime = toastTime;
        }
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("save_flow_mode", true);
            editor.putLong("last_network_toast", toastTime);
            // commit writes synchronously, so the new mode is stored before reload is called.
            editor.commit();
            outer.fragment.mHub.reload();
            Toast.makeText(outer.fragment.getActivity(), R.string.flow_off, Toast.LENGTH_SHORT).show();
        }
    }
