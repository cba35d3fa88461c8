package com.mx.brivonix.message;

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
		if (!ClickGuard.isFastClick()) {
			fragment.mHub.setCommentMode(CommentMode.RECEIVE);
			if (fragment.notice != null && fragment.notice.getComment() != 0) {
				fragment.countView.getLayoutParams().width = fragment.smallPadding;
				fragment.countView.getLayoutParams().height = fragment.smallPadding;
				fragment.countView.setBackgroundResource(2130837781);
				fragment.countView.setText("");
				fragment.notice.setComment(0); // 底层也置为清零
			}
			fragment.mHub.getMainActivity().hideMessageTabDot();
			MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_comment");
		}
	}
}
