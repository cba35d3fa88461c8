package com.mx.tallavo;

import android.content.DialogInterface;
import android.widget.ListAdapter;

/**
 * The item list of an MxAlertDialog: its adapter, the row it opens at and the click listener.
 */
final class AdapterHolder {
	private final ListAdapter adapter;
	private final DialogInterface.OnClickListener onClickListener;
	/**
	 * selection is never set in this class, so getSelection returns 0, the first row, here.
	 */
	private int selection;

	/**
	 * The adapter and listener are final and fixed at construction.
	 */
	AdapterHolder(ListAdapter adapter, DialogInterface.OnClickListener onClickListener) {
		this.adapter = adapter;
		this.onClickListener = onClickListener;
	}

	final ListAdapter getAdapter() {
		return adapter;
	}

	final int getSelection() {
		return selection;
	}

	final DialogInterface.OnClickListener getOnClickListener() {
		return onClickListener;
	}
}
