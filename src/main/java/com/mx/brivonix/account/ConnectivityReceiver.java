/*
 * Turns system connectivity-change broadcasts into updates of NetworkCheckTask's static flags, and
 * registers itself with BroadcastManager from its constructor. When the network comes back while
 * no online state is recorded, it asks AccountManager to schedule an online report with no delay.
 */
package com.mx.brivonix.account;

import android.content.Intent;
import android.net.ConnectivityManager;

final class ConnectivityReceiver implements IntentCallback {

	/**
	 * Ctor
	 */
	ConnectivityReceiver() {
		register();
	}

	/**
	 * Register connectivity changed listener.
	 */
	public final void register() {
		BroadcastManager.getInstance().register(ConnectivityManager.CONNECTIVITY_ACTION, this);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.IntentCallback#onBroadcast(android.content.Intent)
	 */
	@Override
	public final void onBroadcast(Intent intent) {
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			NetworkCheckTask.networkAvailable = false;
			return;
		}
		// Scheduling happens only on a switch from unavailable to available with onlineState at 0,
		// so repeated "connected" broadcasts do not schedule again.
		if (NetworkCheckTask.onlineState != 0 || NetworkCheckTask.networkAvailable) {
			return;
		} else {
			NetworkCheckTask.networkAvailable = true;
			AccountManager.getInstance().scheduleOnlineStat(0L);
			return;
		}
	}

}
