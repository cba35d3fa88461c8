/*
 * The row click is handed to the list's listener.
 */
package com.mx.tallavo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a row click to the list's RefreshListener.
 */
final class RowClickListener implements AdapterView.OnItemClickListener {
	final PullToRefreshListView listView;

	RowClickListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// onLoadMoreListener is read when clicked; the row id is dropped and only view and
		// position are passed on.
		listView.onLoadMoreListener.onItemClick(view, position);
	}
}
