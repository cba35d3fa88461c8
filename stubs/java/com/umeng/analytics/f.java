// Stand-in for the Umeng analytics agent under its short name f (MobclickAgent): the calls run and report nothing.
package com.umeng.analytics;

import android.content.Context;

public class f extends MobclickAgent {

	public static void a() {
	}

	public static void a(String page) {
		onPageStart(page);
	}

	public static void b(String page) {
		onPageEnd(page);
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void d(Context context) {
	}
}
