/*
 * Receives WeChat SDK callbacks: onCreate creates and registers the API object, then hands the
 * launching intent to it with this activity as handler. Requests are ignored. A response is mapped
 * by its error code to a string resource, shown as a long toast, and the activity then finishes
 * with a custom exit animation.
 */
package com.mx.talrolor.mxhaha.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

		// handleIntent dispatches the intent to onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Codes other than OK, auth denied and user cancel keep this fallback message.
		int messageRes = R.string.wechat_other;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			messageRes = R.string.wechat_share_success;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			messageRes = R.string.wechat_auth;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			messageRes = R.string.wechat_cancel;
			break;
		default:
			break;
		}
		Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show();
		finish();
		overridePendingTransition(R.anim.finish_out_left,
				R.anim.finish_out_right);
	}

}
