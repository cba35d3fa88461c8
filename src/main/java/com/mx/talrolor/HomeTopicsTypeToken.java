/*
 * Subclassing TypeToken lets Gson read the ArrayList<TopicBean> type argument at run time.
 */
package com.mx.talrolor;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class HomeTopicsTypeToken extends TypeToken<ArrayList<TopicBean>> {
	final HomeTopicsCallback callback;

	HomeTopicsTypeToken(HomeTopicsCallback callback) {
		super();
		this.callback = callback;
	}
}
