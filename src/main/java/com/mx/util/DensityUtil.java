/*
 * Converts dp to whole pixels using the display density, rounding half up; for example, 3 dp at
 * density 1.5 gives 5.
 */
package com.mx.util;

import android.content.Context;

public final class DensityUtil {
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5F);
	}
}
