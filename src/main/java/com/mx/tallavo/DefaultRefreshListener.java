package com.mx.tallavo;

import android.view.View;

/**
 * The listener a list has until a screen sets its own: a refresh or a load ends at once.
 */
final class DefaultRefreshListener implements RefreshListener {
	final PullToRefreshListView listView;

	DefaultRefreshListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	public final void onRefresh() {
		// Reports success at once, since no screen is there to fetch data.
		listView.onRefreshSucceeded();
	}

	public final void onItemClick(View view, int position) {
	}

	public final void onLoadMore() {
		listView.onLoadMoreComplete();
	}
}
