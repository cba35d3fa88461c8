package com.mx.brivonix.discovery;

import com.mx.draberex.callback.TopicClickListener;
import com.mx.alsanix.bean.TopicBean;

/**
 * Gets follow changes from the recommended topics page; a change does nothing.
 */
final class MoreTopicCallback implements TopicClickListener{
	
	final HighlightTopicClickListener owner;
	
	MoreTopicCallback(HighlightTopicClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void onFollowChanged(int action, TopicBean topic) {
		
	}
}
