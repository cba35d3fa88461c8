package com.mx.tallavo;

/**
 * Advances the bar one step towards its target.
 */
final class StepRunnable implements Runnable {
	/**
	 * Held strongly, so a pending post keeps the bar until it runs.
	 */
	final MxCircleProgressBar progressBar;

	StepRunnable(MxCircleProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public final void run() {
		progressBar.stepProgress();
	}
}
