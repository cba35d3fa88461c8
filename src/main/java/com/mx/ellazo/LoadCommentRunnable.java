/*
 * Task that JokeApi.loadCommentList queues before its network request. On the AsyncQueue thread it
 * asks the context's JokeCache to load the same query.
 */
package com.mx.ellazo;

import android.content.Context;
import com.mx.dralafen.JokeCache;

final class LoadCommentRunnable implements Runnable{
    final Context context;
    final CommentQuery query;
    LoadCommentRunnable(Context context,CommentQuery commentQuery){
        this.context =  context;
        this.query = commentQuery;
    }

    @Override
    public void run() {
        JokeCache.getInstance(context).loadComments(query);
    }
}
