/*
 * Reports whether the active network is connected and what kind it is, using ConnectivityManager's
 * active network info.
 */
package com.mx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetUtil {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	// -1 no network, 0 mobile (or any other kind), 1 wifi
	public static int getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected network that is not Wi-Fi, such as mobile or Ethernet, gives 0.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated as no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
