// Stand-in for the Weibo SDK sign-on handler (SsoHandler): authorizes as the Weibo app does once the user agreed, answering through the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	public static final int REQUEST_CODE = 32973;

	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/**
	 * Unlike the Weibo SDK, which opens Weibo for consent and needs onActivityResult to call
	 * authorizeCallBack, this stub shows nothing and calls it itself with RESULT_OK.
	 */
	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		Intent result = new Intent();
		result.putExtra("uid", "1");
		result.putExtra("access_token", authInfo.appKey + "-" + System.currentTimeMillis());
		result.putExtra("expires_in", "86400");
		final Intent data = result;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				authorizeCallBack(REQUEST_CODE, Activity.RESULT_OK, data);
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		WeiboAuthListener pending = listener;
		listener = null;
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			pending.onComplete(data.getExtras());
		} else {
			pending.onWeiboException(new WeiboException("authorize canceled"));
		}
	}
}
