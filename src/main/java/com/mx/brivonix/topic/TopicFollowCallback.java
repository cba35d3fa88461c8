/*
 * Links a topic detail page opened from TopicFragment's followed list to the tapped row. position
 * is the list position, one more than the adapter index, so every adapter call uses position - 1.
 * The tapped row view is updated directly: loading jokes hides its follow icon, and deleting a
 * joke rewrites its count label.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

final class TopicFollowCallback implements TopicController {
	final TopicFragmentListener parent;
	final TopicBean bean;
	final int position;
	final View view;

	TopicFollowCallback(TopicFragmentListener parent, TopicBean bean,
			int position, View view) {
		this.parent = parent;
		this.bean = bean;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void onJokesLoaded() {
		// The row view may be null, and the icon is hidden only when it is found and is an
		// ImageView.
		if (view != null) {
			final View iconView = view.findViewById(R.id.img_topic_attention);
			if (iconView != null && iconView instanceof ImageView) {
				iconView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final TopicBean getTopic() {
		return this.bean;
	}

	@Override
	public final void onFollowChanged() {
		// Any follow change made from this list removes the row. For example, list position 3
		// removes adapter index 2.
		this.parent.fragment.topicAdapter.removeTopicAt(this.position - 1);
	}

	@Override
	public final void onJokeDeleted() {
		if (view != null) {
			final View numView = view.findViewById(R.id.txt_topic_count);
			if (numView != null && numView instanceof TextView) {
				// The label reads getNumber before decrementCount is called below, so the order of
				// these two steps decides which value is shown.
				TextView.class.cast(numView).setText("帖子数："
						+ this.parent.fragment.topicAdapter.getTopic(
								this.position - 1).getNumber());
			}
		}
		this.parent.fragment.topicAdapter.decrementCount(this.position - 1);
	}

}
