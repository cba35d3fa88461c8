// Stand-in for the Weibo SDK share API (i): Weibo counts as installed; keeps the last request and answers, as Weibo does once the user sent it, by returning to the sending activity.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class i {

	public static final String EXTRA_ERR_CODE = "weibo_resp_err_code";
	public static final String EXTRA_TRANSACTION = "weibo_resp_transaction";
	public static final int SUPPORTED_API = 10350;

	public static k lastRequest;

	private final Context context;
	private final String appKey;
	private boolean registered;
	private f downloadListener;

	i(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	public boolean a() {
		return true;
	}

	public int b() {
		return SUPPORTED_API;
	}

	public void a(f listener) {
		downloadListener = listener;
	}

	public boolean c() {
		registered = appKey != null;
		return registered;
	}

	public boolean a(k request) {
		if (!registered) {
			return false;
		}
		lastRequest = request;
		Intent back = new Intent(context, context.getClass());
		if (!(context instanceof Activity)) {
			back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		back.putExtra(EXTRA_ERR_CODE, 0);
		back.putExtra(EXTRA_TRANSACTION, request.a);
		context.startActivity(back);
		return true;
	}

	public boolean a(Intent intent, h handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		e response = new e();
		response.a = intent.getStringExtra(EXTRA_TRANSACTION);
		response.b = intent.getIntExtra(EXTRA_ERR_CODE, 0);
		handler.a(response);
		return true;
	}
}
