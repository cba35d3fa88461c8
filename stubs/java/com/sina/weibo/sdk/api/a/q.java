// Stand-in for the Weibo SDK factory (q) that makes the share API.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class q {

	public static i a(Context context, String appKey) {
		return new i(context, appKey);
	}
}
