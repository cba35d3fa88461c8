/*
 * Formats timestamps for display: recent ones as relative text, older ones as calendar text. It
 * also gives the current time to the millisecond.
 */
package com.mx.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeFormatter {
	// relative text up to 6 hours back, then a time, "昨天", a day of this year or a full date
	public static String format(Date date) {
		if (date == null) {
			return "";
		}
		Date now = new Date();
		long elapsed = now.getTime() - date.getTime();
		// A date in the future is shown as a full date.
		if (elapsed < 0) {
			return new SimpleDateFormat("yyyy-MM-dd").format(date);
		}
		int minutes = (int) (elapsed / 60000L);
		int hours = minutes / 60;
		// Hours are whole numbers, so 6 h 59 min still reads "6小时前". Seven hours or more switches
		// to calendar text.
		if (hours > 6) {
			Calendar then = Calendar.getInstance();
			then.setTime(date);
			Calendar today = Calendar.getInstance();
			today.setTime(now);
			if (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
				return new SimpleDateFormat("yyyy-MM-dd").format(date);
			}
			// Only compared within one year. For example, 23:00 on day 100 seen at 08:00 on day
			// 101 gives 1, shown as "昨天 23:00".
			int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return new SimpleDateFormat("HH:mm").format(date);
			}
			if (days == 1) {
				return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
			}
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		if (hours > 0) {
			return hours + "小时前";
		}
		if (minutes > 0) {
			return minutes + "分钟前";
		}
		return "刚刚";
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}
}
