// Stand-in for the Tencent QQ SDK entry (Tencent): keeps the last share and answers as QQ does once the user sent it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static Bundle lastShare;
	public static String lastTarget;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	/**
	 * Unlike the QQ SDK, which opens QQ for the user, this stub opens nothing and posts onComplete
	 * to the main looper.
	 */
	private void share(String target, Bundle params, final IUiListener listener) {
		lastTarget = target;
		lastShare = params;
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("appid", appId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
