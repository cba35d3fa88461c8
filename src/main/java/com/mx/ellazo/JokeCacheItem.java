package com.mx.ellazo;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeListCallback;

public final class JokeCacheItem {
    private JokeListCallback detail;
    private boolean good;
    private ListType category;
    private int jokeId;
    private int page;

    public JokeCacheItem() {
    }

    public JokeCacheItem(int jokeId2, int page2, JokeListCallback detail2, ListType category2, boolean good2){
        this.jokeId = jokeId2;
        this.page = page2;
        this.detail = detail2;
        this.category = category2;
        this.good = good2;
    }

    public final int getJokeId() {
        return this.jokeId;
    }

    public final int getPage() {
        return this.page;
    }

    public final JokeListCallback getDetail() {
        return this.detail;
    }

    public final ListType getCategory() {
        return this.category;
    }

    public final boolean isGood() {
        return this.good;
    }
}
