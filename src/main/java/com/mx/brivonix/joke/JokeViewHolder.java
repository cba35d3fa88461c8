/*
 * Holds the views of one joke row in public fields, plus the adapter that built it. The views run
 * from the author avatar, name and time, through the content, picture and topic, to the good, bad
 * and comment bars with their counts.
 */
package com.mx.brivonix.joke;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.tallavo.FlipImageView;
import com.mx.tallavo.MxTextView;

final class JokeViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public ImageView moreView;
    public TextView topicView;
    public MxTextView contentView;
    public RelativeLayout picContainer;
    public ImageView topicIcon;
    public LinearLayout goodBar;
    public LinearLayout badBar;
    public LinearLayout commentBar;
    public FlipImageView goodIcon;
    public FlipImageView badIcon;
    public ImageView picView;

    public ImageView picFlag;
    public TextView goodCountView;
    public TextView badCountView;
    public TextView commentCountView;
    public View rootView;
    final MostAdapter adapter;
    /**
     * The adapter is the only field set at construction; every view field starts null.
     */
    JokeViewHolder(MostAdapter adapter) {this.adapter = adapter;}
}
