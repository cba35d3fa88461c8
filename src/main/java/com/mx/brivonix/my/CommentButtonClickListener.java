/*
 * Handles the my-comments button. Clicks that ClickGuard reports as too fast are dropped. An
 * accepted click opens the comment detail in SEND mode when logged in, or shows the login page
 * with a callback that opens it afterwards.
 */
package com.mx.brivonix.my;

import android.view.View;

import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CommentButtonClickListener implements View.OnClickListener {

    final MyFragment fragment;

    CommentButtonClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            if (fragment.mHub.isLoggedIn()) {
                fragment.mHub.showCommentDetail(CommentMode.SEND);
            } else {
                fragment.mHub.showLoginPage(new CommentLoginCallback(this));
            }

            // Logged for every accepted click, whether or not a login was needed.
            MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_my_comment");
        }
    }
}
