// Stand-in for the WeChat SDK request base (BaseReq).
package com.tencent.mm.sdk.openapi;

public class BaseReq {

	public String transaction;
}
