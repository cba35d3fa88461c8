/*
 * Connects the message list's pull-to-refresh and load-more gestures to JokeApi.loadMessageList,
 * each with a MessageResponseHandler flagged for that kind of request.
 */
package com.mx.brivonix.message;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.tallavo.RefreshListener;
import com.umeng.analytics.MobclickAgent;

final class ListRefreshListener implements RefreshListener {
	final MessageFragment fragment;

	ListRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		JokeApi.loadMessageList(fragment.getActivity(), 1, new MessageResponseHandler(fragment, true));
	}

	@Override
	public final void onLoadMore() {
		// The next page is pageIndex + 1, and pageIndex only moves on a non-empty reply, so a
		// failed load-more asks for the same page again.
		JokeApi.loadMessageList(fragment.getActivity(), fragment.pageIndex + 1, new MessageResponseHandler(fragment, false));
	}

	@Override
	public final void onItemClick(View item, int position) {
		// Item taps only record an analytics event.
		MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_explore_sys");
	}
}
