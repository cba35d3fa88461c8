package com.mx.brivonix.joke;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mx.ellazo.CommentDraft;

/**
 * On dismiss, the bottom bar comes back and the unsent text is saved as a draft, keyed by the
 * item's reply name.
 */
final class CommentDismissListener implements DialogInterface.OnDismissListener
{
    final JokeDetailsFragment fragment;
    final EditText editText;
    final CommentDraft item;

    CommentDismissListener(JokeDetailsFragment fragment, EditText edittext, CommentDraft jokeitem)
    {
        this.fragment = fragment;
        editText = edittext;
        item = jokeitem;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        if (fragment.mBottomLayout.getVisibility() != View.VISIBLE)
            fragment.mBottomLayout.setVisibility(View.VISIBLE);
        
        String text = editText.getText().toString();
        // Empty text or empty content keys are not stored, so an existing draft stays as it was.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(item.getReplyName()))
            fragment.mTempComments.put(item.getReplyName(), text);
    }
}
