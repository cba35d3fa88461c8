/*
 * Captures ArrayList<TopicBean> as a Gson type so the recommended topic list can be deserialized.
 */
package com.mx.dralafen;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class RecommendTopicsToken extends TypeToken<ArrayList<TopicBean>> {
	final JokeCache outer;
	
	RecommendTopicsToken(JokeCache outer) {
		this.outer = outer;
	}
}
