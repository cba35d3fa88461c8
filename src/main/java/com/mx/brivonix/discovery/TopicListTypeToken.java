/*
 * Captures the generic type ArrayList<TopicBean> so that Gson can parse a topic list; the owner is
 * only stored.
 */
package com.mx.brivonix.discovery;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class TopicListTypeToken extends TypeToken<ArrayList<TopicBean>>{
		
	final TopicLoadCallback owner;
	
	TopicListTypeToken(TopicLoadCallback owner){
		this.owner = owner;
	}
	
}
