// Stand-in for the Weibo SDK share API (IWeiboShareAPI): Weibo counts as installed; keeps the last request and answers, as Weibo does once the user sent it, by returning to the sending activity.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IWeiboShareAPI {

	public static final String EXTRA_ERR_CODE = "weibo_resp_err_code";
	public static final String EXTRA_TRANSACTION = "weibo_resp_transaction";
	public static final int SUPPORTED_API = 10350;

	public static SendMultiMessageToWeiboRequest lastRequest;

	private final Context context;
	private final String appKey;
	private boolean registered;
	private IWeiboDownloadListener downloadListener;

	IWeiboShareAPI(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	public boolean isWeiboAppInstalled() {
		return true;
	}

	/**
	 * This is a fixed value here, while the real SDK reads the supported API level from the
	 * installed Weibo app.
	 */
	public int getWeiboAppSupportAPI() {
		return SUPPORTED_API;
	}

	/**
	 * The listener is stored but never called, since this stub never offers an install.
	 */
	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		downloadListener = listener;
	}

	public boolean registerApp() {
		registered = appKey != null;
		return registered;
	}

	public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
		if (!registered) {
			return false;
		}
		lastRequest = request;
		Intent back = new Intent(context, context.getClass());
		if (!(context instanceof Activity)) {
			back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		back.putExtra(EXTRA_ERR_CODE, 0);
		back.putExtra(EXTRA_TRANSACTION, request.transaction);
		context.startActivity(back);
		return true;
	}

	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
		handler.onResponse(response);
		return true;
	}
}
