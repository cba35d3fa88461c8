/*
 * Gives a topic detail page its topic. When the follow state changes, it tells the hub's topic
 * list fragment so that list can update; nothing happens if that fragment is absent or is not a
 * TopicFragment. Joke load and delete events are ignored.
 */
package com.mx.brivonix.discovery;

import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.topic.TopicFragment;

final class TopicFragmentCallback implements TopicController{
	
	final DiscoveryFragment fragment;
	final TopicBean topic;
	
	TopicFragmentCallback(DiscoveryFragment outer, TopicBean topic){
		this.fragment = outer;
		this.topic = topic;
	}
	
	@Override
	public final TopicBean getTopic() {
		return topic;
	}

	@Override
	public final void onFollowChanged() {
		MxFragment page = fragment.mHub.getTopicListFragment();
		if (page != null && page instanceof TopicFragment) {
		  	TopicFragment topicPage = TopicFragment.class.cast(page);
		  	topicPage.onAttentionChanged(topic);
		}
	}

	@Override
	public final void onJokesLoaded() {
		
	}

	@Override
	public final void onJokeDeleted() {
		
	}
	
}
