package com.mx.talrolor.mxhaha.gifview;

/**
 * How GifView shows a gif while it is decoded: COVER shows the first frame until the rest is
 * decoded, then plays them all.
 */
public enum GifImageType {
	/**
	 * The only type, and GifView's default; nothing else is checked.
	 */
	COVER
}
