/*
 * Saves the save-mode checkbox state under save_flow_mode in pref_haha and mirrors it into
 * AppGlobals.saveFlowMode.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.mx.talrolor.AppGlobals;

final class FlowModeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;

    FlowModeListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isFlow) {
        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE).edit();
        editor.putBoolean("save_flow_mode", isFlow);
        // commit() writes synchronously before the global is updated, and it uses the same key
        // that SettingFragment reads when its view is created.
        editor.commit();
        AppGlobals.saveFlowMode = isFlow;
    }
}
