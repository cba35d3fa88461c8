/*
 * Keeps a send button enabled only while the watched text holds something besides whitespace; only
 * afterTextChanged does any work, and the other two callbacks are empty.
 */
package com.mx.brivonix.joke;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

final class CommentTextWatcher implements TextWatcher
{
    final JokeDetailsFragment fragment;
    final ImageView sendButton;

    CommentTextWatcher(JokeDetailsFragment fragment, ImageView imageview)
    {
        this.fragment = fragment;
        sendButton = imageview;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String str = editable.toString();
        // trim() makes input such as three spaces count as empty, so the button is disabled for it
        // as well.
        if (TextUtils.isEmpty(str.trim()))
            sendButton.setEnabled(false);
        else
            sendButton.setEnabled(true);
    }
}
