// Stand-in for the Weibo SDK message (h) made of a text and an image part.
package com.sina.weibo.sdk.api;

public class h {

	public TextObject a_3;
	public ImageObject b;
}
