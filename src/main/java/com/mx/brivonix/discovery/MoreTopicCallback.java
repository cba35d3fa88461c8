package com.mx.brivonix.discovery;

import com.mx.draberex.callback.TopicClickListener;
import com.mx.alsanix.bean.TopicBean;

/**
 * Gets topic picks from the recommended topics page; a selection does nothing.
 */
final class MoreTopicCallback implements TopicClickListener{
	
	final HighlightTopicClickListener owner;
	
	MoreTopicCallback(HighlightTopicClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void onTopicSelected(int position, TopicBean topic) {
		
	}
}
