package com.mx.ellazo;

public final class JokeIdHolder {
    private long jokeId;

    public JokeIdHolder() {
    }

    public JokeIdHolder(long j) {
        this.jokeId = j;
    }

    public final long getJokeId() {
        return this.jokeId;
    }
}
