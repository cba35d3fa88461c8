package com.mx.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class TextUtil {
	private static final int NAME_COLOR = 0xFF507DAF;
	private static final int RECOMMEND_COLOR = 0xFFFF4F4F;

	// plain text of a joke or comment: html line breaks become new lines, other tags go, the
	// common entities are decoded, and the ends are trimmed
	public static String cleanText(String text) {
		if (text == null) {
			return "";
		}
		// Line breaks are converted before the general tag strip; otherwise <br> would be removed
		// with no new line left. The match ignores case and takes <br>, <br/> and <br />.
		String s = text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]+>", "");
		s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
		return s.trim();
	}

	// the content for display; compact (lists and quotes) folds blank lines into one line break
	public static CharSequence buildContentText(Context context, TextView view, String text, boolean compact) {
		String s = text == null ? "" : text;
		if (compact) {
			// Two or more line breaks, with any whitespace between them, become one: "a\n\n  \nb"
			// gives "a\nb". A single break is left as it is.
			s = s.replaceAll("(\\r?\\n\\s*){2,}", "\n");
		}
		return new SpannableStringBuilder(s);
	}

	// buildContentText with the characters start..end (a user name) in the name colour
	public static CharSequence styleHighlightedText(Context context, TextView view, String text, boolean compact,
			int start, int end) {
		CharSequence content = buildContentText(context, view, text, compact);
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// The span is applied only when compacting removed nothing, so that start..end still point
		// at the same characters. A null text counts as length 0.
		if (content.length() == (text == null ? 0 : text.length()) && start >= 0 && end > start
				&& end <= builder.length()) {
			builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	// "name：text" with the name in the name colour
	public static CharSequence styleText(Context context, TextView view, String text) {
		String s = text == null ? "" : text;
		// This is the full-width colon '：', not ':'. When it is missing, end is -1, and when it is
		// first, end is 0; in both cases no colour is applied.
		int end = s.indexOf('：');
		return styleHighlightedText(context, view, s, false, 0, end);
	}

	// the topic name followed by a red "荐" mark
	public static CharSequence markRecommended(Context context, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		// The +1 skips the space so only the mark is coloured: for "abc" the span covers 4..5.
		int start = builder.length() + 1;
		builder.append(" 荐");
		builder.setSpan(new ForegroundColorSpan(RECOMMEND_COLOR), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	public static boolean isNumber(String text) {
		// Allows an optional leading minus and digits only, with no plus sign, spaces or length
		// limit, so a match can still be outside the int range.
		return text != null && text.matches("-?[0-9]+");
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	}

	// the whole UTF-8 text of an asset file
	public static String readAssetText(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Any IOException also returns "", so an empty asset and a failed read look the same
			// to callers.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// a server reply as a number, or fallback when it is not one
	public static int toInt(String text, int fallback) {
		try {
			// Out-of-range and non-numeric text give the fallback. A null text throws at trim,
			// because only NumberFormatException is caught.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
