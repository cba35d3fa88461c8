package com.mx.brivonix.my;

import com.mx.draberex.callback.ViewStateCallback;

/**
 * Switches the host's comment view to hot comments each time this callback reports the view as
 * shown.
 */
final class SwitchHotCallback implements ViewStateCallback {

    final CommentResponseHandler owner;

    SwitchHotCallback(final CommentResponseHandler handler) {
        owner = handler;
    }

    @Override
    public final void onShow() {
        this.owner.fragment.mHub.showCommentDetail(CommentMode.HOT);
    }

    @Override
    public final void onHide() {

    }
}
