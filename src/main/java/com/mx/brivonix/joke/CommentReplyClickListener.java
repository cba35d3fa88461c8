/*
 * Reply action in a comment's popup: it passes the comment's id, author id and author name to the
 * adapter's submit callback, then closes the popup.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.util.ClickGuard;

final class CommentReplyClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final CommentBean comment;

	CommentReplyClickListener(CommentAdapter adapter,
			CommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public final void onClick(View view) {
		if (!ClickGuard.isFastClick()) {
		this.adapter.submitCallback.onReply(comment.getId(), comment.getUser_id(),
				comment.getUser_name());
		this.adapter.popupWindow.dismiss();
		}
	}
}
