/*
 * Immutable joke id, vote and user id. The vote is kept as a String exactly as passed.
 */
package com.mx.ellazo;

public final class VoteRequest {
    private int jokeId;
    private String vote;
    private int userId;

    public VoteRequest(int jokeId, String vote, int userId) {
        this.jokeId = jokeId;
        this.vote = vote;
        this.userId = userId;
    }

    public final int getJokeId() {
        return this.jokeId;
    }

    public final String getVote() {
        return this.vote;
    }

    public final int getUserId() {
        return this.userId;
    }
}
