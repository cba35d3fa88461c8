/*
 * Opens the share pop-up for the current joke through the ShareManager singleton, passing the hub,
 * the joke bean and this fragment, then logs an analytics event. Rapid repeat taps are ignored.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.ixsafen.ShareManager;
import com.mx.util.ClickGuard;

/**
 * 分享监听
 */
final class DetailShareClickListener implements View.OnClickListener {
    final JokeDetailsFragment fragment;

    DetailShareClickListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            ShareManager.getInstance().showSharePop(fragment.mHub, fragment.mJokeBean, fragment);
            com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_click_share_button");
        }
    }
}
