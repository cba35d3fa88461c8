/*
 * Deferred task that shows the keyboard for an EditText, and does nothing if the fragment's hub or
 * its main activity is null when it runs.
 */
package com.mx.brivonix.joke;

import android.widget.EditText;

final class ShowSoftInputRunnable
    implements Runnable
{
    final JokeDetailsFragment fragment;
    final EditText editText;

    ShowSoftInputRunnable(JokeDetailsFragment jokedetailsfragment, EditText edittext)
    {
        fragment = jokedetailsfragment;
        editText = edittext;
    }

    @Override
    public final void run()
    {
        if (fragment.mHub != null && fragment.mHub.getMainActivity() != null)
            fragment.showSoftInput(fragment.mHub.getMainActivity(), editText);
    }
}
