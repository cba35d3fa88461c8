package com.mx.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import android.text.TextUtils;

public final class ClickGuard {
	private static long lastClickTime = 0L;
	private static final Map<String, Long> guardTimes = new HashMap<String, Long>();

	// true when this click follows the last one within 500 ms; a check in the same millisecond is
	// the same tap passing a second guard (a guarded listener calling a guarded callback)
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		long elapsed = now - lastClickTime;
		// A clock set back also gives elapsed <= 0 and lets the click through.
		if (elapsed > 0 && elapsed < 500L) {
			return true;
		}
		// Only an accepted click moves the time: taps at 0, 300 and 600 ms pass, fail and pass.
		lastClickTime = now;
		return false;
	}

	// lowercase hex MD5 of the bytes
	public static String toHexHash(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking keeps two digits a byte, e.g. -1 gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	// 47 valid; 12 no account and no password, 10 no account, 11 no password
	public static int check(String account, String password) {
		// An account of only spaces counts as missing; a password of spaces does not.
		boolean noAccount = TextUtils.isEmpty(account) || account.trim().length() == 0;
		boolean noPassword = TextUtils.isEmpty(password);
		if (noAccount && noPassword) {
			return 12;
		}
		if (noAccount) {
			return 10;
		}
		if (noPassword) {
			return 11;
		}
		return 47;
	}

	// 47 when the phone may ask for a code now; 57 while the last request for it is under 60 s old
	public static synchronized int guard(String phone, String tag) {
		String key = tag + ":" + phone;
		long now = System.currentTimeMillis();
		Long last = guardTimes.get(key);
		// Keyed by tag and phone; entries are never removed, and a clock set back lets the request
		// through.
		if (last != null && now - last.longValue() >= 0 && now - last.longValue() < 60000L) {
			return 57;
		}
		// A blocked request does not restart the 60 s.
		guardTimes.put(key, Long.valueOf(now));
		return 47;
	}
}
