/*
 * Handles the reply for one page of TopicFragment's followed topics, in either refresh or
 * load-more mode. The body is tried in order as empty, the literal "end", an integer status code,
 * and finally a JSON array of TopicBean. Each case ends the list view's refresh or load-more state
 * in its own way and notifies the adapter when notify is set. A parsed array stores this page in
 * fragment.loadState, which TopicFragmentListener uses for the next load more.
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

final class TopicListHandler extends AsyncHttpResponseHandler {
	final TopicFragment fragment;
	/**
	 * This is true when the request came from a refresh. It chooses between the refresh endings
	 * and the load-more endings on success.
	 */
	private boolean refresh;
	private boolean notify;// 是否要通知adapter更新
	private int page;

	public TopicListHandler(final TopicFragment fragment, final int page,
			final boolean refresh, final boolean notify) {
		this.fragment = fragment;
		this.page = page;
		this.refresh = refresh;
		this.notify = notify;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.i("test_acquire_attention", "onStart");
	}

	@Override
	public final void onSuccess(final String body) {
		super.onSuccess(body);
		Log.i("test_acquire_attention", "onSuccess:" + body);
		// An empty body means no data: a refresh shows the empty state, and a load more shows no
		// more data.
		if (TextUtils.isEmpty(body)) {
			if (refresh) {
				this.fragment.listView.refreshEmpty();
			} else {
				this.fragment.listView.setNoMoreData();
			}
			this.fragment.listView.setNoMoreDataState();
			if (notify) {
				this.fragment.topicAdapter.notifyDataSetChanged();
			}
		} else if ("end".equals(body)) {
			if (refresh) {
				this.fragment.listView.onRefreshComplete();
			} else {
				this.fragment.listView.setNoMoreData();
			}
			this.fragment.listView.setNoMoreDataState();
			if (notify) {
				this.fragment.topicAdapter.notifyDataSetChanged();
			}
		} else {
			try {
				// Integer.valueOf is only a probe. A numeric body is a status code, while a JSON
				// array throws NumberFormatException and goes on to parsing.
				final int code = Integer.valueOf(body);
				// Only code 256 ends the loading state. Other numbers make no list view call apart
				// from the optional notify.
				if (code == 256) {
					if (refresh) {
						this.fragment.listView.onRefreshComplete();
					} else {
						this.fragment.listView.onLoadMoreComplete();
					}
					this.fragment.listView.setNoMoreDataState();
				}
				if (notify) {
					this.fragment.topicAdapter.notifyDataSetChanged();
				}
			} catch (final NumberFormatException e) {
				final Gson gson = new GsonBuilder().create();
				final Type type = new TopicListTypeToken(this).getType();
				ArrayList<TopicBean> list = null;
				try {
					list = gson.fromJson(body, type);
					Log.i("test_acquire_attention", "onSuccess : " + list.size());
					if (list.size() > 0) {
						this.fragment.topicAdapter.insertTopics(list, page, true);
						if (refresh) {
							this.fragment.listView.onRefreshComplete();
						} else {
							this.fragment.listView.onLoadMoreComplete();
						}
					} else {
						if (refresh) {
							this.fragment.listView.onRefreshComplete();
						} else {
							this.fragment.listView.setNoMoreData();
						}
						if (notify) {
							this.fragment.topicAdapter.notifyDataSetChanged();
						}
					}
					// This is set for both non-empty and empty arrays but not on a parse error, so
					// a failed page is requested again.
					this.fragment.loadState = page;
				} catch (final JsonSyntaxException ex) {
					if (refresh) {
						this.fragment.listView.onRefreshFailed();
					} else {
						this.fragment.listView.onLoadMoreFailed();
					}
					if (notify) {
						this.fragment.topicAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(final Throwable cause, final String body) {
		super.onFailure(cause, body);
		Log.i("test_acquire_attention", body + "\n"
				+ cause.getLocalizedMessage());
		// The failure ending is chosen by page number, not by the refresh flag. Page 1 always ends
		// as a refresh failure, and any later page as a load-more failure.
		if (page == 1) {
			this.fragment.listView.onRefreshFailed();
		} else {
			this.fragment.listView.onLoadMoreFailed();
		}
	}
}
