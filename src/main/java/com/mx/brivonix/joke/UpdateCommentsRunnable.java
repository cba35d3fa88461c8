/*
 * Deferred task that passes a raw list of comments to the fragment's adapter through
 * appendComments, which adds only ids the adapter does not already hold.
 */
package com.mx.brivonix.joke;

import java.util.LinkedList;

final class UpdateCommentsRunnable
    implements Runnable
{
    final JokeDetailsFragment fragment;
    final LinkedList comments;

    UpdateCommentsRunnable(JokeDetailsFragment jokedetailsfragment, LinkedList linkedlist)
    {
        fragment = jokedetailsfragment;
        comments = linkedlist;

    }

    @Override
    public final void run()
    {
        // adapter appendComments
        fragment.mAdapter.appendComments(comments);
    }
}
