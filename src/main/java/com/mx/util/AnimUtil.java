/*
 * Runs a one-shot horizontal slide on a view, with distance measured in fractions of the view's
 * own width.
 */
package com.mx.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public final class AnimUtil {
	// slides the view into place from fromXRatio times its own width away
	public static void slideIn(View view, float fromXRatio, long duration) {
		// Only the start X is offset. For example, fromXRatio -1 starts one full width to the left
		// and ends at 0, where the view normally sits.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXRatio,
				Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
		animation.setDuration(duration);
		animation.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(animation);
	}
}
