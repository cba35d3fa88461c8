package com.mx.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo {
	// the device string sent as drive_info: android id, model and system version
	public static String getDriveInfo(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null android id becomes "", so both '|' separators are always present.
		return (androidId == null ? "" : androidId) + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	public static boolean isValidPhone(String phone) {
		// An optional leading +, then 6 to 15 digits; spaces or dashes fail.
		return phone != null && phone.matches("\\+?[0-9]{6,15}");
	}
}
