// Stand-in for the Umeng analytics agent (MobclickAgent): the calls run and report nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * No-ops; the real agent reports events.
 */
public class MobclickAgent {

	public static void onEvent(Context context, String event) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	// A static call without arguments whose real name the app's calls don't show.
	public static void a() {
	}
}
