/*
 * Carries the joke id that JokeApi.loadJoke sends as jid; the one-argument constructor sets
 * category and tag to null.
 */
package com.mx.ellazo;

import com.mx.talrolor.ListType;

public final class JokeRequest {
    private ListType category;
    private int jokeId;
    private String tag;

    public JokeRequest() {
    }

    public JokeRequest(int jokeId) {
        this.jokeId = jokeId;
        this.category = null;
        this.tag = null;
    }

    public final int getJokeId() {
        return this.jokeId;
    }
}
