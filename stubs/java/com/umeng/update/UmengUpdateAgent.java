// Stand-in for the Umeng update agent: the check finds no new version, so nothing is offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/**
	 * Empty here, while Umeng's real agent asks its server and may prompt.
	 */
	public static void update(Context context) {
	}
}
