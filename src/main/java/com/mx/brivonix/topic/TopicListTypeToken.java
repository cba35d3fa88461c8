/*
 * Captures ArrayList<TopicBean> as a runtime type so TopicListHandler can have Gson build the
 * followed-topic list.
 */
package com.mx.brivonix.topic;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class TopicListTypeToken extends TypeToken<ArrayList<TopicBean>> {
	final TopicListHandler parent;

	TopicListTypeToken(TopicListHandler parent) {
		this.parent = parent;
	}
}
