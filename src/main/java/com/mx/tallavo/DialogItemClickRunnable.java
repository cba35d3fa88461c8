package com.mx.tallavo;

final class DialogItemClickRunnable implements Runnable {
	final ListItemClickListener listener;

	final int position;

	DialogItemClickRunnable(ListItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	/**
	 * Forwards the dialog and clicked position to the list adapter's click listener.
	 */
	public final void run() {
		listener.builder.listAdapter.getOnClickListener().onClick(
				listener.dialog, position);
	}
}
