package com.mx.brivonix.account;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.TimerTask;

/**
 * Timer task that reports online time. Its state is held in static fields shared across the whole
 * process, which reset() restores.
 */
class NetworkCheckTask extends TimerTask {

	// check interval
	public static long checkInterval = 10 * 60 * 1000;

	// online state.
	public static int onlineState = 0;

	private static int lastStatus = -1;

	// true if network is available.
	static boolean networkAvailable = false;

	/**
	 * Reset status.
	 */
	public static void reset() {
		onlineState = 0;
		lastStatus = -1;
		networkAvailable = false;
		checkInterval = 10 * 60 * 1000;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {

		if (!networkAvailable) {
			onlineState = 0;
			checkInterval = 10 * 60 * 1000;
			return;
		}

		try {
			AccountManager.getInstance();
			AccountManager.getInstance();
			String onlineUrl = AccountManager.getOnlineUrl();
			// A malformed URL leaves lastStatus and onlineState as they were.
			lastStatus = AccountManager.reportOnlineTime(new URL(onlineUrl));
			if (1 == lastStatus) {
				if (onlineState == 0) {
					onlineState = 1;
				}
			} else {
				onlineState = 0;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check if the user is online.
	 * 
	 * @return {@code true} if online.
	 */
	static boolean isOnline() {
		// Status values 0, 1 and 6 count as online, but only while the network is flagged as
		// available.
		return networkAvailable
				&& (lastStatus == 0 || lastStatus == 1 || lastStatus == 6);
	}

}
