/*
 * Copies follow changes from the recommendation page into TopicFragment's topicAdapter. Action 1
 * puts the topic at the front, action 2 removes it, and any other action is ignored.
 */
package com.mx.brivonix.topic;

import com.mx.draberex.callback.TopicClickListener;
import com.mx.alsanix.bean.TopicBean;

final class RecommendTopicCallback implements TopicClickListener {
	final RecommendClickListener listener;

	RecommendTopicCallback(RecommendClickListener paramRecommendClickListener) {
		this.listener = paramRecommendClickListener;
	}

	@Override
	public final void onFollowChanged(final int action,
			final TopicBean topicBean) {
		if (action == 1) {
			this.listener.fragment.topicAdapter.prependTopic(topicBean);
		} else if (action == 2) {
			this.listener.fragment.topicAdapter.removeTopic(topicBean);
		}
	}
}
