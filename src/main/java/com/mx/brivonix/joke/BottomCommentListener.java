package com.mx.brivonix.joke;

import android.view.View;

import com.mx.ellazo.JokeItem;
import com.mx.util.ClickGuard;

/**
 * 底部评论框点击回调
 */
final class BottomCommentListener implements View.OnClickListener {
    final JokeDetailsFragment fragment;

    BottomCommentListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;
        // A comment id of 0 means a new comment on the joke, not a reply. It is addressed to the
        // joke author.
        fragment.showCommentPopUpWindow(fragment.mPopContainer, new JokeItem(fragment.mJokeBean.getId(), 0L,
                fragment.mJokeBean.getUid(), fragment.mJokeBean.getUid(), fragment.mJokeBean.getUser_name()));
        // Logs a separate analytics event from the comment button so the two entry points can be
        // told apart.
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_click_bottom_comment_frame");
    }
}
