// Stand-in for the Umeng push tracker (k): takes the dismissed messages and reports nothing.
package com.umeng.message;

import android.content.Context;

public class k {

	private static final k instance = new k();

	public static k a(Context context) {
		return instance;
	}

	public void c(com.umeng.message.a.a message) {
	}
}
