package com.mx.draberex.callback;

import com.mx.alsanix.bean.TopicBean;

/**
 * Reports the chosen topic together with its position in the list.
 */
public interface TopicClickListener {
	
	public void onTopicSelected(int position, TopicBean topic);

}
