package com.mx.tallavo;

import android.widget.AbsListView;

/**
 * When a scroll comes to rest with the last visible row within preloadCount of the end, asks for
 * more rows.
 */
final class OnScrollHandler implements AbsListView.OnScrollListener {
	final PullToRefreshListView listView;

	OnScrollHandler(PullToRefreshListView listView) {
		this.listView = listView;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only once scrolling stops: with 20 rows and preloadCount 3, loading starts once
		// row 16 is visible.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1 - listView.preloadCount)
			PullToRefreshListView.loadMore(listView);
	}
}
