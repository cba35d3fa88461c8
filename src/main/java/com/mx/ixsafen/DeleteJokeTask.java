/*
 * Queued by DeleteJokeCallback after a successful delete, it removes the joke with the callback's
 * jokeId from JokeCache.
 */
package com.mx.ixsafen;

import com.mx.dralafen.JokeCache;

final class DeleteJokeTask implements Runnable
{
  DeleteJokeTask(DeleteJokeCallback jokeCallback) {
    this.parent = jokeCallback;
  }

  public final void run()
  {
    JokeCache.getInstance(this.parent.shareManager.mContext).removeJokeById(this.parent.jokeId);
  }

    final DeleteJokeCallback parent;
}
