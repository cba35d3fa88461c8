/*
 * Describes one page request against the local joke cache: page number, page size, list category,
 * whether it is a refresh, and a callback. JokeApi.loadCachedJokes wraps it in
 * LoadCachedJokesRunnable, which hands it to JokeCache.loadJokes on the AsyncQueue thread.
 */
package com.mx.ellazo;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeListCallback;

public final class JokeCacheItem {
    private JokeListCallback callback;
    private boolean refresh;
    private ListType category;
    private int page;
    private int pageSize;

    public JokeCacheItem() {
    }

    public JokeCacheItem(int page, int pageSize, JokeListCallback callback, ListType category, boolean refresh){
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
        this.category = category;
        this.refresh = refresh;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final JokeListCallback getCallback() {
        return this.callback;
    }

    public final ListType getCategory() {
        return this.category;
    }

    public final boolean isRefresh() {
        return this.refresh;
    }
}
