// Stand-in for the WeChat SDK API (IWXAPI): keeps the last request sent and answers, as WeChat does once the user sent it, through the app's wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class IWXAPI {

	public static final String EXTRA_ERR_CODE = "wx_resp_err_code";
	public static final String EXTRA_TRANSACTION = "wx_resp_transaction";

	public static BaseReq lastReq;

	private final Context context;
	private final String appId;
	private String registeredAppId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return appId != null && appId.equals(this.appId);
	}

	/**
	 * Unlike the WeChat SDK, which passes the request to WeChat, this stub starts the app's own
	 * WXEntryActivity straight away, reporting ERR_OK.
	 */
	public boolean sendReq(BaseReq req) {
		if (registeredAppId == null) {
			return false;
		}
		lastReq = req;
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		context.startActivity(intent);
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
