/*
 * Task queued on AsyncQueue by JokeApi.loadCachedJokes. On that thread it asks the context's
 * JokeCache to load the described page.
 */
package com.mx.ellazo;

import android.content.Context;
import com.mx.dralafen.JokeCache;

final class LoadCachedJokesRunnable implements Runnable {
    final Context context;
    final JokeCacheItem joke;
    LoadCachedJokesRunnable(Context context,JokeCacheItem cacheItem){
        this.context =  context;
        this.joke = cacheItem;
    }
    @Override
    public void run() {
        JokeCache.getInstance(context).loadJokes(joke);
    }
}
