package com.mx.tallavo;

import android.view.View;

/**
 * Starts loading more rows on a click, through the list's static loadMore.
 */
final class LoadMoreClickListener implements View.OnClickListener {
	final PullToRefreshListView listView;

	LoadMoreClickListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	public final void onClick(View view) {
		// A click loads more only when the list is ready to pull.
		if (this.listView.isReadyForPull())
			PullToRefreshListView.loadMore(this.listView);
	}
}
