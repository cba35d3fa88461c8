/*
 * Runs on the UI thread for one decoded GIF frame. Only for frame index 1 does it show a preview
 * of that frame, scaled to 200 px wide, in the publish activity's gallery image.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.mxhaha.gifview.GifFrame;

final class GifFrameUpdateTask implements Runnable {
	final GifFrameListener listener;
	final int frameIndex;
	final GifFrame frame;

	GifFrameUpdateTask(GifFrameListener listener, int frameIndex,
			GifFrame frame) {
		this.listener = listener;
		this.frameIndex = frameIndex;
		this.frame = frame;
	}

	@Override
	public final void run() {
		if (this.frameIndex == 1) {
			Bitmap bitmap = this.frame.getImage();
			// scale the first frame down to a 200px wide preview
			float scale = 200.0F
					/ bitmap.getWidth();
			// The same factor is used on both axes, so the aspect ratio is kept; a 400x300 frame
			// gets scale 0.5 and becomes 200x150.
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// Errors thrown while creating the scaled bitmap, such as running out of memory, are
			// caught and shown as a toast, and the gallery image keeps its previous content.
			try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(),
						matrix, true);
				this.listener.activity.galleryImage.setImageBitmap(bitmap);
			} catch (Error error) {
				Toast.makeText(this.listener.activity,
						R.string.msg_can_not_zoom_image, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
