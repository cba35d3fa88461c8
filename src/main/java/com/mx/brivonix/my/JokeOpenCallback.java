package com.mx.brivonix.my;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeItemOperator;

/**
 * Operator passed to the joke dialog. Its actions do nothing, it reports NEW content and never
 * opens comments.
 */
final class JokeOpenCallback implements JokeItemOperator {

    final JokeOpenListener owner;

    JokeOpenCallback(final JokeOpenListener listener) {
        owner = listener;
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
        return false;
    }

    @Override
    public final void onVote(final int position, final int action) {

    }

    @Override
    public final void onFavoriteDeleted(int p) {

    }
}
