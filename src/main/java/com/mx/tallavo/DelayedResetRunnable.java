/*
 * Calls resetState on its PullToRefreshListView when run, so that a reset can be posted to a
 * Handler.
 */
package com.mx.tallavo;

final class DelayedResetRunnable implements Runnable {
	final PullToRefreshListView listView;

	DelayedResetRunnable(PullToRefreshListView listView) {
		this.listView = listView;
	}

	public final void run() {
		listView.resetState();
	}
}
