/*
 * Captures the generic type ArrayList<TopicBean> so Gson can deserialize the stored home topics.
 */
package com.mx.dralafen;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class HomeTopicsToken extends TypeToken<ArrayList<TopicBean>> {
	final JokeCache outer;
	
	HomeTopicsToken(JokeCache outer) {
		this.outer = outer;
	}
}
