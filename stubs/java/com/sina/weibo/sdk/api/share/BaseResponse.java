// Stand-in for the Weibo SDK share response (BaseResponse): error code errCode, 0 when sent.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public String transaction;
	public int errCode;
}
