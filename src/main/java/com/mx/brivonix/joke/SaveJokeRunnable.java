package com.mx.brivonix.joke;

/**
 * Only queries the favourite state of the current joke in JokeCache.
 */
final class SaveJokeRunnable
    implements Runnable
{

    final JokeDetailsFragment fragment;

    SaveJokeRunnable(JokeDetailsFragment jokedetailsfragment)
    {
        fragment = jokedetailsfragment;
    }

    @Override
    public final void run()
    {
        com.mx.dralafen.JokeCache.getInstance(fragment.getActivity()).isFavorite(fragment.mJokeBean);
    }
}
