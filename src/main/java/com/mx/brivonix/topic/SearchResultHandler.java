package com.mx.brivonix.topic;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Fills the search adapter with a JSON string array. Bad JSON keeps the list as it was.
 */
final class SearchResultHandler extends com.a.a.a.f {
	final TopicSearchFragment fragment;

	SearchResultHandler(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		super.a();
	}

	@Override
	public final void a(final String body) {
		super.a(body);
		Log.i("test_search_result", body);
		// An empty body or the literal "null" leaves the list unchanged.
		if (!TextUtils.isEmpty(body) && !"null".equals(body)) {
			Gson gson = new GsonBuilder().create();
			final Type type = new StringArrayTypeToken(this).getType();
			try {
				String[] fromJson = gson.fromJson(body, type);
				this.fragment.adapter.setItems(fromJson);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void c(final Throwable cause, final String body) {
		super.c(cause, body);
	}
}
