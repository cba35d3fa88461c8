/*
 * Login callback for the comment button: after a successful login it opens the comment detail in
 * SEND mode, and a cancelled login does nothing.
 */
package com.mx.brivonix.my;

import com.mx.draberex.callback.ViewStateCallback;

final class CommentLoginCallback implements ViewStateCallback {

    final CommentButtonClickListener owner;

    CommentLoginCallback(final CommentButtonClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onLoggedIn() {
        owner.fragment.mHub.showCommentDetail(CommentMode.SEND);
    }

    @Override
    public final void onLoginCancelled() {

    }
}
