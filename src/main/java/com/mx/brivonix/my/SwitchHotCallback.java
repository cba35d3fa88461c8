package com.mx.brivonix.my;

import com.mx.draberex.callback.ViewStateCallback;

/**
 * Switches the host's comment view to hot comments each time this callback reports the login as
 * done.
 */
final class SwitchHotCallback implements ViewStateCallback {

    final CommentResponseHandler owner;

    SwitchHotCallback(final CommentResponseHandler handler) {
        owner = handler;
    }

    @Override
    public final void onLoggedIn() {
        this.owner.fragment.mHub.showCommentDetail(CommentMode.HOT);
    }

    @Override
    public final void onLoginCancelled() {

    }
}
