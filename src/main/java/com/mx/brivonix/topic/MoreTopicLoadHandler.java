/*
 * Receives the reply to a MoreTopicPage load-more request. The literal body "end" marks the list
 * as finished. Any other non-empty body is parsed as a JSON array of TopicBean and appended to the
 * adapter, and only then is pageIndex advanced. A transport failure marks the load-more as failed.
 */
package com.mx.brivonix.topic;

import com.loopj.android.http.AsyncHttpResponseHandler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.TopicBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MoreTopicLoadHandler extends AsyncHttpResponseHandler {
	final MoreTopicPage page;

	MoreTopicLoadHandler(MoreTopicPage paramMoreTopicPage) {
		this.page = paramMoreTopicPage;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.i("test_acquire_topic", "onStart");
	}

	@Override
	public final void onSuccess(final String body) {
		super.onSuccess(body);
		Log.i("test_acquire_topic", body);
		if (!TextUtils.isEmpty(body)) {
			// The last page is signalled by the text "end" rather than by an empty array.
			if ("end".equals(body)) {
				this.page.listView.setNoMoreData();
			} else {
				// The type token keeps the ArrayList<TopicBean> element type, which Gson needs to
				// build TopicBean objects.
				final Type type = new MoreTopicTypeToken(this).getType();
				final Gson gson = new GsonBuilder().create();
				try {
					final ArrayList<TopicBean> list = gson
							.fromJson(body, type);
					// The adapter is marked loaded before adding, as the hot topic list does.
					this.page.adapter.onDataLoaded();
					this.page.adapter.addTopics(list);
					this.page.listView.onLoadMoreComplete();
					// pageIndex is incremented only after a successful parse, so it always equals
					// the last page added. For example, after page 3 loads it becomes 3 and the
					// next request asks for 4.
					++this.page.pageIndex;
				} catch (final JsonSyntaxException e) {

				}
			}
		}
	}

	@Override
	public final void onFailure(final Throwable cause, final String body) {
		super.onFailure(cause, body);
		// This ends the list's loading state without changing pageIndex, so the next attempt asks
		// for the same page.
		this.page.listView.onLoadMoreFailed();
		Log.i("test_acquire_topic", "onfail");
	}
}
