/*
 * Writes a message to the Android log at info level under the given tag.
 */
package com.mx.util;

import android.util.Log;

public final class DebugLog {
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
