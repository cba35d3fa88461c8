/*
 * Turns the comment list's refresh and load-more gestures into JokeApi.loadMyComments calls for
 * the fragment's current mode.
 */
package com.mx.brivonix.my;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.tallavo.RefreshListener;

final class CommentRefreshListener implements RefreshListener {
	final CommentDetailFragment fragment;

	CommentRefreshListener(CommentDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		JokeApi.loadMyComments(fragment.getActivity(), fragment.mode, 1, new CommentResponseHandler(fragment, true));
	}

	@Override
	public final void onLoadMore() {
		// Load-more asks for page + 1, and page grows only on non-empty replies, so an empty or
		// failed page is requested again next time.
		JokeApi.loadMyComments(fragment.getActivity(), fragment.mode, fragment.page + 1, new CommentResponseHandler(fragment, false));
	}

	@Override
	public final void onItemClick(View item, int position) {
	}
}
