package com.mx.brivonix.joke;

/**
 * Deletes the current joke and its favourite rows from the JokeCache.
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
        // mJokeBean and getActivity are read when the runnable runs, not when it is created, so it
        // acts on the fragment's state at that moment.
        com.mx.dralafen.JokeCache.getInstance(fragment.getActivity()).removeJoke(fragment.mJokeBean);
    }
}
