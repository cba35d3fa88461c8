/*
 * Each run advances the scroll one frame and reposts itself every 16 ms until it reaches the
 * target or stop is called.
 */
package com.mx.tallavo;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Scrolls a PullToRefreshBase from one y to another in 190 ms, one step per frame.
 */
final class SmoothScrollRunnable implements Runnable {
	private static final int DURATION = 190;
	private static final int FRAME_DELAY = 16;
	private final PullToRefreshBase<?> view;
	private final Handler handler;
	private final int scrollFromY;
	private final int scrollToY;
	private final Interpolator interpolator = new DecelerateInterpolator();
	private boolean continueRunning = true;
	private long startTime = -1;
	private int currentY;

	SmoothScrollRunnable(PullToRefreshBase<?> view, Handler handler, int fromY, int toY) {
		this.view = view;
		this.handler = handler;
		this.scrollFromY = fromY;
		this.scrollToY = toY;
		this.currentY = fromY;
	}

	public final void run() {
		// The first run only records the start time and scrolls nothing, so movement starts one
		// frame later.
		if (startTime == -1) {
			startTime = SystemClock.uptimeMillis();
		} else {
			// Elapsed time is capped at DURATION, so the fraction reaches exactly 1 and the last
			// step lands on scrollToY.
			long elapsed = Math.min(SystemClock.uptimeMillis() - startTime, DURATION);
			float done = interpolator.getInterpolation(elapsed / (float) DURATION);
			// From 300 to 0 at 95 ms: t is 0.5, and the decelerate curve 1-(1-t)^2 gives 0.75, so
			// currentY = 300 - round(225) = 75.
			currentY = scrollFromY - Math.round((scrollFromY - scrollToY) * done);
			view.setScrollPosition(currentY);
		}
		// When fromY equals toY, the first run stops here without ever calling setScrollPosition.
		if (continueRunning && currentY != scrollToY) {
			handler.postDelayed(this, FRAME_DELAY);
		}
	}

	final boolean isFinished() {
		return !continueRunning || currentY == scrollToY;
	}

	/**
	 * Clearing the flag alone would not cancel a post that is already queued, so the pending
	 * callback is also removed.
	 */
	final void stop() {
		continueRunning = false;
		handler.removeCallbacks(this);
	}
}
