/*
 * Carries the inputs for one page of a joke's comments. JokeApi.loadCommentList sends the joke id,
 * page, offset and order as request parameters, and LoadCommentRunnable passes the whole object to
 * JokeCache.loadComments.
 */
package com.mx.ellazo;

import com.mx.draberex.callback.CommentListCallback;

public final class CommentQuery {
    private CommentListCallback callback;
    private int jokeId;
    private int offset;
    private String order;
    private int page;

    /**
     * Leaves the numbers at 0 and the order and callback null.
     */
    public CommentQuery() {
    }

    public CommentQuery(int jokeId, int page, int offset, String order, CommentListCallback callback) {
        this.jokeId = jokeId;
        this.page = page;
        this.offset = offset;
        this.order = order;
        this.callback = callback;
    }

    public final int getJokeId() {
        return this.jokeId;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final String getOrder() {
        return this.order;
    }

    public final CommentListCallback getCallback() {
        return this.callback;
    }
}
