/*
 * Wraps one long joke id that is fixed once built; the no-argument constructor leaves it at 0.
 */
package com.mx.ellazo;

public final class FavoriteJokeIdHolder {
    private long jokeId;

    public FavoriteJokeIdHolder() {
    }

    public FavoriteJokeIdHolder(long jokeId) {
        this.jokeId = jokeId;
    }

    public final long getJokeId() {
        return this.jokeId;
    }
}
