/*
 * Handles the reply to a request for a page of recommended topics from the main activity. A
 * non-empty reply other than "end" is parsed with Gson into TopicBean objects. Page 1 is also
 * saved as raw JSON under "home_topics", sent to hub.updateTopics and kept in
 * AppGlobals.topicList. Each non-empty page advances recommendPage and goes to hub.addTopics, and
 * when nothing is shown the next page is requested, so loading repeats until enough topics
 * collect. Empty, "end", unparsable and failed replies report status 0 to the hub.
 */
package com.mx.talrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.dralafen.JokeCache;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

final class HomeTopicsCallback extends AsyncHttpResponseHandler {

	final MxMainActivity activity;

	private HomeTopicsCallback(MxMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it gives other classes in the package a way to reach the
	 * private constructor.
	 */
	HomeTopicsCallback(MxMainActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String content) {

		super.onSuccess(content);

		if (!TextUtils.isEmpty(content) && !"end".equals(content)) {
			Gson gson = new GsonBuilder().create();
			ArrayList<TopicBean> topics;
			try {
				topics = gson.fromJson(content,
					new HomeTopicsTypeToken(this).getType());

				// An empty list leaves the page counter as it is and starts no further request.
				if (topics.size() > 0) {

					if (activity.recommendPage == 1) {
						// 缓存话题
						JokeCache.getInstance(activity);
						SharedPreferences sp = activity
							.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("home_topics", content);
						editor.commit();
						activity.hub.updateTopics(1,
							topics);
						AppGlobals.topicList = topics;
					}
					// Incremented before addTopics so the follow-up request below asks for the
					// next page number.
					activity.recommendPage++;
					boolean shown = activity.hub.addTopics(1,
						topics);
					if (!shown) {
						activity.loadRecommendPage(
							activity.recommendPage, false);
					}
				}
			} catch (JsonSyntaxException e) {
				activity.hub.addTopics(0, null);
				activity.hub.updateTopics(0, null);
			}
		} else {
			if (activity.recommendPage == 1) {
				activity.hub.updateTopics(0, null);
			}
			activity.hub.addTopics(0, null);
			activity.recommendTopicCount = AppGlobals.cachedTopicList
				.size();
		}

	}

	@Override
	public final void onFailure(Throwable error, String content) {

		super.onFailure(error, content);

		String orgContent = content + "\n" + error.getLocalizedMessage();
		activity.hub.addTopics(0, null);
		activity.hub.updateTopics(0, null);
	}

}
