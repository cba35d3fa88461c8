/*
 * Click handler that copies one comment to the clipboard through CommentAdapter, with the main
 * activity from the adapter's hub as the context.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.util.ClickGuard;

final class CommentCopyClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final CommentBean comment;

	CommentCopyClickListener(CommentAdapter adapter,
			CommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public final void onClick(View view) {
		// Clicks that ClickGuard reports as fast repeats are ignored.
		if (!ClickGuard.isFastClick()) {
		CommentAdapter.copyToClipboard(this.adapter.mHub.getMainActivity(), this.comment);
		}
	}
}
