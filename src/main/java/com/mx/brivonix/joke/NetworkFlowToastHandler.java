/*
 * Runs when its message queue goes idle and may offer a flow-mode switch, based on NetUtil's
 * network type and the save_flow_mode preference. Type 1 with the mode on shows a non-cancelable
 * dialog with EnableFlowModeListener and CancelDialogListener. Type 0 with the mode off shows one
 * with DisableFlowModeListener and CloseDialogListener. Each prompt has its own timestamp
 * preference, written as soon as the prompt is shown, so it appears at most once per 24 hours
 * whichever button is pressed.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.MessageQueue;

import com.mx.util.NetUtil;
import com.mx.tallavo.MxAlertDialog;

final class NetworkFlowToastHandler implements MessageQueue.IdleHandler {
    final JokeFragment fragment;

    NetworkFlowToastHandler(JokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        int type = NetUtil.getNetworkType(fragment.getActivity());
        // Type -1 skips every check, and so does any type other than 0 or 1, since neither branch
        // matches.
        if(type != -1) {
            SharedPreferences preferences = fragment.getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            boolean isFlowOn = preferences.getBoolean("save_flow_mode", false);
            // WiFi环境并且打开了流量模式
            if(type == 1 && isFlowOn) {
                long lastToast = preferences.getLong("last_wifi_toast", 0);
                // 每天只显示一次提示
                if(now - lastToast > 24 * 3600 * 1000) {
                    new MxAlertDialog.Builder(fragment.getActivity()).setTitleRes(R.string.dialog_title).setMessage(R.string.switch_flow_sold)
                            .setPositiveButton(new EnableFlowModeListener(this, preferences))
                            .setNegativeButton(new CancelDialogListener(this))
                            .setNotCancelable().create().show();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("last_wifi_toast", now);
                    editor.commit();
                }
            } else if(type == 0 && !isFlowOn) {
                long lastToast = preferences.getLong("last_network_toast", 0);
                if(now - lastToast > 24 * 3600 * 1000) {
                    new MxAlertDialog.Builder(fragment.getActivity()).setTitleRes(R.string.dialog_title).setMessage(R.string.switch_no_flow_sold).
                            setPositiveButton(new DisableFlowModeListener(this, preferences, now)).setNegativeButton(new CloseDialogListener(this)).
                            setNotCancelable().create().show();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("last_network_toast", now);
                    editor.commit();
                }
            }
        }
        // Returning false removes this IdleHandler after its first run, so the check happens once
        // per registration.
        return false;
    }
}
