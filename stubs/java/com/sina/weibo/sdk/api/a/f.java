// Stand-in for the Weibo SDK listener (f) told when the user declines to install Weibo.
package com.sina.weibo.sdk.api.a;

public interface f {

	void a();
}
