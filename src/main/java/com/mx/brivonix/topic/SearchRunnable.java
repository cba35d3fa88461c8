/*
 * Posts the fragment's current keyword to the topic search endpoint with r set to similar_topic
 * and the keyword as text. The reply goes to a SearchResultHandler. The keyword is read when the
 * runnable runs, so it sends the latest text. An empty keyword sends nothing.
 */
package com.mx.brivonix.topic;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

final class SearchRunnable implements Runnable {
	final TopicSearchFragment fragment;

	SearchRunnable(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The keyword can be empty after the user clears the box, in which case no request is
		// made.
		if (!TextUtils.isEmpty(this.fragment.keyword)) {
			final FragmentActivity activity = this.fragment.getActivity();
			final String keyword = this.fragment.keyword;
			final SearchResultHandler handler = new SearchResultHandler(this.fragment);
			final AsyncHttpClient client = new AsyncHttpClient();
			final RequestParams params = new RequestParams();
			params.put("r", "similar_topic");
			params.put("text", keyword);
			client.post(activity, "http://www.topics.example/mobile_app_data_api.php",
					params, handler);
		}
	}
}
