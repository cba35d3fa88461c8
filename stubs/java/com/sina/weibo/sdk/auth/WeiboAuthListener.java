// Stand-in for the Weibo SDK authorization listener (WeiboAuthListener): onComplete(Bundle) on success, onWeiboException on failure.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onWeiboException(WeiboException error);
}
