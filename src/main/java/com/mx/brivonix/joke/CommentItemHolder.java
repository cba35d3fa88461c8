package com.mx.brivonix.joke;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.tallavo.FlipImageView;

final class CommentItemHolder {
	final CommentAdapter adapter;
	
	public ImageView avatar;

	public FlipImageView flipImage;

	public TextView content;

	public TextView name;

	public TextView time;

	public ImageView picture;
	
	public FrameLayout container;
	
	public ImageView icon;
	
	public TextView count;

	CommentItemHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
