/*
 * Supplies the chosen topic to a TopicDetailPage and refreshes the MoreTopicPage adapter when its
 * follow state changes. The bean's att value is turned into action code 1 or 2, the codes
 * RecommendTopicCallback reads.
 */
package com.mx.brivonix.topic;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

/**
 * Detail callback for MoreTopicPage. It passes the follow change on to the page's attentionListener.
 */
final class TopicDetailCallback implements TopicController {
	final MoreTopicListener listener;
	final TopicBean bean;

	TopicDetailCallback(final MoreTopicListener paramMoreTopicListener,
			final TopicBean topicBean) {
		this.listener = paramMoreTopicListener;
		this.bean = topicBean;
	}

	@Override
	public final TopicBean getTopic() {
		return this.bean;
	}

	@Override
	public final void onFollowChanged() {
		// The adapter is refreshed before the listener is told, so the page's own list redraws
		// even if the listener changes other views.
		this.listener.page.adapter.onDataLoaded();
		this.listener.page.adapter.notifyDataSetChanged();
		// Any att other than 1, including unexpected values, is reported as action 2.
		if (this.bean.getAtt() == 1) {
			this.listener.page.attentionListener.onFollowChanged(1, this.bean);
		} else {
			this.listener.page.attentionListener.onFollowChanged(2, this.bean);
		}
	}

	@Override
	public final void onJokesLoaded() {
	}

	@Override
	public final void onJokeDeleted() {
	}
}
