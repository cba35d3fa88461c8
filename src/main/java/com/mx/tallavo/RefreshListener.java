package com.mx.tallavo;

import android.view.View;

/**
 * Implementers receive onRefresh, onItemClick with a view and an int, and onLoadMore.
 */
public abstract interface RefreshListener {
	public abstract void onRefresh();

	public abstract void onItemClick(View paramView, int paramInt);

	public abstract void onLoadMore();
}
