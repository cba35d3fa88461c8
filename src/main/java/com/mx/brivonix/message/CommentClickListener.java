/*
 * Handles a tap on the comment entry of the message screen: it opens the comment detail in RECEIVE
 * mode, turns the unread badge back into a plain dot, hides the message tab dot and records an
 * analytics event.
 */
package com.mx.brivonix.message;

import com.mx.talrolor.mxhaha.R;
import android.view.View;

import com.mx.brivonix.my.CommentMode;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CommentClickListener implements View.OnClickListener {
	final MessageFragment fragment;

	CommentClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Taps that ClickGuard reports as too fast are ignored entirely.
		if (!ClickGuard.isFastClick()) {
			fragment.mHub.showCommentDetail(CommentMode.RECEIVE);
			// The badge is reset only when the notice holds a nonzero comment count, and the count
			// is also zeroed in the notice so a later redraw keeps it cleared.
			if (fragment.notice != null && fragment.notice.getComment() != 0) {
				fragment.countView.getLayoutParams().width = fragment.dotSize;
				fragment.countView.getLayoutParams().height = fragment.dotSize;
				fragment.countView.setBackgroundResource(R.drawable.topic_latest_forward);
				fragment.countView.setText("");
				fragment.notice.setComment(0); // 底层也置为清零
			}
			fragment.mHub.getMainActivity().hideMessageTabDot();
			MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_comment");
		}
	}
}
