/*
 * Applies a topic picked on the search page: it stores the topic on the activity, where
 * PublishPostHandler later reads it, and shows it in the topic view in the green_share_divider
 * color.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.StringCallback;
import com.mx.talrolor.mxhaha.R;

final class PublishTopicSelectCallback implements StringCallback {
	final PublishTopicClickListener owner;

	PublishTopicSelectCallback(PublishTopicClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onTextChosen(String topic) {
		this.owner.activity.topic = topic;
		this.owner.activity.topicView.setTextColor(this.owner.activity
				.getResources().getColor(R.color.green_share_divider));
		this.owner.activity.topicView.setText(this.owner.activity.topic);
	}
}
