/*
 * Opens the feedback page through the settings fragment's hub, which must have been set through
 * setHub.
 */
package com.mx.brivonix.my;

import android.view.View;

final class SettingItemListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingItemListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hub.showFeedbackPage();
    }
}
