/*
 * Task that JokeApi.voteJoke queues after sending a vote. On the AsyncQueue thread it stores state
 * 1 in JokeCache when the vote equals "good", and 0 otherwise.
 */
package com.mx.ellazo;

import android.content.Context;
import com.mx.dralafen.JokeCache;

final class VoteRunnable implements Runnable {
    final Context context;
    final VoteRequest vote;

    VoteRunnable(Context context, VoteRequest voteRequest){
        this.context = context;
        vote = voteRequest;
    }

    @Override
    public void run() {
        JokeCache.getInstance(context).updateJokeState(vote.getJokeId(), "good".equals(vote.getVote())? 1 : 0);
    }
}
