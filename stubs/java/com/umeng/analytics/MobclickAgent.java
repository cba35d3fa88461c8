// Stand-in for the Umeng analytics agent (MobclickAgent): the calls run and report nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String event) {
	}

	public static void a(Context context, String event) {
		onEvent(context, event);
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
