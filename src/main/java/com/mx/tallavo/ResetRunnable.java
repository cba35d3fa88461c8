package com.mx.tallavo;

/**
 * Puts the bar back to 0 in the indeterminate state.
 */
final class ResetRunnable implements Runnable {
	/**
	 * Held strongly, so a pending post keeps the bar until it runs.
	 */
	final MxCircleProgressBar progressBar;

	ResetRunnable(MxCircleProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public final void run() {
		progressBar.setProgress(0);
	}
}
