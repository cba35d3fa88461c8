package com.mx.ellazo;

import android.content.Context;
import com.mx.dralafen.JokeCache;

final class CacheJokeRunnable implements Runnable {
    final Context context;
    final JokeCacheItem joke;
    CacheJokeRunnable(Context context,JokeCacheItem cacheItem){
        this.context =  context;
        this.joke = cacheItem;
    }
    @Override
    public void run() {
        JokeCache.getInstance(context).loadJokes(joke);
    }
}
