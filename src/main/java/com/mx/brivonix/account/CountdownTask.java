package com.mx.brivonix.account;

import android.os.Message;

import java.util.TimerTask;

/**
 * Task to do the count down.
 */
final class CountdownTask extends TimerTask {

	/**
	 * Handler.
	 */
	final CountdownHandler handler;

	/**
	 * Ctor
	 * 
	 * @param handler
	 */
	CountdownTask(CountdownHandler handler) {
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public final void run() {

		// Send message.
		Message msg = Message.obtain();
		// Posts the current count and then decrements it on the timer thread. Example: the values
		// sent are 60, 59, and so on down to 0.
		msg.what = handler.remainingSeconds--;

		handler.sendMessage(msg);

	}

}
