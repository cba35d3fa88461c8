package com.mx.ellazo;

import com.mx.draberex.callback.CommentListCallback;

public final class CommentQuery {
    private CommentListCallback filter;
    private int jokeId;
    private int offset;
    private String order;
    private int page;

    public CommentQuery() {
    }

    public CommentQuery(int jokeId2, int page2, int offset2, String order2, CommentListCallback filter2) {
        this.jokeId = jokeId2;
        this.page = page2;
        this.offset = offset2;
        this.order = order2;
        this.filter = filter2;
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

    public final CommentListCallback getFilter() {
        return this.filter;
    }
}
