package com.mx.brivonix.my;

import android.view.View;

import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings button: calls showSettingPage with no login check and logs an analytics event.
 */
final class SettingClickListener implements View.OnClickListener {

    final MyFragment fragment;

    SettingClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            fragment.mHub.showSettingPage();

            MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_my_setting");
        }
    }
}
