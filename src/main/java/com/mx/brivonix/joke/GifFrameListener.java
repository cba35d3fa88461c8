/*
 * Receives decoded GIF frames and passes each frame with its index to a GifFrameUpdateTask through
 * runOnUiThread, so view updates happen on the UI thread.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.talrolor.mxhaha.gifview.GifListener;

final class GifFrameListener implements GifListener {
	final PublishActivity activity;

	GifFrameListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFrameDecoded(GifFrame frame, boolean status, int index) {
		this.activity.runOnUiThread(new GifFrameUpdateTask(this, index, frame));
	}
}
