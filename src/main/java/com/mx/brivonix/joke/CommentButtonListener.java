package com.mx.brivonix.joke;

import android.view.View;

import com.mx.ellazo.JokeItem;
import com.mx.util.ClickGuard;

/**
 * 评论按钮监听
 */
final class CommentButtonListener implements View.OnClickListener {
    final JokeDetailsFragment fragment;

    CommentButtonListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;
        // A comment id of 0 means a new top-level comment, with the joke author as the reply
        // target.
        fragment.showCommentPopUpWindow(fragment.mPopContainer, new JokeItem(fragment.mJokeBean.getId(), 0L, fragment.mJokeBean.getUid(),
                fragment.mJokeBean.getUid(), fragment.mJokeBean.getUser_name()));
        // Logs a click on the comment button as an analytics event.
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_click_comment_button");
    }
}
