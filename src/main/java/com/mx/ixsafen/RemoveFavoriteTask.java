package com.mx.ixsafen;

import com.mx.dralafen.JokeCache;

/**
 * Runs through AsyncQueue and passes the joke taken out of the favourites to the joke cache.
 */
final class RemoveFavoriteTask implements Runnable {
    final RemoveFavoriteCallback parent;
    RemoveFavoriteTask(RemoveFavoriteCallback removeFavoriteCallback){
        this.parent = removeFavoriteCallback;
    }
    public final void run() {
        // The context and joke are read from the callback when the task runs, not when it was
        // created.
        JokeCache.getInstance(parent.shareManager.mContext).removeFavorite(parent.joke);
    }
}
