/*
 * A TypeToken subclass that captures ArrayList<TopicBean>, so Gson can deserialize the topic list
 * with its element type.
 */
package com.mx.brivonix.topic;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class MoreTopicTypeToken extends TypeToken<ArrayList<TopicBean>> {
	final MoreTopicLoadHandler parent;

	MoreTopicTypeToken(MoreTopicLoadHandler parent) {
		this.parent = parent;
	}
}
