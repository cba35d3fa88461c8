// Stand-in for the Weibo SDK share response (e): error code b, 0 when sent.
package com.sina.weibo.sdk.api.a;

public class e {

	public String a;
	public int b;
}
