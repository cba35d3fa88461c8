package com.mx.brivonix.account;

import com.mx.talrolor.mxhaha.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdown handler.
 */
final class CountdownHandler extends Handler {
	/**
	 * Page showing the countdown.
	 */
	final PhoneRegPage page;

	/**
	 * Countdown timer.
	 */
	TimerTask countdownTask;

	/**
	 * Remaining seconds
	 */
	int remainingSeconds = 0;

	/**
	 * Time interval.
	 */
	int intervalMs = 0;

	/**
	 * Get code button.
	 */
	Button getCodeButton = null;

	/**
	 * Ctor
	 * 
	 * @param page
	 */
	public CountdownHandler(PhoneRegPage page, Button button) {
		this.page = page;

		this.getCodeButton = button;
		// A TimerTask can be scheduled only once, so each handler supports a single countdown.
		countdownTask = new CountdownTask(this);
		this.remainingSeconds = 60;
		this.intervalMs = 1000;
	}

	/**
	 * Start countdown.
	 */
	public final void startCountdown() {
		getCodeButton.setEnabled(false);
		Timer timer = new Timer();
		// Ticks start at once, every second. Counting from 60 down to 0, the last tick (0) resets
		// the button.
		timer.schedule(countdownTask, 0L, intervalMs);
	}

	/**
	 * Check if it is in countdown.
	 * 
	 * @return {@code true} if in countdown.
	 */
	public final boolean isCountingDown() {
		// After stopCountdown the counter is 0, and the next tick sends 0, which ends the
		// countdown.
		if (remainingSeconds <= 0) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (page.isAdded() == false) {
			countdownTask.cancel();
			return;
		}

		// A positive value shows the seconds left; zero or less ends the countdown.
		if (msg.what > 0) {
			String label = page.getResources().getString(
					R.string.joke_register_seconds_left, msg.what);
			getCodeButton.setText(label);
		} else {
			String label = page.getResources().getString(
					R.string.joke_register_verify_code);
			getCodeButton.setEnabled(true);
			getCodeButton.setText(label);
			countdownTask.cancel();
		}
	}

	/**
	 * Stop counting down.
	 */
	public final void stopCountdown() {
		remainingSeconds = 0;
	}

}
