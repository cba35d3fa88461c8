/*
 * Subclassing TypeToken lets Gson in MxHub.addTopics serialize the cached topics as
 * ArrayList<TopicBean>.
 */
package com.mx.talrolor;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class UnattentionTopicsTypeToken extends
	TypeToken<ArrayList<TopicBean>> {
	final MxHub hub;

	UnattentionTopicsTypeToken(MxHub hub) {
		super();
		this.hub = hub;
	}
}
