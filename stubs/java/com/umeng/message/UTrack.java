// Stand-in for the Umeng push tracker (UTrack): takes the dismissed messages and reports nothing.
package com.umeng.message;

import android.content.Context;

public class UTrack {

	private static final UTrack instance = new UTrack();

	public static UTrack getInstance(Context context) {
		return instance;
	}

	/**
	 * Empty here, while Umeng's real UTrack reports the dismissal to Umeng.
	 */
	public void trackMsgDismissed(com.umeng.message.entity.UMessage message) {
	}
}
