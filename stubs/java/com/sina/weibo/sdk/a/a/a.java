// Stand-in for the Weibo SDK sign-on handler (a): authorizes as the Weibo app does once the user agreed, answering through the listener.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

public class a {

	public static final int REQUEST_CODE = 32973;

	private final Activity activity;
	private final b authInfo;
	private d listener;

	public a(Activity activity, b authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void a(d listener) {
		this.listener = listener;
		Intent result = new Intent();
		result.putExtra("uid", "1");
		result.putExtra("access_token", authInfo.appKey + "-" + System.currentTimeMillis());
		result.putExtra("expires_in", "86400");
		final Intent data = result;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				a(REQUEST_CODE, Activity.RESULT_OK, data);
			}
		});
	}

	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		d pending = listener;
		listener = null;
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			pending.a(data.getExtras());
		} else {
			pending.a(new com.sina.weibo.sdk.b.c("authorize canceled"));
		}
	}
}
