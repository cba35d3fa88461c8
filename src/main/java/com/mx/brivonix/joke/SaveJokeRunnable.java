package com.mx.brivonix.joke;

/**
 * Only removes the current joke, with its favourite, from JokeCache.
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
        com.mx.dralafen.JokeCache.getInstance(fragment.getActivity()).removeJoke(fragment.mJokeBean);
    }
}
