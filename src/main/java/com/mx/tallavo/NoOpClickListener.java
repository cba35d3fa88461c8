package com.mx.tallavo;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final PullToRefreshListView listView;

	NoOpClickListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	/**
	 * The click is consumed and nothing else happens.
	 */
	public final void onClick(View v) {
	}
}
