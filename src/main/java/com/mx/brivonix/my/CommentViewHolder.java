/*
 * Caches the views of one comment row. They are found once when the row is inflated and stored as
 * its tag, so CommentAdapter.getView can rebind without repeated findViewById calls.
 */
package com.mx.brivonix.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.tallavo.MxTextView;

class CommentViewHolder {

    /**
     * Back-reference to the adapter; nothing here reads it.
     */
    final CommentAdapter owner;

    public ImageView avatarView;
    public TextView nameView;
    public TextView timeView;

    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public TextView likeCountView;

    public MxTextView contentView;

    public LinearLayout jokeLayout;
    public MxTextView jokeTitleView;
    /**
     * The picture area holds the picture and the GIF or long-picture badge; the stats area holds
     * the joke counts and is hidden for unreadable jokes.
     */
    public View picLayout;
    public ImageView picView;
    public ImageView gifView;
    public View statsLayout;
    public TextView jokeTimeView;
    public TextView jokeGoodView;
    public TextView jokeBadView;
    public TextView jokeCommentView;

    CommentViewHolder(final CommentAdapter adapter) {
        owner = adapter;
    }
}
