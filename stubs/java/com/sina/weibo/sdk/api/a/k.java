// Stand-in for the Weibo SDK send request (k): transaction a, message b.
package com.sina.weibo.sdk.api.a;

public class k {

	public String a;
	public com.sina.weibo.sdk.api.h b;
}
