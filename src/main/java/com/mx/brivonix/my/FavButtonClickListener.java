/*
 * Drops clicks that ClickGuard reports as too fast. An accepted click either opens the favourites
 * page directly or goes through the login page with a FavLoginCallback. The analytics event is
 * sent on every accepted click, whether or not a login was needed.
 */
package com.mx.brivonix.my;

import android.view.View;

import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

/**
 * Favourites button: runs showFavoritePage when logged in, or after a login when not.
 */
final class FavButtonClickListener implements View.OnClickListener {

    final MyFragment fragment;

    FavButtonClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            if (fragment.mHub.isLoggedIn()) {
                fragment.mHub.showFavoritePage();
            } else {
                fragment.mHub.showLoginPage(new FavLoginCallback(this));
            }

            MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_my_fav");
        }
    }
}
