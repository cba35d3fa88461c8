/*
 * Holds a back-reference to its adapter and ignores every position and action argument it is
 * given. Its content-type and comment-section answers are constants, so its behaviour never
 * depends on the row or adapter state.
 */
package com.mx.brivonix.my;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeItemOperator;

/**
 * Item operator whose actions all do nothing, always reporting NEW content and the comments open.
 */
final class CommentAdapterListener implements JokeItemOperator {

    /**
     * Back-reference kept only for reachability; no method here reads it.
     */
    final CommentAdapter owner;

    CommentAdapterListener(final CommentAdapter commentAdapter) {
        owner = commentAdapter;
    }

    @Override
    public final void onCommentAdded(int p) {

    }

    @Override
    public final void onJokeDeleted(int p) {

    }

    @Override
    public final ListType getContentType() {
        return ListType.NEW;
    }

    @Override
    public final boolean isOpenCommentSection() {
        // The opposite of JokeOpenCallback, which reports the comment section as closed.
        return true;
    }

    @Override
    public final void onVote(final int position, final int action) {

    }

    @Override
    public final void onFavoriteDeleted(int p) {

    }
}
