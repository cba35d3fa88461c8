/*
 * Immutable triple of comment id, user id and joke id. All three are ints, so arguments passed in
 * the wrong order still compile.
 */
package com.mx.ellazo;

public final class LightRequest {
    private int commentId;
    private int userId;
    private int jokeId;

    public LightRequest(int commentId, int userId, int jokeId) {
        this.commentId = commentId;
        this.userId = userId;
        this.jokeId = jokeId;
    }

    public final int getCommentId() {
        return this.commentId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final int getJokeId() {
        return this.jokeId;
    }
}
