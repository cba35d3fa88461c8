// Stand-in for the WeChat SDK callback (IWXAPIEventHandler) that the app's WXEntryActivity implements.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
