package com.mx.brivonix.discovery;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

/**
 * Gives the detail page its topic and redraws the hot topic list when it is prepared.
 */
final class HotTopicItemCallback implements TopicController{
		
	final HotTopicListListener outer;
	final TopicBean topic;
	
	HotTopicItemCallback(HotTopicListListener outer, TopicBean topic){
		this.outer = outer;
		this.topic = topic;
	}
		
	@Override
	public final TopicBean getTopic() {
		return topic;
	}

	@Override
	public final void onPrepare() {
		outer.fragment.hotTopicAdapter.markDataLoaded();
		outer.fragment.hotTopicAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onCancel() {
		
	}

	@Override
	public final void onRetry() {
		
	}
	
}
