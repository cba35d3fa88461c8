/*
 * Reads app-level facts: a fixed build type and app id, the channel from manifest meta-data, the
 * installed version code, and the language and country of the current configuration's locale.
 */
package com.mx.util;

import java.util.Locale;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfo {
	// 0 is a release build
	public static int getBuildType() {
		return 0;
	}

	public static String getAppId() {
		return "com.mx.talrolor.mxhaha";
	}

	// the manifest's channelId meta-data, without its "max" prefix
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the meta-data or the key is missing, the channel is empty rather than null.
			Object value = info.metaData == null ? null : info.metaData.get("channelId");
			String channel = value == null ? "" : value.toString();
			// For example, "max25" becomes "25". A value without the prefix is returned unchanged.
			return channel.startsWith("max") ? channel.substring(3) : channel;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Zero stands for an unknown version when the package lookup fails.
			return 0;
		}
	}

	// the language of the device locale, e.g. "zh"
	public static String getLanguage(Context context) {
		return locale(context).getLanguage();
	}

	// the country of the device locale, e.g. "CN"
	public static String getCountry(Context context) {
		return locale(context).getCountry();
	}

	private static Locale locale(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Falls back to the JVM default when the configuration has no locale.
		return locale == null ? Locale.getDefault() : locale;
	}
}
