/*
 * Login-state callback that reopens the comment editor for the draft it holds once the user logs
 * in; a cancelled login does nothing.
 */
package com.mx.brivonix.joke;

import com.mx.ellazo.CommentDraft;
import com.mx.draberex.callback.ViewStateCallback;

/**
 * 评论编辑回调
 */
final class CommentEditCallback implements ViewStateCallback {

    final JokeDetailsFragment fragment;
    final CommentDraft comment;

    CommentEditCallback(JokeDetailsFragment fragmentParam, CommentDraft jokeItemParam) {
        this.fragment = fragmentParam;
        this.comment = jokeItemParam;
    }

    @Override
    public final void onLoginCancelled() {
    }

    @Override
    public final void onLoggedIn() {
        // getActivity() is null once the fragment is detached, so the editor is shown only while
        // the fragment is still attached.
        if (this.fragment.getActivity() != null) {
            this.fragment.showCommentEditView(this.comment);
        }
    }
}
