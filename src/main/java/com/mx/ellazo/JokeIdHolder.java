/*
 * Wraps a single joke id; the no-argument constructor leaves it at 0.
 */
package com.mx.ellazo;

public final class JokeIdHolder {
    private long jokeId;

    public JokeIdHolder() {
    }

    public JokeIdHolder(long jokeId) {
        this.jokeId = jokeId;
    }

    public final long getJokeId() {
        return this.jokeId;
    }
}
