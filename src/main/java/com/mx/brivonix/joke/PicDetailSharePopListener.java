/*
 * Share button on the picture detail screen: it forwards the tap to the fragment's
 * listener.onShare and ignores clicks that ClickGuard treats as fast repeats.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.util.ClickGuard;

final class PicDetailSharePopListener implements View.OnClickListener {
	final PicDetailFragment fragment;

	PicDetailSharePopListener(PicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (!ClickGuard.isFastClick()) {
			fragment.listener.onShare();
		}
	}
}
