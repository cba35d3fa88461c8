package com.mx.brivonix.topic;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

/**
 * Sends the current keyword as a similar-topic query. An empty or null keyword sends nothing.
 */
final class SearchRunnable implements Runnable {
	final TopicSearchFragment fragment;

	SearchRunnable(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(this.fragment.keyword)) {
			final FragmentActivity activity = this.fragment.getActivity();
			final String keyword = this.fragment.keyword;
			final SearchResultHandler handler = new SearchResultHandler(this.fragment);
			final com.a.a.a.a client = new com.a.a.a.a();
			final com.a.a.a.i params = new com.a.a.a.i();
			// The query sends r=similar_topic and text=keyword.
			params.a("r", "similar_topic");
			params.a("text", keyword);
			final String url = "baseUrl:http://www.topics.example/mobile_app_data_api.php?"
					+ params.toString();
			client.a(activity, "http://www.topics.example/mobile_app_data_api.php",
					params, handler);
		}
	}
}
