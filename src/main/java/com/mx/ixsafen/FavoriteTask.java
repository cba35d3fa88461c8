package com.mx.ixsafen;

import com.mx.dralafen.JokeCache;

/**
 * Runs through AsyncQueue and passes the favorited joke to the joke cache.
 */
final class FavoriteTask implements Runnable {
    final FavoriteCallback parent;
    FavoriteTask(FavoriteCallback favoriteCallback){
        this.parent = favoriteCallback;
    }
    public final void run() {
        JokeCache.getInstance(parent.shareManager.mContext).removeFavorite(parent.joke);
    }
}
