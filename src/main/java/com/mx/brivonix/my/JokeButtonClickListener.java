/*
 * Handles the my-jokes button. Clicks that ClickGuard reports as too fast are dropped. An accepted
 * click opens the user's jokes page when logged in, or shows login with a JokeLoginCallback; the
 * analytics event fires either way.
 */
package com.mx.brivonix.my;

import android.view.View;

import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class JokeButtonClickListener implements View.OnClickListener {

    final MyFragment fragment;

    JokeButtonClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            if (fragment.mHub.isLoggedIn()) {
                fragment.mHub.showMyJokesPage();
            } else {
                fragment.mHub.showLoginPage(new JokeLoginCallback(this));
            }
            MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_my_joke");
        }
    }
}
