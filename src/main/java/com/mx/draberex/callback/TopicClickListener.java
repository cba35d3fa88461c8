package com.mx.draberex.callback;

import com.mx.alsanix.bean.TopicBean;

/**
 * Reports the topic together with the follow action taken on it.
 */
public interface TopicClickListener {
	
	public void onFollowChanged(int action, TopicBean topic);

}
