// Stand-in for the Weibo SDK exception (c).
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {

	public c(String message) {
		super(message);
	}
}
