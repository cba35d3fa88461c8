/*
 * Closes the settings dialog, allowing state loss so that a tap after onSaveInstanceState does not
 * throw.
 */
package com.mx.brivonix.my;

import android.view.View;

final class SettingCloseListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingCloseListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissAllowingStateLoss();
    }

}
