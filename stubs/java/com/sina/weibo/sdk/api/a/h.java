// Stand-in for the Weibo SDK response handler (h) that receives a share's result.
package com.sina.weibo.sdk.api.a;

public interface h {

	void a(e response);
}
