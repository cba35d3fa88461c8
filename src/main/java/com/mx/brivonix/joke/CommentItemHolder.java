/*
 * View holder for one comment row that keeps references to the row's sub-views, so the adapter can
 * rebind a recycled row through these public fields.
 */
package com.mx.brivonix.joke;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.tallavo.FlipImageView;

final class CommentItemHolder {
	final CommentAdapter adapter;
	
	public ImageView markerIcon;

	public FlipImageView lightIcon;

	public TextView timeText;

	public TextView name;

	public TextView lightCount;

	public ImageView avatar;
	
	public FrameLayout quoteContainer;
	
	public ImageView icon;
	
	public TextView contentText;

	CommentItemHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
