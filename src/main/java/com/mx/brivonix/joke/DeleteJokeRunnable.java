package com.mx.brivonix.joke;

/**
 * Only queries the favourite state of the current joke in JokeCache.
 */
final class DeleteJokeRunnable
    implements Runnable
{

    final JokeDetailsFragment fragment;

    DeleteJokeRunnable(JokeDetailsFragment jokedetailsfragment)
    {
        fragment = jokedetailsfragment;
    }

    @Override
    public final void run()
    {
        com.mx.dralafen.JokeCache.getInstance(fragment.getActivity()).isFavorite(fragment.mJokeBean);
    }
}
