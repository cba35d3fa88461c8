package com.mx.brivonix.discovery;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

/**
 * Gives the detail page its topic and redraws the hot topic list when the follow changes.
 */
final class HotTopicItemCallback implements TopicController{
		
	final HotTopicListListener listener;
	final TopicBean topic;
	
	HotTopicItemCallback(HotTopicListListener listener, TopicBean topic){
		this.listener = listener;
		this.topic = topic;
	}
		
	@Override
	public final TopicBean getTopic() {
		return topic;
	}

	@Override
	public final void onFollowChanged() {
		listener.fragment.hotTopicAdapter.markDataLoaded();
		listener.fragment.hotTopicAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onJokesLoaded() {
		
	}

	@Override
	public final void onJokeDeleted() {
		
	}
	
}
