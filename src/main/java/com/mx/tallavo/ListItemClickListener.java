package com.mx.tallavo;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.mx.ellazo.AsyncQueue;

/**
 * Keeps at most one row checked. selectedIndex -1 means none has been checked yet.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MxAlertDialog.Builder builder;

	final Dialog dialog;

	private int selectedIndex;

	ListItemClickListener(MxAlertDialog.Builder builder, Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
		this.selectedIndex = -1;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position != this.selectedIndex) {
			if (this.selectedIndex >= 0 && parent.getChildAt(this.selectedIndex - parent.getFirstVisiblePosition()) != null)
				CheckedTextView.class.cast(parent
						.getChildAt(this.selectedIndex - parent.getFirstVisiblePosition())).setChecked(false);
			this.selectedIndex = position;
			CheckedTextView.class.cast(view).setChecked(true);
		}
		// Posted on every click, even when the checked row is clicked again.
		AsyncQueue.getInstance().post(new DialogItemClickRunnable(this, position));
	}
}
