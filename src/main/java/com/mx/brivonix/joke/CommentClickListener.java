/*
 * Opens the comment pop-up on a comment tap, with the same draft as the comment button but no
 * analytics event. Rapid repeat taps are ignored.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.ellazo.CommentDraft;
import com.mx.util.ClickGuard;

/**
 * 评论点击回调
 */
final class CommentClickListener implements View.OnClickListener {
    final JokeDetailsFragment fragment;

    CommentClickListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;
        fragment.showCommentPopUpWindow(fragment.mPopContainer,
                new CommentDraft(fragment.mJokeBean.getId(), 0L, fragment.mJokeBean.getUid(), fragment.mJokeBean.getUid(), fragment.mJokeBean
                        .getUser_name()));
    }
}
