package com.mx.talrolor.mxhaha.gifview;

/**
 * Told by GifFrame, on its decoder thread, after each decoded frame (index 1 is the first frame),
 * and once at the end with index -1 (status false when the data could not be decoded).
 */
public interface GifListener {
	/**
	 * Runs on the decoder thread, so views must post to update.
	 */
	void onFrameDecoded(GifFrame frame, boolean status, int index);
}
