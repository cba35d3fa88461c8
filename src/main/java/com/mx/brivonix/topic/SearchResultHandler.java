/*
 * Receives suggestions for the similar-topic search. A non-empty body other than the literal text
 * "null" is parsed as a JSON string array and replaces the adapter's items. Empty bodies, "null",
 * malformed JSON and request failures leave the current list unchanged.
 */
package com.mx.brivonix.topic;

import com.loopj.android.http.AsyncHttpResponseHandler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

final class SearchResultHandler extends AsyncHttpResponseHandler {
	final TopicSearchFragment fragment;

	SearchResultHandler(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(final String body) {
		super.onSuccess(body);
		Log.i("test_search_result", body);
		if (!TextUtils.isEmpty(body) && !"null".equals(body)) {
			Gson gson = new GsonBuilder().create();
			// StringArrayTypeToken supplies the String[] type for Gson.
			final Type type = new StringArrayTypeToken(this).getType();
			try {
				String[] items = gson.fromJson(body, type);
				this.fragment.adapter.setItems(items);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(final Throwable cause, final String body) {
		super.onFailure(cause, body);
	}
}
